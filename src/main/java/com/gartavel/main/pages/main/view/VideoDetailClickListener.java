/*
 * On a successful registration, starts the video detail activity with the Bundle given at
 * construction, launching it from the bottom menu's context.
 */
package com.gartavel.main.pages.main.view;

import android.os.Bundle;

import com.gartavel.global.dialog.RegisterSuccessListener;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

class VideoDetailClickListener implements RegisterSuccessListener{
    final BottomMenu menu;
    final Bundle args;

    VideoDetailClickListener(BottomMenu menu, Bundle args){
        this.menu = menu;
        this.args = args;
    }

    @Override
    public void onRegisterSuccess() {
        IntentUtils.startActivity(menu.getContext(), VideoDetailActivity.class, args);
    }
}
