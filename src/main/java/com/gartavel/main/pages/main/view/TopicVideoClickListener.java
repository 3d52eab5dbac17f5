/*
 * On each click of a topic video view, posts a PageShowEvent with the target and data fixed at
 * construction on the default EventBus.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

class TopicVideoClickListener
        implements View.OnClickListener
{
    TopicVideoClickListener(TopicVideoModule module, PageTarget target, String data)
    {
        column = module;
        pageType = target;
        eventData = data;
    }

    public void onClick(View v)
    {
        // Nothing is read from the clicked view, so every click sends the same event.
        EventBus.getDefault().post(new PageShowEvent(this.pageType, this.eventData));
    }

    final PageTarget pageType;
    final String eventData;
    final TopicVideoModule column;
}
