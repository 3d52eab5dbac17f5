/*
 * On click, turns the item's eventType code into a PageTarget and posts it with the item's
 * eventData string as a PageShowEvent.
 */
package com.gartavel.main.pages.main.view;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class TopicVideoEventClickListener
        implements View.OnClickListener
{
    TopicVideoEventClickListener(TopicVideoModule module, JSONObject item)
    {
        column = module;
        itemData = item;
    }

    public void onClick(View v)
    {
        // The JSON is read at click time, so changes made to the object after construction are
        // used. Missing keys give defaults instead of exceptions.
        PageTarget target = PageTarget.fromCode(itemData.optInt("eventType"));
        String data = itemData.optString("eventData");
        EventBus.getDefault().post(new PageShowEvent(target, data));
    }

    final JSONObject itemData;
    final TopicVideoModule column;
}
