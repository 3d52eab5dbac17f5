/*
 * Opens VideoDetailActivity for one recent video of the shown profile. It keeps that video's JSON
 * object from the profile reply and, on click, sends its "videoId" as "eventData" together with a
 * fixed page title.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.os.Bundle;
import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

import org.json.JSONObject;

class VideoClickListener implements View.OnClickListener{
	final UserProfileActivity activity;
	final JSONObject video;
	VideoClickListener(UserProfileActivity activity, JSONObject video){
		this.activity = activity;
		this.video = video;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "视频详情页");
		bundle.putString("eventData", video.optString("videoId"));
		IntentUtils.startActivity(activity, VideoDetailActivity.class, bundle);
	}

}
