/*
 * Opens VideoDetailActivity for a tapped row, passing the row's video id as the "eventData" extra.
 * Taps are ignored while the activity is in edit mode.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartavel.main.pages.videoDetail.VideoDetailActivity;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final MyVideoActivity activity;
	ItemClickListener(MyVideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!activity.editMode) {
			
			// The position indexes the current tab's list. For example, with currentTab 1 and
			// position 2, the id comes from favouriteList.get(2).
			String videoId = activity.currentTab == 0 ? ((VideoItem) activity.myVideoList
					.get(position)).getVideoId()
					: ((VideoItem) activity.favouriteList
							.get(position)).getVideoId();
			Intent intent = new Intent(activity, VideoDetailActivity.class);
			intent.putExtra("eventData", videoId);
			activity.startActivity(intent);
		}
		
	}
}
