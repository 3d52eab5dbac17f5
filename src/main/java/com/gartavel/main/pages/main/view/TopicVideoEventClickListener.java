package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class TopicVideoEventClickListener
        implements View.OnClickListener
{
    TopicVideoEventClickListener(TopicVideoModule paramColumnVideoModule, JSONObject paramJSONObject)
    {
        column = paramColumnVideoModule;
        itemData = paramJSONObject;
    }

    public void onClick(View paramView)
    {
        // Both values are read from itemData on every click. A missing eventType comes through as
        // 0.
        PageTarget localPageTarget = PageTarget.fromCode(itemData.optInt("eventType"));
        String str = itemData.optString("eventData");
        EventBus.getDefault().post(new PageShowEvent(localPageTarget, str));
    }

    final JSONObject itemData;
    final TopicVideoModule column;
}
