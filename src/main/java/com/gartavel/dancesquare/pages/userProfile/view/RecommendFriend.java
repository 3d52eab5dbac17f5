/*
 * Shows up to four recommended users on a profile page, each as an avatar with a name below it,
 * and opens that user's profile when tapped. The constructors inflate the layout and convert the
 * sizes to pixels once. showFriends then rebuilds the items from a JSON array, handing each avatar
 * load to HeadPicListener and each tap to UserClickListener.
 */
package com.gartavel.dancesquare.pages.userProfile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.view.CustomImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendFriend extends LinearLayout {
	/**
	 * These sizes start in dp and init replaces them with pixel values, so they hold pixels from
	 * construction on. init must therefore run only once, from a constructor.
	 */
	private int imageSize = 70;
	private int itemSpacing = 15;
	private int labelTopMargin = 5;

	public RecommendFriend(Context context) {
		super(context);
		init();
	}

	public RecommendFriend(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflate(this.getContext(), 2130903153, this);

		int sw = DeviceUtil.getScreenWidth(this.getContext());

		// Screens that DeviceUtil reports as at most 520 wide get 60 dp avatars instead of 70.
		if (sw <= 520) {
			imageSize = 60;
		} else {
			imageSize = 70;
		}

		imageSize = DeviceUtil.dpToPx(this.getContext(), imageSize);
		itemSpacing = DeviceUtil.dpToPx(this.getContext(), itemSpacing);
		labelTopMargin = DeviceUtil.dpToPx(this.getContext(), labelTopMargin);
	}

	public void showFriends(JSONArray users) {
		LinearLayout container = (LinearLayout) this.findViewById(2131100140);

		if (users == null || users.length() == 0) {
			this.setVisibility(View.GONE);
			return;
		}

		// Shown again after a profile without recommendations hid it. Cleared first, so repeated
		// calls replace the items instead of appending to them.
		this.setVisibility(View.VISIBLE);
		container.removeAllViews();

		JSONObject user;

		// Only the first four entries are read. optJSONObject yields null for indexes past the end
		// and for non-object entries, so short arrays and bad entries are skipped without error.
		for (int i = 0; i < 4; i++) {
			user = users.optJSONObject(i);

			if (user != null) {
				addFriendView(container, user);
			}
		}
	}

	private void addFriendView(LinearLayout container, JSONObject user) {
		LinearLayout friend_container = new LinearLayout(this.getContext());
		friend_container.setOrientation(LinearLayout.VERTICAL);
		// Each item is one avatar wide with itemSpacing to its right. The MATCH_PARENT label below
		// is therefore limited to that width, and single-line ellipsizing cuts long names.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = itemSpacing;

		CustomImageView imageView = new CustomImageView(this.getContext());
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(imageSize, imageSize);

		friend_container.addView(imageView, imageViewParams);

		// A missing headPic gives an empty string from optString, which is passed to the loader as
		// is.
		ImageLoader.getInstance().loadImage(user.optString("headPic"), new HeadPicListener(this, imageView));

		TextView textView = new TextView(this.getContext());
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewParams.topMargin = labelTopMargin;

		textView.setTextColor(getResources().getColor(2131165192));
		textView.setText(user.optString("userName"));
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);

		friend_container.addView(textView, textViewParams);

		container.addView(friend_container, params);

		friend_container.setOnClickListener(new UserClickListener(this, user));

		invalidate();
	}
}
