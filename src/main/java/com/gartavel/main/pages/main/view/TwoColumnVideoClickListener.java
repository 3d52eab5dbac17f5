/*
 * Each time the bound view is clicked, posts a PageShowEvent with the target and data fixed at
 * construction on the default EventBus.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

class TwoColumnVideoClickListener
        implements View.OnClickListener
{
    TwoColumnVideoClickListener(TwoColumnVideoModule module, PageTarget target, String data)
    {
        column2VideoModule = module;
        pageType = target;
        eventData = data;
    }

    public void onClick(View v)
    {
        // The event goes straight to the bus and does not pass through the module.
        EventBus.getDefault().post(new PageShowEvent(this.pageType, this.eventData));
    }

    final TwoColumnVideoModule column2VideoModule;

    final PageTarget pageType;
    final String eventData;
}
