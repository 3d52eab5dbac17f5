/*
 * On click, reads the item's eventType code and eventData string and posts them as a PageShowEvent
 * on the default EventBus for navigation.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class ChannelEventClickListener
        implements View.OnClickListener {
    ChannelEventClickListener(ChannelModule module, JSONObject item) {
        channelModule = module;
        itemData = item;
    }

    public void onClick(View v) {
        // If a key is missing, optInt and optString return defaults and do not throw, so fromCode
        // may get 0.
        PageTarget target = PageTarget.fromCode(itemData.optInt("eventType"));

        EventBus.getDefault().post(new PageShowEvent(target, itemData.optString("eventData")));
    }

    final JSONObject itemData;
    final ChannelModule channelModule;
}
