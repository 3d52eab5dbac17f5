/*
 * Shows one video's detail page. On creation it requests the video detail, then fills the comment
 * list, the favorite and download panels and the player cover from the reply. Tapping play starts
 * a background task that builds a libVLC player for the video; the player's size callbacks are
 * forwarded to uiHandler, and setVideoSize fits the surface to the screen's aspect. Comment
 * loading, refresh and comment replies all return through onSuccess, which branches on the request
 * tag. Pause, stop and resume save the playback record and pause or restart the player, and
 * releasePlayer tears the player down before each new playback and on destroy.
 */
package com.gartavel.main.pages.videoDetail;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gartavel.R;
import com.gartavel.global.dialog.BackArrowCallback;
import com.gartavel.global.dialog.BackArrowDialog;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.Moment;
import com.gartavel.global.model.VideoRecord;
import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestBuilder;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.DownloadStatusUtil;
import com.gartavel.global.util.StatisticsUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.CommentView;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.videoDetail.adapter.CommentAdapter;
import com.gartavel.main.pages.videoDetail.enums.Orientation;
import com.gartavel.main.pages.videoDetail.model.Comment;
import com.gartavel.main.pages.videoDetail.view.FavoriteListener;
import com.gartavel.main.pages.videoDetail.view.PanelView;
import com.gartavel.main.pages.videoDetail.view.PlayerView;
import com.gartavel.main.pages.videoDetail.view.VideoDetailListView;
import com.gartavel.main.pages.videoDetail.view.VideoPlayerCallback;
import com.gartavel.main.pages.videoDetail.view.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;

/**
 * 视频播放详情界面
 */
public class VideoDetailActivity extends Activity implements
		SurfaceHolder.Callback, BackArrowCallback, NetworkCallback,
		FavoriteListener, VideoPlayerCallback, IVideoPlayer {

	private VideoDetailListView lv_video_detail;
	private CommentAdapter commentAdapter;
	/**
	 * Playback record for this video; filled in initData and applyVideoInfo and written to the
	 * database on each onPause.
	 */
	private VideoPlayRecord playRecord;
	// VLC的实例
	LibVLC libVlc;

	/**
	 * 视频的详细信息
	 */
	JSONObject videoInfo;
	// 请求数据的接口
	VolleyRequester apiRequest;
	/**
	 * topicId is set only when a local Moment exists for the video; while it is null the
	 * statistics reports are sent.
	 */
	String topicId, videoId;
	private String videoTitle;
	private PanelView panelView;
	private Runnable hideControlsTask;
	private PlayerView playerView;

	// UI视图的surfaceView对象
	private SurfaceHolder surfaceHolder;
	/**
	 * Last video size passed to setVideoSize, reused on configuration changes.
	 */
	private int videoWidth;
	private int videoHeight;
	/**
	 * Set once the background playback task starts, so repeated taps before the player exists
	 * don't launch it again.
	 */
	boolean loadingStarted = false;
	/**
	 * viewCounted and playCounted make each statistics report fire at most once per activity.
	 */
	boolean viewCounted = false;
	/**
	 * Set first in onDestroy so any later setVideoSize call returns early.
	 */
	private boolean destroyed = false;
	boolean playCounted = false;
	/**
	 * Set by onStop when it pauses a playing video, so onResume restarts only what it paused.
	 */
	private boolean resumeNeeded = false;
	VideoPlayerView videoPlayerView;
	WeakReference playerReference;

	// 处理播放器消息
	private Handler uiHandler = new PlayerHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);
		initData();
	}

	private void initData() {
		apiRequest = new VolleyRequester(this, this);
		LoadingView loadingView = (LoadingView) findViewById(R.id.loading_view);
		apiRequest.setLoadingView(loadingView);
		videoTitle = getIntent().getStringExtra("title");
		playRecord = new VideoPlayRecord();
		playRecord.setUid(AppSession.getInstance().getUid());
		// The video id arrives in the 'eventData' extra and is used for every request, record and
		// favorite.
		videoId = getIntent().getStringExtra("eventData");
		playRecord.setVideoId(videoId);
		Moment local = DownloadStatusUtil.getLocalMoment(this,
				videoId);
		// Without a local Moment, topicId stays null and the record's name and image wait for
		// applyVideoInfo.
		if (local != null) {
			topicId = local.getLocation();
			playRecord.setVideoImage(local.getAvatar());
			playRecord.setVideoName(local.getHeadPic());
		}
		// Views are set up after apiRequest exists, since initViews sends the first request with
		// it.
		initViews();
	}

	private void updateDownload() {
		if (panelView != null)
			panelView.setUpDownload(videoInfo);
	}

	private void initViews() {
		videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
		videoPlayerView.setVideoPlayerListener(this);
		playerReference = new WeakReference(videoPlayerView);
		lv_video_detail = (VideoDetailListView) findViewById(R.id.lv_video_detail);
		panelView = (PanelView) findViewById(R.id.panel_view);
		panelView.setPanelViewListener(this);
		playerView = videoPlayerView.getPlayerView();
		surfaceHolder = playerView.getHolder();
		// Registers this activity for surface changes; surfaceChanged attaches the surface to
		// libVLC once a player exists.
		surfaceHolder.addCallback(this);
		videoPlayerView.setCurrentOrientation(Orientation.Portrait);
		JSONObject messageJson = new JSONObject();
		try {
			messageJson.put("videoId", videoId);
			// Tagged 'page_init' so onSuccess builds comments, favorite and video info from the
			// reply; the loading view shows meanwhile.
			apiRequest.requestWithLoadingView("page_init", "/video/detail.do",
					messageJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoPlayerView != null)
			videoPlayerView.registerVolumeReceiver();
		// Restarts only playback that onStop paused, and clears the flag so a later resume does
		// not restart it again.
		if (resumeNeeded && libVlc != null && !libVlc.isPlaying()) {
			resumeNeeded = false;
			libVlc.play();
			videoPlayerView.showPlayButton();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoPlayerView != null)
			videoPlayerView.unregisterVolumeReceiver();
		// Pauses only while playing and records that, so a video the user paused stays paused
		// after returning.
		if (libVlc != null && libVlc.isPlaying()) {
			resumeNeeded = true;
			libVlc.pause();
			videoPlayerView.resetPlayButton();
		}
	}

	/**
	 * 设置收藏状态
	 */
	private void updateFavorite(String videoId) {
		if (panelView != null)
			panelView.setUpFavorite(videoId);
	}

	/**
	 * 隐藏输入法
	 */
	void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 添加评论
	 */
	private void initCommentView() {
		CommentView commentView = (CommentView) findViewById(R.id.comment_view);
		commentView.setCommentListener(new CommentActionListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape hides the comment bar and titles the player from the detail's 'name', or from
		// the intent title when only a local copy is known; portrait restores the comment bar.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (videoPlayerView != null) {
				if (videoInfo != null) {
					videoPlayerView.setViewToLandscape(videoInfo
							.optString("name"));
				} else if (topicId != null) {
					videoPlayerView.setViewToLandscape(videoTitle);
				}
			}
			View commentLayout = findViewById(R.id.comment_view);
			commentLayout.setVisibility(View.GONE);
		} else {
			if (videoPlayerView != null) {
				videoPlayerView.setPortraitMode();
			}
			View commentLayout = findViewById(R.id.comment_view);
			commentLayout.setVisibility(View.VISIBLE);
		}
		// Refits the surface to the new screen orientation with the stored video size; nothing
		// happens when no size is known.
		setVideoSize(videoWidth, videoHeight);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves progress on every pause, before onStop pauses the player.
		savePlaybackRecord();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyed is set before releasing, so no setVideoSize call can resize views being torn
		// down.
		destroyed = true;
		releasePlayer();
		((LoadingView) findViewById(R.id.loading_view))
				.unregisterNetworkReceiver();
		apiRequest = null;
		videoPlayerView.release();
		videoPlayerView = null;
		playRecord = null;
		playerView = null;
		panelView = null;
		lv_video_detail = null;
		if (commentAdapter != null) {
			commentAdapter.release();
			commentAdapter = null;
		}

		if (videoInfo != null) {
			videoInfo = null;
		}
		System.gc();
	}

	/** 保存播放记录 */
	private void savePlaybackRecord() {
		// Nothing is saved until a player has been created.
		if (libVlc != null) {
			// 将视频写到数据库中的播放记录中
			playRecord.setCreateTime(System.currentTimeMillis()); // 播放的时间
			playRecord.setProgress(libVlc.getTime()); // 当前播放的进度
			// The rate is cast to int before comparing, so any rate below 1, e.g. 0.5, gives mode
			// 2 and a rate of 1 or more gives mode 1.
			playRecord.setPlayMode((int) libVlc.getRate() == 0 ? 2 : 1); // 设置播放的模式
			DatabaseManager.getInstance().getVideoRepository()
					.updateByVideoId(videoId, playRecord);
		}
	}

	@Override
	public void seekTo(int delta) {
		if (playerView != null) {
			// Clears the player view's background before seeking; the seek itself runs through
			// TaskRunner in SeekRunnable.
			playerView.setBackgroundDrawable(null);
		}
		TaskRunner.start(new SeekRunnable(this, delta));
	}

	/**
	 * 播放视频
	 * @param strPath
	 * 视频的路径
	 */
	void playVideo(String strPath, int progress) {
		// 释放VLC
		releasePlayer();
		// The previous player was released just above, which also cleared surfaceHolder so the new
		// player is attached below.
		try{
			/**
			 * 设置,包括编码,字幕和输出格式
			 */
			libVlc = LibVLC.getInstance();
			libVlc.setHardwareAcceleration(0);
			libVlc.setSubtitlesEncoding("");
			libVlc.setAout(2);
			libVlc.setTimeStretching(true);
			// The chroma RV32 is 32-bit RGB, matching the RGBX_8888 format set on the surface
			// below.
			libVlc.setChroma("RV32");
			libVlc.setVerboseMode(true);
			LibVLC.restart(this);
			MediaList ml = libVlc.getMediaList();
			ml.clear();
			// The list holds only this one media, so index 0 below is this video.
			ml.add(new Media(libVlc, LibVLC.PathToURI(strPath)), false);
			libVlc.playIndex(0);
			// Playback is left stopped here; SetupPlayerRunnable then runs on the UI thread with
			// the progress value.
			libVlc.stop();
			EventHandler em = EventHandler.getInstance();
			// uiHandler receives libVLC events until releasePlayer removes it.
			em.addHandler(uiHandler);
			// The holder is fetched and attached here only after releasePlayer cleared it;
			// otherwise surfaceChanged attaches it whenever the surface changes.
			if (surfaceHolder == null) {
				surfaceHolder = playerView.getHolder();
				surfaceHolder.addCallback(this);
				libVlc.attachSurface(surfaceHolder.getSurface(), this);
			}
			surfaceHolder.setFormat(PixelFormat.RGBX_8888);
			// Keeps the screen on while the surface is shown.
			surfaceHolder.setKeepScreenOn(true);
			runOnUiThread(new SetupPlayerRunnable(this, progress));
		} catch (Exception e) {
			// Any failure while building the player posts ResumeRunnable and releases whatever was
			// set up.
			runOnUiThread(new ResumeRunnable(this));
			releasePlayer();
		}
	}

	final void exitFullscreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit from the window flags, leaving other flags intact.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		if (videoPlayerView != null)
			videoPlayerView.setCurrentOrientation(Orientation.Portrait);
		// The player is marked portrait as well, so onBackPressed no longer treats the screen as
		// landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void scheduleHideControls() {
		// Removing the previous task first keeps only one hide pending; each call restarts the
		// 5000 ms countdown.
		if (hideControlsTask != null)
			uiHandler.removeCallbacks(hideControlsTask);
		hideControlsTask = new PostRunnable(this);
		uiHandler.postDelayed(hideControlsTask, 5000L);
	}

	private void cancelHideControls() {
		if (hideControlsTask != null) {
			uiHandler.removeCallbacks(hideControlsTask);
		}
	}

	@Override
	public void onInteractionEnd() {
		scheduleHideControls();
	}

	@Override
	public void onInteractionStart() {
		cancelHideControls();
	}

	/**
	 * 切换播放和暂停的状态
	 */
	@Override
	public void playStart(View v) {
		onInteractionStart();
		// With a player, the tap toggles pause and play and marks the button selected while
		// playing; without one, it starts loading once.
		if (libVlc != null) {
			if (libVlc.isPlaying()) {
				libVlc.pause();
				v.setSelected(false);
			} else {
				libVlc.play();
				v.setSelected(true);
				videoPlayerView.showLoading();
				// The play report is sent once and only when topicId is null; playCounted is set
				// either way.
				if (!playCounted) {
					if (topicId == null) {
						StatisticsUtil.report(RequestBuilder.buildUrlWithParams(
								this, videoInfo.optString("url"))
								+ "&op=1&ptype=1");
					}
					playCounted = true;
				}
			}
			scheduleHideControls();
		} else if (!loadingStarted) {
			if (videoInfo != null) {
				loadingStarted = true;
				v.setSelected(true);
				videoPlayerView.showLoading();
				TaskRunner.start(new PlayVideoRunnable(this));
				scheduleHideControls();
			}
		}
	}

	@Override
	public void onSpeedChanged() {
		// Reports the view once per activity, and only when topicId is null.
		if (!viewCounted && topicId == null) {
			StatisticsUtil.report(RequestBuilder.buildUrlWithParams(this,
					videoInfo.optString("url"))	+ "&op=1&type=2");
			viewCounted = true;
		}
	}

	/** 释放VLC视频引擎 */
	final void releasePlayer() {
		// Returns at once when no player exists, so playVideo and onDestroy can call it
		// unconditionally.
		if (libVlc == null)
			return;
		EventHandler.getInstance().removeHandler(uiHandler);
		libVlc.stop();
		libVlc.detachSurface();
		// Dropping the holder makes the next playVideo fetch it again and attach the new player's
		// surface.
		surfaceHolder = null;
		libVlc.closeAout();
		libVlc.destroy();
		libVlc = null;
		// With the stored size zeroed, the setVideoSize call in onConfigurationChanged returns
		// early until a new size arrives.
		videoWidth = 0;
		videoHeight = 0;
		// Showing the controls goes through runOnUiThread, so it works whichever thread calls
		// releasePlayer.
		runOnUiThread(new ShowControlsRunnable(this));
	}

	/**
	 * 请求成功的回调
	 */
	@Override
	public void onSuccess(JsonResponse jsonResponse) {
		// Replies are told apart by the tag given when the request was sent: 'page_init',
		// 'video_comment', 'video_more' or 'video_refresh'.
		if (jsonResponse.getTag().equals("page_init")) {
			ApiResponse response = new ApiResponse(jsonResponse.getJson());
			// Status 21090 shows a back-arrow dialog instead of the page; its back arrow calls
			// onBackArrow here and cancelling goes to CancelListener.
			if (response.getStatus() == 21090) {
				BackArrowDialog dialog = new BackArrowDialog(this);
				dialog.show();
				dialog.setBackArrowListener(this);
				dialog.setOnCancelListener(new CancelListener(this));
			} else {
				RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_video_detail_root);
				rootView.setVisibility(View.VISIBLE);
				// Comments are set up before initCommentView and applyVideoInfo; initComments
				// creates the adapter that later comment replies update.
				if (response.getData() != null) {
					initComments(response.getData());
					updateFavorite(videoId);
					initCommentView();
					applyVideoInfo(response.getData());
				}
			}
		} else if ("video_comment".equals(jsonResponse.getTag())) {
			ApiResponse response = new ApiResponse(jsonResponse.getJson());
			// A refusal carries only its state, so its message is shown with or without data.
			if (response.getData() != null || response.getStatus() != 10000) {
				// With status 10000 the reply's comment list replaces the adapter's contents; a
				// full page, e.g. 10 comments for pageSize 10, keeps loading on, while 7 turns it
				// off.
				if (response.getStatus() == 10000) {
					ToastUtil.show(this, response.getMessage());
					JSONObject resultJson = jsonResponse.getJson();
					if (resultJson != null) {
						JSONObject jsonData = resultJson.optJSONObject("data");
						JSONArray commentArray = jsonData
								.optJSONArray("comments");
						if (commentArray != null && commentArray.length() != 0) {
							ArrayList<Comment> comments = Comment
									.parseList(commentArray);
							commentAdapter.setComments(comments);
							commentAdapter.notifyDataSetChanged();
							int refreshNum = jsonData.optInt("pageSize");
							lv_video_detail.hideDivider();
							if (comments.size() != refreshNum) {
								lv_video_detail.setCanLoading(false);
							} else {
								lv_video_detail.setCanLoading(true);
							}
						}
					}
				} else {
					ToastUtil.show(this, response.getMessage());
				}
			}
		} else if ("video_more".equals(jsonResponse.getTag())
				|| "video_refresh".equals(jsonResponse.getTag())) {
			ApiResponse response = new ApiResponse(jsonResponse.getJson());
			if (response.getData() != null) {
				int pageSize = response.getData().optInt("pageSize");
				ArrayList<Comment> comments = Comment.parseList(response
						.getData().optJSONArray("comments"));
				if (comments != null) {
					if (commentAdapter == null) {
						commentAdapter = new CommentAdapter(this,
								new ArrayList<Comment>());
					}
					// Refresh replaces the list and scrolls to the top, showing the divider only
					// when the list ends up empty; load-more appends.
					if ("video_refresh".equals(jsonResponse.getTag())) {
						commentAdapter.replaceComments(comments);
						if (commentAdapter.getCount() > 0) {
							lv_video_detail.hideDivider();
						} else {
							lv_video_detail.showDivider();
						}
						((ListView) lv_video_detail.getRefreshableView()).setSelection(0);
					} else {
						commentAdapter.addComments(comments);
						commentAdapter.notifyDataSetChanged();
					}
					// A page shorter than pageSize ends paging, e.g. 4 comments for pageSize 20;
					// this branch never turns loading back on.
					if (pageSize != comments.size()) {
						lv_video_detail.setCanLoading(false);
					}
				}
			}
			// Both indicators are finished whether or not the reply held data.
			if (lv_video_detail.isRefreshing()) {
				lv_video_detail.onRefreshComplete();
			}
			lv_video_detail.onLoadMoreComplete();
		}
	}

	private void applyVideoInfo(JSONObject data) {
		if (data != null) {
			// The detail sits under 'video'; without it nothing is updated.
			videoInfo = data.optJSONObject("video");
			if (videoInfo != null) {
				/** 获取视频数据成功，初始化下载面板 */
				updateDownload();
				// 通知VideoPlayerView更新UI
				if (videoPlayerView != null) {
					videoPlayerView.setVideoCover(videoInfo
							.optString("largeImage"));
					// length is multiplied by 1000 before being passed, e.g. 95 becomes 95000.
					videoPlayerView.setVideoTotalTime(videoInfo
							.optLong("length") * 1000);
				}
				// 更新播放记录中的视频信息
				if (playRecord != null) {
					playRecord.setVideoName(videoInfo.optString("name"));
					playRecord.setVideoImage(videoInfo.optString("image"));
					playRecord.setVideoImageLarge(videoInfo
							.optString("largeImage"));
				}
			}
		}
	}

	/**
	 * 初始化评论
	 */
	private void initComments(JSONObject data) {
		if (data == null || lv_video_detail == null)
			return;
		int totalPage;
		// 请求回来的评论列表
		ArrayList<Comment> comments = Comment.parseList(data
				.optJSONArray("comments"));
		lv_video_detail.setVideoInfo(data.optJSONObject("video"));
		lv_video_detail.setOnRefreshListener(new RefreshListener(this));
		if (comments == null || comments.size() == 0) {
			lv_video_detail.showDivider();
		} else {
			lv_video_detail.hideDivider();
		}
		commentAdapter = new CommentAdapter(this, comments);
		totalPage = data.optInt("pageSize");
		// Paging and the footer auto-load listener are enabled only when the first page is full,
		// e.g. 20 comments for pageSize 20; a null list leaves them off.
		if (comments != null && comments.size() == totalPage) {
			lv_video_detail.setCanLoading(true);
			lv_video_detail
					.setOnFooterAutoLoadListener(new LoadMoreListener(this));
		}
		lv_video_detail.setAdapter(commentAdapter);
	}

	void requestComments(String tag) {
		Comment lastComment = null;
		if (commentAdapter != null)
			lastComment = commentAdapter.getLastComment();
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("videoId", videoId);
			// Load-more adds the last shown comment's id; refresh sends only the video id.
			if (tag.equals("video_more") && lastComment != null) {
				jsonData.put("commentId", lastComment.getId());
			}
			// Sent quietly, without the loading view used for the first request.
			apiRequest.requestQuietly(tag, "/video/comments.do", jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(RequestResult requestResult) {
		// On a failed request, any refresh or load-more indicator is ended so the list does not
		// stay busy.
		if (lv_video_detail != null && lv_video_detail.isRefreshing()) {
			lv_video_detail.onRefreshComplete();
		}
		if (lv_video_detail != null)
			lv_video_detail.onLoadMoreComplete();
	}

	/**
	 * 添加或取消收藏
	 */
	@Override
	public void onFavoriteClicked(View view) {
		// The state before the tap decides the action: selected removes the local favorite,
		// unselected adds one locally and on the server.
		boolean isSelected = view.isSelected();
		view.setSelected(!isSelected);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("videoId", videoId);
			if (isSelected) {
				// 从数据库中取消收藏
				DatabaseManager.getInstance().getContactRepository()
						.removeFavorites(videoId);
				ToastUtil.show(this, "取消收藏成功！");
			} else {
				// Adding needs the loaded video detail for the record's name and image.
				if (videoInfo != null) {
					VideoRecord record = new VideoRecord();
					record.setImage(videoInfo.optString("image"));
					record.setCreateTime(System.currentTimeMillis());
					record.setName(videoInfo.optString("name"));
					record.setVideoId(videoId);
					DatabaseManager.getInstance().getContactRepository()
							.addFavorite(record);// 视频收藏添加到数据库中
					ToastUtil.show(this, "收藏成功！");
					// 收藏成功后调用后台的接口
					apiRequest.requestQuietly("video_favorite_add", "/videoFavorite/saveVideoFavorite.do", jsonObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageBack(View view) {
		onBackPressed();
	}

	@Override
	public void onBackArrow() {
		onBackPressed();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Attaches the surface only when both a player and a holder exist; each surface change
		// re-attaches it.
		if (libVlc == null || surfaceHolder == null)
			return;
		libVlc.attachSurface(surfaceHolder.getSurface(), this);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	void setVideoSize(int width, int height) {
		if (destroyed)
			return;
		// Stores the size even when it is rejected; a product of at most 1, e.g. 0×0 after
		// releasePlayer, changes nothing.
		if ((videoWidth = width) * (videoHeight = height) <= 1)
			return;
		int screenWidth = DeviceUtil.getScreenWidth(this);
		int screenHeight = DeviceUtil.getScreenHeight(this);
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Screen sizes are swapped when they disagree with the orientation, so width is the
		// shorter side in portrait.
		if ((screenWidth > screenHeight && isPortrait)
				|| (screenWidth < screenHeight && !isPortrait)) {
			int aux = screenHeight;
			screenHeight = screenWidth;
			screenWidth = aux;
		}
		float videoAR = (float) videoWidth / (float) videoHeight;
		float screenAR = (float) screenWidth / (float) screenHeight;
		// Fits inside the screen keeping the video's aspect: a 1280×720 video on a 1080×1920
		// portrait screen gives AR 1.78 against 0.56, so height becomes 1080/1.78 = 607 and the
		// view is 1080×607.
		if (screenAR < videoAR)
			screenHeight = (int) (screenWidth / videoAR);
		else
			screenWidth = (int) (screenHeight * videoAR);
		// The surface buffer keeps the video's own size while the view's layout size does the
		// scaling.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		ViewGroup.LayoutParams lp = playerView.getLayoutParams();
		lp.height = screenHeight;
		lp.width = screenWidth;
		playerView.setLayoutParams(lp);
		playerView.invalidate();
	}

	@Override
	public void onBackPressed() {
		// In landscape, back leaves fullscreen instead of closing the page.
		if (videoPlayerView != null
				&& videoPlayerView.getCurrentOrientation() == Orientation.Landscape)
			exitFullscreen();
		else
			super.onBackPressed();
	}

	@Override
	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		// The size is forwarded to uiHandler as message -1 with width and height as arguments; the
		// visible size and aspect fields are not passed.
		Message msg = Message.obtain(uiHandler, -1, width, height);
		msg.sendToTarget();
	}
}
