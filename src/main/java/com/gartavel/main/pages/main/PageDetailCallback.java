/*
 * Registration listener that holds a PageDetailEvent. After a signed-out user registers through
 * MainActivity's dialog, it opens that video's detail page with the video id under the same
 * "eventData" key MainActivity uses.
 */
package com.gartavel.main.pages.main;

import android.os.Bundle;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.global.event.PageDetailEvent;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

class PageDetailCallback implements RegisterSuccessListener {

    final MainActivity activity;
    final PageDetailEvent event;

    PageDetailCallback(MainActivity activity, PageDetailEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onRegisterSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("eventData", event.getVideoId());
        IntentUtils.startActivity(activity, VideoDetailActivity.class, bundle);
    }
}
