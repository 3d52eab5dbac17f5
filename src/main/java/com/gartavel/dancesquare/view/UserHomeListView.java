/*
 * Pull-to-refresh list for a user's home page that builds a profile header in code and adds it
 * once. The header shows a banner with a round avatar and the user name. When isSelf is true it
 * also shows a send button that opens FeedSendActivity. setAdapterWithHeader is the entry point:
 * it builds the header on the first call only and sets the adapter on every call.
 */
package com.gartavel.dancesquare.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.CustomImageView;

public class UserHomeListView extends PullToRefreshListView {
	/**
	 * Set once the first addHeader call returns, including when that call caught an exception, so
	 * the header is never built a second time.
	 */
	public boolean headerAdded = false;

	public UserHomeListView(Context context) {
		super(context);
	}

	public UserHomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapterWithHeader(ListAdapter adapter, String avatar, String username, boolean isSelf, int defaultResource) {
		// The flag stops later calls from adding a second header. Those calls only swap the
		// adapter and keep the first header's avatar, name and button.
		if (!headerAdded) {
			this.addHeader(avatar, username, isSelf, defaultResource);
			headerAdded = true;
		}

		this.setAdapter(adapter);
	}

	private void addAvatar(LinearLayout headerView, String headPic, int defaultResource) {
		CustomImageView imageView = new CustomImageView(this.getContext());
		imageView.setRounded(true);

		// An empty avatar URL falls back to the default avatar for the gender passed in.
		if (StringUtil.isNotEmpty(headPic)) {
			imageView.setTag(headPic);
			ImageUtil.displayImage(imageView, headPic);
		} else {
			ImageUtil.setDefaultAvatar(imageView, defaultResource);
		}

		// The avatar is a fixed 80 dp square whatever the screen size.
		final int AVATAR_SIZE = 80;
		int avatarSize = DeviceUtil.dpToPx(this.getContext(), AVATAR_SIZE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
		headerView.addView(imageView, params);
	}

	private void addHeader(String headPic, String username, boolean isSelf, int defaultResource) {
		try {
			LinearLayout headerView = new LinearLayout(this.getContext());

			headerView.setOrientation(LinearLayout.VERTICAL);
			headerView.setBackgroundColor(getResources().getColor(2131165234));

			LinearLayout upperView = new LinearLayout(this.getContext());

			upperView.setOrientation(LinearLayout.VERTICAL);
			upperView.setGravity(Gravity.CENTER);

			BitmapFactory.Options options = new BitmapFactory.Options();

			// inPurgeable lets the system reclaim the decoded banner's pixel memory. It is set
			// before decoding so that the option applies.
			options.inPurgeable = true;

			BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), 2130837733, options));

			upperView.setBackgroundDrawable(drawable);

			int imageWidth = DeviceUtil.getScreenWidth(this.getContext());
			// Banner height keeps a 720:272 shape from the screen width. Multiplying before
			// dividing avoids integer truncation: 1080 * 272 / 720 = 408, whereas 272 / 720 alone
			// would be 0.
			int imageHeight = imageWidth * 272 / 720;
			LinearLayout.LayoutParams upperViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);

			upperView.setLayoutParams(upperViewParams);

			this.addAvatar(upperView, headPic, defaultResource);

			TextView nicknameView = new TextView(this.getContext());
			LinearLayout.LayoutParams nicknameViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// The name's top margin is 15 raw pixels, not converted from dp like the other sizes.
			nicknameViewParams.topMargin = 15;

			nicknameView.setText(username);
			nicknameView.setTextColor(getResources().getColor(2131165196));
			nicknameView.setLayoutParams(nicknameViewParams);

			upperView.addView(nicknameView);

			headerView.addView(upperView);

			if (isSelf) {
				Button sendButton = new Button(this.getContext());
				// Margins are 30 dp at the sides and 15 dp above and below.
				LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, // Width
						DeviceUtil.dpToPx(this.getContext(), 40), // Height
						17.0F // Weight
							);
				int margin = DeviceUtil.dpToPx(this.getContext(), 30);
				int paddingTopBottom = DeviceUtil.dpToPx(this.getContext(), 15);

				sendButtonParams.setMargins(margin, paddingTopBottom, margin, paddingTopBottom);

				sendButton.setBackgroundResource(2130837840);
				sendButton.setLayoutParams(sendButtonParams);
				// setTextSize with one argument takes scaled pixels.
				sendButton.setTextSize(17);
				sendButton.setTextColor(getResources().getColor(2131165199));
				sendButton.setText(getResources().getString(2131296507));
				sendButton.setOnClickListener(new FeedSendClickListener(this));

				headerView.addView(sendButton);
			}

			// This overload taking a view belongs to the superclass. Any exception thrown while
			// building the header is caught and printed, leaving the list without a header.
			this.addHeader(headerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
