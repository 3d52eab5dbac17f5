package com.gartavel.global.components.slider;

import android.view.View;

import com.gartavel.global.event.PageShowEvent;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Opens the page a slide points to, as the other home modules do: a PageShowEvent for the main
 * screen.
 */
class SlideClickListener implements View.OnClickListener {
    final JSONObject slide;

    SlideClickListener(JSONObject slide) {
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new PageShowEvent(PageTarget.fromCode(slide.optInt("eventType")),
                slide.optString("eventData")));
    }
}
