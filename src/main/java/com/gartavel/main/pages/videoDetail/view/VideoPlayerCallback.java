/*
 * Events the player's listeners report to the host: playback start, page back, interaction start
 * and end, speed change and seek.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

public abstract interface VideoPlayerCallback {
		
		public void playStart(View v);
		
		public void onPageBack(View v);
		
		public  void onInteractionStart();
		public  void onInteractionEnd();
		public  void onSpeedChanged();
		
		//播放进度
		public  void seekTo(int progress);

}
