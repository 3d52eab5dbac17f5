package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

/**
 * Posts a fixed page target and data set at construction. The module reference is held but not
 * read here.
 */
class TopicVideoClickListener
        implements View.OnClickListener
{
    TopicVideoClickListener(TopicVideoModule paramColumnVideoModule, PageTarget paramPageTarget, String paramString)
    {
        column = paramColumnVideoModule;
        pageType = paramPageTarget;
        eventData = paramString;
    }

    public void onClick(View paramView)
    {
        EventBus.getDefault().post(new PageShowEvent(this.pageType, this.eventData));
    }

    final PageTarget pageType;
    final String eventData;
    final TopicVideoModule column;
}
