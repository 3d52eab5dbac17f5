/*
 * Opens a viewer page for the tapped message, chosen by its type, after looking the message up
 * through the chat activity's adapter at the tapped position. Image, video and file messages share
 * one path that passes their body as the "msgbody" extra. Location messages pass latitude,
 * longitude and address to a map page.
 */
package com.gartavel.usercenter.pages.chatActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.gartavel.usercenter.pages.locationAmap.LocationAmapActivity;
import com.gartavel.usercenter.pages.showBigImage.ShowBigImage;
import com.gartavel.usercenter.pages.showNormalFile.ShowNormalFileActivity;
import com.gartavel.usercenter.pages.showVideo.ShowVideoActivity;

/**
 * 点击消息：图片、视频、文件、位置消息打开各自的页面
 */
class MessageClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;

	MessageClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EMMessage message = activity.adapter.getItem(position);
		Intent intent;
		switch (message.getType()) {
		case IMAGE:
			intent = new Intent(activity, ShowBigImage.class);
			break;
		case VIDEO:
			intent = new Intent(activity, ShowVideoActivity.class);
			break;
		case FILE:
			intent = new Intent(activity, ShowNormalFileActivity.class);
			break;
		case LOCATION:
			LocationMessageBody location = (LocationMessageBody) message.getBody();
			intent = new Intent(activity, LocationAmapActivity.class);
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
			intent.putExtra("address", location.getAddress());
			// Location starts its page here and returns, because its body is not a file body and
			// must not reach the shared cast below.
			activity.startActivity(intent);
			return;
		// Any other type, text included, leaves the tap without effect.
		default:
			return;
		}
		// Image, video and file bodies are file bodies: the page downloads or opens them.
		intent.putExtra("msgbody", (FileMessageBody) message.getBody());
		activity.startActivity(intent);
	}
}
