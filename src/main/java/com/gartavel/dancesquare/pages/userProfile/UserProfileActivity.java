/*
 * Shows another user's profile loaded from the server and lets the viewer chat, add or remove the
 * friend, open their home page and play recent videos. onCreate and onNewIntent post a
 * "user_profile_page" request, and onSuccess routes replies by tag to showUserProfile or to the
 * add and remove handlers, which fill views and install this package's listener classes.
 * userIdHistory lets back navigation return to earlier users before leaving. The requester created
 * on load is reused for add and remove calls.
 */
package com.gartavel.dancesquare.pages.userProfile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.userProfile.view.RecommendFriend;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.TimeFormat;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.ActionBarView;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.global.view.LoadingView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends NormalActivity implements
		NetworkCallback {
	@Override
	protected void showMessage(String message) {
		ActionBarView actionBar = (ActionBarView) this
				.findViewById(R.id.user_profile_action_bar);
		actionBar.setTitle(message);
	}

	/**
	 * Titles the action bar with the activity title and routes its back arrow and right action to
	 * BackArrowListener and CloseActionListener.
	 */
	private void initActionBar() {
		ActionBarView actionBar = (ActionBarView) this
				.findViewById(R.id.user_profile_action_bar);
		actionBar.setTitle(getTitle().toString());
		actionBar.setActionBarListener(new BackArrowListener(this));
		actionBar.setRightActionbarListener(new CloseActionListener(this));
	}

	/**
	 * Drops the current id and starts this activity for the id now last. Callers first check that
	 * more than one id is held, because with one id the lookup after removal would read index -1.
	 */
	final void showPreviousUser() {
		userIdHistory.remove(userIdHistory.size() - 1);
		Bundle bundle = new Bundle();
		bundle.putLong("user_id",
				(Long) userIdHistory.get(userIdHistory.size() - 1));
		IntentUtils.startActivity(UserProfileActivity.this, UserProfileActivity.class, bundle);
	}
	
	/**
	 * Empties the history before finishing, then plays the exit animation.
	 */
	final void clearHistoryAndFinish(){
		userIdHistory.clear();
		finish();
		overridePendingTransition(0, R.anim.go_right_out);
	}

	/**
	 * Id of the profile on screen; -1 when the launching intent has no user_id.
	 */
	long userId;
	/**
	 * Chat user name from the profile's hxUserName, used to open and to delete the conversation.
	 */
	String huanxinUserName;

	private LoadingView loadingView;
	private LinearLayout contentLayout;
	private VolleyRequester request;
	/**
	 * headPic, sex and userName are filled from the profile reply and read by
	 * FriendHomeClickListener; userName also appears in the remove dialog.
	 */
	String headPic = "";
	int sex;
	String userName = "";
	// ids of the profiles shown so far, the current one last
	List userIdHistory = new LinkedList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.go_left_in, 0);
		setContentView(R.layout.activity_user_profile);
		initActionBar();

		userId = this.getIntent().getLongExtra("user_id", -1);

		loadingView = (LoadingView) this
				.findViewById(R.id.user_profile_loading_view);
		loadingView.setOnStatusChangedListener(new StatusChangedListener(this));

		contentLayout = (LinearLayout) this
				.findViewById(R.id.user_profile_content_layout);
		// Content stays hidden until showUserProfile has data to fill it.
		contentLayout.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject();
			json.put("userId", userId);

			request = new VolleyRequester(this, this, loadingView);
			request.requestWithLoadingView(
					"user_profile_page",
					"/userFriend/getSingleFriend.do", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An id already in the history is not added again.
		if (!userIdHistory.contains(userId)) {
			userIdHistory.add(userId);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			JSONObject json = new JSONObject();
			// Without a user_id in the new intent the current id is kept, so the same profile
			// reloads.
			userId = intent.getLongExtra("user_id", userId);
			json.put("userId", userId);

			request = new VolleyRequester(this, this, loadingView);
			request.requestWithLoadingView(
					"user_profile_page",
					"/userFriend/getSingleFriend.do", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Appends only when the id differs from the last entry. An intent from showPreviousUser
		// carries the id that is already last, so stepping back does not regrow the history;
		// opening an older id again does add it, e.g. [5, 8] then 5 gives [5, 8, 5].
		if (userIdHistory.isEmpty() || !Long.valueOf(userId).equals(
				userIdHistory.get(userIdHistory.size() - 1))) {
			userIdHistory.add(userId);
		}
	}

	@Override
	public void onBackPressed() {
		// Same rule as the back arrow, except that with a single id the default back handling runs
		// and the history is left as it is.
		if(userIdHistory.size()>1){
			showPreviousUser();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onSuccess(JsonResponse result) {
		JSONObject jsonObject = result.getJson();
		// Replies are told apart by the tag given when the request was sent, and one without a
		// JSON body is ignored; the add handler receives only the "state" object, the remove
		// handler the whole body.
		if (result.getTag().equals("user_profile_page")
				&& jsonObject != null) {
			showUserProfile(jsonObject.optJSONObject("data"));
		} else if (result.getTag().equals(
				"user_profile_add_friend")
				&& jsonObject != null) {
			onAddFriendResponse(jsonObject.optJSONObject("state"));
		} else if (result.getTag().equalsIgnoreCase(
				"user_profile_remove_friend")
				&& jsonObject != null) {
			onRemoveFriendResponse(jsonObject);
		}
	}

	@Override
	public void onError(RequestResult result) {

	}

	private void onRemoveFriendResponse(JSONObject stateObject) {
		ApiResponse state = new ApiResponse(stateObject);
		// The removal counts as done when ApiResponse reports success or the status is 10000.
		if (state.isSuccess() || state.getStatus() == 10000) {
			// Removes the local record keyed by userId, deletes the chat conversation, flags the
			// contact list for refresh, then updates this screen and closes it.
			DatabaseManager.getInstance().getDownloadRepository()
					.delete(userId);
			EMChatManager.getInstance().deleteConversation(huanxinUserName);
			AppSession.getInstance().setRefreshContact(true);
			ToastUtil.show(this, R.string.message_remove_friend_success);
			updateFriendButtons(false);

			Button chatButton = (Button) this
					.findViewById(R.id.user_profile_go_to_chat_button);
			chatButton.setVisibility(View.GONE);

			this.finish();

		}
	}

	private void onAddFriendResponse(JSONObject stateObject) {
		// Shows the server's message whether or not the request was accepted; optString gives an
		// empty string when there is no message.
		String message = stateObject.optString("message");
		ToastUtil.showText(this, message);
	}

	private void loadHeadPic(JSONObject jsonObject) {
		CustomImageView avatarView = (CustomImageView) this
				.findViewById(R.id.user_profile_head_pic);
		headPic = jsonObject.optString("headPic");
		if (StringUtil.isNotEmpty(headPic)) {
			ImageUtil.loadAvatar(avatarView, headPic);
		} else {
			// sex is stored only on this branch, where it picks the default avatar.
			sex = jsonObject.optInt("sex");
			ImageUtil.showDefaultAvatar(avatarView, sex);
		}
	}

	private void setGenderIcon(JSONObject jsonObject) {
		TextView gender = (TextView) this
				.findViewById(R.id.user_profile_user_name);
		BitmapDrawable bd = null;
		// Codes 0, 1 and 2 pick the gender_null, male and female icons; any other value leaves bd
		// null, which removes the right-hand icon.
		switch (jsonObject.optInt("sex")) {
		case 0:
			bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
					getResources(), R.drawable.gender_null));
			break;
		case 1:
			bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
					getResources(), R.drawable.male));
			break;
		case 2:
			bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
					getResources(), R.drawable.female));
			break;
		}
		gender.setCompoundDrawablesWithIntrinsicBounds(null, null, bd, null);
	}

	public void showUserProfile(JSONObject jsonObject) {
		contentLayout.setVisibility(View.VISIBLE);
		loadHeadPic(jsonObject);
		
		// The field keeps the name for later dialogs and the friend home page; the local TextView
		// below shadows it, hence this.userName.
		userName = jsonObject.optString("userName");
		TextView userName = (TextView) this
				.findViewById(R.id.user_profile_user_name);
		userName.setText(this.userName);

		TextView city = (TextView) this
				.findViewById(R.id.user_profile_user_city);
		// The fallback covers only a missing address key; an empty address prints as empty.
		city.setText("城市："+jsonObject.optString("address","暂无"));

		setGenderIcon(jsonObject);

		TextView cang = (TextView) this
				.findViewById(R.id.user_profile_user_cang);
		// Unlike the city line, both a missing and an empty team name fall back to the placeholder
		// text.
		cang.setText("舞队："
				+ (!TextUtils.isEmpty(jsonObject.optString("danceTeamName")) ? jsonObject
						.optString("danceTeamName") : "暂无"));

		TextView danceAge = (TextView) this
				.findViewById(R.id.user_profile_user_danceage);
		danceAge.setText("舞龄："+jsonObject.optString("danceAge"));

		Button chatButton = (Button) this
				.findViewById(R.id.user_profile_go_to_chat_button);
		huanxinUserName = jsonObject.optString("hxUserName");
		// optBoolean gives false when the key is missing; the flag decides the chat button and
		// which friend button updateFriendButtons shows.
		boolean friend = jsonObject.optBoolean("friend");
		if (friend) {
			chatButton.setVisibility(View.VISIBLE);
			chatButton.setOnClickListener(new ChatClickListener(this));
		} else {
			chatButton.setVisibility(View.GONE);
		}
		showRecentVideos(jsonObject);
		showRecommendFriends(jsonObject);
		updateFriendButtons(friend);
	}

	/**
	 * Each call installs fresh listeners, so switching between add and remove only needs this call
	 * with the new flag.
	 */
	private void updateFriendButtons(boolean friend) {
		LinearLayout homeButton = (LinearLayout) this
				.findViewById(R.id.user_profile_view_friend_home_button);
		LinearLayout friendButton = (LinearLayout) this
				.findViewById(R.id.user_profile_friend_button);
		homeButton.setOnClickListener(new FriendHomeClickListener(this));

		TextView add = (TextView) this.findViewById(R.id.user_profile_add_friend_label);
		TextView remove = (TextView) this.findViewById(R.id.user_profile_remove_friend_label);
		if (friend) {
			add.setVisibility(View.GONE);
			remove.setVisibility(View.VISIBLE);
			friendButton.setOnClickListener(new RemoveFriendClickListener(this));
		} else {
			add.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			friendButton.setOnClickListener(new AddFriendClickListener(this));
		}
	}

	void removeFriend(View view) {
		JSONArray array = new JSONArray();
		// The server takes a list of ids; this sends a one-element list holding the current user.
		array.put(userId);
		JSONObject json = new JSONObject();
		try {
			json.put("delUserIds", array);
			String message = getString(R.string.message_removing_friend_message);
			request.requestWithDialog(message,
					"user_profile_remove_friend",
					"/userFriend/delFriend.do", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	void addFriend(View view) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);

			String message = getString(R.string.message_loading_message);
			request.requestWithDialog(message,
					"user_profile_add_friend",
					"/userFriend/addFriend.do", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showRecommendFriends(JSONObject jsonObject) {
		RecommendFriend recommend = (RecommendFriend) this
				.findViewById(R.id.user_profile_recommend_friend);
		// RecommendFriend receives null when "recomendFriend" is absent.
		recommend.showFriends(jsonObject
				.optJSONArray("recomendFriend"));
	}

	private void showRecentVideos(JSONObject jsonObject) {
		LinearLayout recentVideosParent = (LinearLayout)this.findViewById(R.id.user_profile_recent_videos);
		JSONArray array = jsonObject.optJSONArray("recentVideos");
		
		if(array==null||array.length()==0){
			recentVideosParent.setVisibility(View.GONE);
			return;
		}else
		{
			recentVideosParent.setVisibility(View.VISIBLE);
			
			// Two columns share the screen width less 45dp of gaps: with a 1080 px screen and 45dp
			// as 135 px, each column is (1080 - 135) / 2 = 472 px.
			int horizonWidth = DeviceUtil.getScreenWidth(this)-DeviceUtil.dipToPx(this,45);
			int oneViewWidth = horizonWidth/2;
			
			int verticalSpace = DeviceUtil.dipToPx(this,15);
			int titleHeight = DeviceUtil.dipToPx(this,20);
			
			FrameLayout container = (FrameLayout) this.findViewById(R.id.user_profile_video_container);
			// Old tiles are removed so a reload from onNewIntent does not stack a second grid on
			// the first.
			if (container.getChildCount() != 0) {
				container.removeAllViews();
			}

			int len = array.length();
			// Thumbnail height is the column width times 293/510 in integer math, e.g. 472 * 293 /
			// 510 = 271 px.
			int dramaHeight = oneViewWidth * 293 / 510;
			int space = DeviceUtil.dipToPx(this,8);
			// A row is thumbnail, title, 8dp gap and 15dp spacing, and rows are len / 2 rounded
			// up: with 60, 24 and 45 px that is 271 + 60 + 24 + 45 = 400 px, and 3 videos give 2
			// rows, 800 px.
			int parentHeight = (dramaHeight+titleHeight+verticalSpace+space)*((len%2==1?len+1:len)/2);
			if (len > 0) {
				// two videos per row, placed by margins inside the frame
				for (int i = 0; i < len; i++) {
					// Even indexes go in the left column and odd ones in the right.
					int horizonPosition = i % 2;
					int verticalPostion = i / 2;
					JSONObject singleVideo = array.optJSONObject(i);
					
					LinearLayout parent = new LinearLayout(this);
					parent.setOrientation(LinearLayout.VERTICAL);
					
					FrameLayout videoFrame = new FrameLayout(this);
					
					LayoutParams videoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dramaHeight,Gravity.BOTTOM);
					
					TextView durationView = new TextView(this);
					LayoutParams durationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.BOTTOM);
					durationView.setBackgroundResource(R.drawable.bg_round);
					durationView.setText(TimeFormat.formatDuration(singleVideo.optInt("length")));
					durationView.setTextColor(Color.WHITE);
					durationView.setTextSize(12);
					durationView.setPadding(5, 5, 5, 5);
					
					ImageView thumb = new ImageView(this);
					thumb.setScaleType(ScaleType.CENTER_INSIDE);
					videoFrame.addView(thumb);
					// Added after the thumbnail, the duration label draws over its bottom edge.
					videoFrame.addView(durationView,durationParams);
					
					parent.addView(videoFrame, videoLayoutParams);
					
					TextView videoTitle = new TextView(this);
					videoTitle.setText(singleVideo.optString("name"));
					videoTitle.setTextColor(getResources().getColor(R.color.v2_text_2));
					videoTitle.setTextSize(14);
					videoTitle.setSingleLine(true);
					videoTitle.setEllipsize(TextUtils.TruncateAt.END);
					LinearLayout.LayoutParams videoTitleParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, titleHeight);
					videoTitleParams.topMargin = space;
					parent.addView(videoTitle,videoTitleParams);
					
					
					LayoutParams layoutParams = new LayoutParams(oneViewWidth, dramaHeight+titleHeight+space,Gravity.LEFT);
					// Column 0 gets a 45 px left margin, column 1 gets 472 + 45 + 45 = 562 px with
					// the numbers above.
					layoutParams.leftMargin = horizonPosition * (oneViewWidth + verticalSpace) + verticalSpace;// 单体view的左边
					// The top margin is the row index times the full row height, e.g. 400 px for
					// the second row.
					layoutParams.topMargin = (dramaHeight+titleHeight+verticalSpace+space)*verticalPostion;
					container.addView(parent, layoutParams);
					
					ImageLoader.getInstance().loadImage(singleVideo.optString("largeImage"), new ImageLoadListener(this, thumb));

					parent.setOnClickListener(new VideoClickListener(this,singleVideo));
				}
				// Tiles are placed only by margins, so the frame's height is set to the computed
				// total.
				container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentHeight));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loading view's network listening and releases the images held by the base
		// activity.
		loadingView.unregisterNetworkReceiver();
		super.releaseImages();
		loadingView.destroyDrawingCache();
	}
}
