/*
 * Holds a page target and event data set at construction, and on every click posts them as a
 * PageShowEvent on the default EventBus.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

class SingleVideoClickListener
        implements View.OnClickListener
{
    SingleVideoClickListener(SingleVideoModule module, PageTarget target, String data)
    {
        singleVideoModule = module;
        pageType = target;
        eventData = data;
    }

    public void onClick(View v)
    {
        // The clicked view is not read, so each click sends the same target and data.
        EventBus.getDefault().post(new PageShowEvent(this.pageType, this.eventData));
    }

    final PageTarget pageType;
    final SingleVideoModule singleVideoModule;
    final String eventData;
}
