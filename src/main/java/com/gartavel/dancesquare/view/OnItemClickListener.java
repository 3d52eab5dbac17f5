/*
 * Callback telling outside code which gallery image and view were tapped.
 */
package com.gartavel.dancesquare.view;

import android.view.View;

import com.gartavel.global.model.FeedImage;

public interface OnItemClickListener {
	void onItemClick(View v, FeedImage image);
}
