/*
 * Sends each click to the module's postPageShow with the target and data fixed at construction,
 * rather than posting to the EventBus itself.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.main.pages.main.navigation.PageTarget;

class TwoColumnVideoItemClickListener
        implements View.OnClickListener
{
    TwoColumnVideoItemClickListener(TwoColumnVideoModule module, PageTarget target, String data)
    {
        column = module;
        pageType = target;
        eventData = data;
    }

    public void onClick(View v)
    {
        column.postPageShow(this.pageType, this.eventData);
    }

    final TwoColumnVideoModule column;
    final PageTarget pageType;
    final String eventData;
}
