package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * The event is built from itemData at click time, so every click reads the JSON's current values.
 */
class ChannelEventClickListener
        implements View.OnClickListener {
    ChannelEventClickListener(ChannelModule paramNavigationModule, JSONObject paramJSONObject) {
        channelModule = paramNavigationModule;
        itemData = paramJSONObject;
    }

    public void onClick(View paramView) {
        // optInt yields 0 for a missing or non-numeric eventType. What that maps to is up to
        // fromCode.
        PageTarget localPageTarget = PageTarget.fromCode(itemData.optInt("eventType"));

        EventBus.getDefault().post(new PageShowEvent(localPageTarget, itemData.optString("eventData")));
    }

    final JSONObject itemData;
    final ChannelModule channelModule;
}
