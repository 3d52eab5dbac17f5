/*
 * Lists the video rows that the feed repository returns and sends a download service intents whose
 * "type" extra differs for each action. Refreshes are posted on refreshHandler 1500 ms ahead, and
 * cancelRefresh and scheduleRefresh keep at most one pending. Tapping a row acts on its status
 * code. In edit mode the rows show checkboxes, checked ids gather in selectedIds, and a bottom bar
 * inflated from a ViewStub on first use offers select all and delete. Leaving edit mode clears the
 * selection.
 */
package com.gartavel.global.components.downloads.pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.database.VideoDownloadDao;
import com.gartavel.global.model.Moment;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.DownloadStatusUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.localPlayer.LocalPlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VideoDownloadListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DownloadSelectListener {
	/**
	 * 本地视频
	 */
	private ListView listView;
	private View emptyView;
	DownloadListAdapter adapter;

	/**
	 * Boxed long ids of the rows checked in edit mode. They are cleared when edit mode is left or
	 * the selection is deleted.
	 */
	Set selectedIds = new HashSet();
	/**
	 * 编辑模式
	 */
	boolean editMode = false;

	private RelativeLayout bottomBar;
	private RelativeLayout cacheBar;
	private final UpdateHandler refreshHandler = new UpdateHandler(this);
	private final Runnable refreshTask = new ActivityRefreshRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews sets activity_local_video_page straight after this, so that layout is the one
		// the activity shows.
		setContentView(R.layout.activity_download_local);
		initViews();
		startDownloadService();
	}

	private void startDownloadService() {
		// Addresses the service by action, restricted to this app's package, and sends type 0.
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 0);
		startService(intent);
	}

	// 查询数据库
	private ArrayList getDownloadList() {
		ArrayList arrlist = DatabaseManager.getInstance().getFeedRepository()
				.getAllVideos();
		return arrlist;
	}

	private void updateCacheInfo() {
		TextView percentageText = (TextView) findViewById(R.id.my_edit_percen_value);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.my_edit_percen);
		long consume = DownloadStatusUtil.getCachedSize(this);
		// Share of the cache in cached plus free space. For example, 400 MB cached and 1600 MB
		// free gives 20. A non-zero cache below 2 percent is raised to 2, so a small cache still
		// shows on the bar.
		double percentage = consume * 100.0
				/ (consume + DownloadStatusUtil.getAvailableSize());
		percentage = percentage < 2 && consume != 0 ? 2 : percentage;

		// The bar is hidden whenever the formatted cached size reads 0KB.
		if (DownloadStatusUtil.formatSize(consume).equals("0KB")) {
			cacheBar.setVisibility(View.GONE);
		} else {
			cacheBar.setVisibility(View.VISIBLE);
			progressBar.setProgress((int) percentage);
			// 已缓存3.8GB,剩余可用1.6TB
			percentageText.setText("已缓存"
					+ DownloadStatusUtil.formatSize(consume) + ",剩余可用"
					+ DownloadStatusUtil.formatSize(DownloadStatusUtil.getAvailableSize()));
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_local_video_page);
		cacheBar = (RelativeLayout) findViewById(R.id.my_edit_cache_bar);
		listView = (ListView) findViewById(R.id.my_download_video_list);
		listView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.my_download_video_list_empty);
		// 没有数据的提示语
		TextView emptyText = (TextView) findViewById(R.id.my_download_empty_text);
		emptyText.setText(getString(R.string.my_edit_empty_data));
		Button editButton = (Button) findViewById(R.id.top_right_button);
		editButton.setOnClickListener(this);

		updateCacheInfo();
		Button startAllBtn = (Button) findViewById(R.id.start_all_btn);
		Button pauseAllBtn = (Button) findViewById(R.id.pause_all_btn);
		startAllBtn.setOnClickListener(new StartAllClickListener(this));
		pauseAllBtn.setOnClickListener(new PauseAllClickListener(this));

		// The adapter starts with the rows read now; onResume clears them and adds a fresh list.
		adapter = new DownloadListAdapter(this, R.layout.video_download_item,
				getDownloadList());
		adapter.setSelectListener2(this);
		listView.setAdapter(adapter);
	}

	/** Refresh list */
	final void refreshList() {
		// Cancelling first and then rescheduling re-arms the 1500 ms timer instead of stacking
		// posts. A null list leaves the current rows unchanged.
		cancelRefresh();
		ArrayList list = getDownloadList();
		if (list != null && adapter != null) {
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
		}
		scheduleRefresh();
	}

	// 重新刷新数据
	@Override
	protected void onResume() {
		super.onResume();
		// Without available storage, only the empty view is shown. No refresh is scheduled and the
		// checkbox mode is not reapplied.
		if (!DeviceUtil.isStorageAvailable()) {
			showEmptyView();
			return;
		}
		ArrayList items = getDownloadList();
		if (items == null || items.isEmpty()) {
			showEmptyView();
		} else {
			showListView();
			adapter.clearItems();
			adapter.addAllItems(items);
			scheduleRefresh();
		}
		// Reapplies the checkbox state for the current mode; in edit mode the stored selectedIds
		// are shown again.
		if (editMode) {
			adapter.showSelection(selectedIds);
		} else {
			adapter.hideSelection();
		}
	}

	/** Cancels UI refresh. */
	final void cancelRefresh() {
		refreshHandler.removeCallbacks(refreshTask);
	}

	/** Schedules UI refresh with new interval. */
	final void scheduleRefresh() {
		refreshHandler.removeCallbacks(refreshTask);
		refreshHandler.postDelayed(refreshTask, 1500);
	}

	/** Refresh list unless in edit mode. */
	final void refreshOnVisible() {
		// In edit mode neither the rows nor the cache bar are reloaded, so checked rows stay as
		// they are.
		if (!editMode) {
			refreshList();
			updateCacheInfo();
		}
	}

	private void showListView() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.invalidateViews();
	}

	private void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 开启任务删除
	 */
	private void startDeleteService(ArrayList videoIds) {
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 3);
		intent.putStringArrayListExtra("video_ids", videoIds);
		startService(intent);
	}

	/**
	 * 开启任务恢复下载
	 */
	final void startResumeService(ArrayList videoIds) {
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 2);
		intent.putStringArrayListExtra("video_ids", videoIds);
		startService(intent);

		// Besides sending the intent, this sets status 102 for the current user in the database
		// right away. 102 is also the status onItemClick puts on the tapped item.
		DatabaseManager.getInstance().getFeedRepository()
				.updateStatuses(videoIds, AppSession.getInstance().getUid(),
						102);
	}

	/**
	 * 暂停下载
	 */
	final void startPauseService(ArrayList videoIds) {
		// Unlike resume, pause sends type 4 without updating the database here.
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 4);
		intent.putStringArrayListExtra("video_ids", videoIds);
		startService(intent);
	}

	/**
	 * 取消下载
	 */
	final void startCancelService(ArrayList videoIds) {
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 5);
		intent.putStringArrayListExtra("video_ids", videoIds);
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending refresh so the task is not run for a destroyed activity.
		cancelRefresh();
	}

	// 打开本地视频播放器
	private void openLocalPlayer(String url, String videoName) {
		Bundle bundle = new Bundle();
		bundle.putString("eventData", url);
		bundle.putString("title", videoName);
		IntentUtils.startActivity(this, LocalPlayerActivity.class, bundle);
	}

	// 视频下载
	final void startSingleDownload(long videoId) {
		VideoDownloadDao dao = DatabaseManager.getInstance()
				.getFeedRepository();
		// The loaded row is used without a null check, so videoId must exist in the repository.
		Moment moment = dao.loadVideo(videoId);
		// The row is set to status 100 before the service starts. The intent takes the url from
		// createTime, the id from userName, the title from headPic and the size from visitDate.
		moment.setGendar(100);
		dao.updateStatus(moment);
		Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getPackageName());
		intent.putExtra("type", 6);
		intent.putExtra("url", moment.getCreateTime());
		intent.putExtra("video_cover", moment.getAvatar());
		intent.putExtra("video_id", moment.getUserName());
		intent.putExtra("video_title", moment.getHeadPic());
		intent.putExtra("video_size", moment.getVisitDate());
		startService(intent);
	}

	/**
	 * 点击提示视频下载失败的处理
	 */
	private void showDownloadFailedDialog(final long position,
			final Moment item, String msg) {
		// The confirm button gets the retry text and the cancel button the delete text. What each
		// button does is left to the listeners, which are given the row id.
		final LoadingDialog msgDialog = new LoadingDialog(this);
		msgDialog.show();
		msgDialog.setMessage(msg);
		msgDialog.setConfirmText(getString(R.string.my_edit_dialog_retry));
		msgDialog.setCancelText(getString(R.string.my_edit_dialog_delete));
		// 继续下载
		msgDialog.setConfirmListener(new DeleteConfirmListener(this, position));
		// 点击删除这个条目
		msgDialog.setCancelListener(new SelectItemListener(this, position));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Moment item = (Moment) adapter.getEntry(position);
		AppSession.getInstance().getUid();
		String video_id = item.getUserName();
		String video_name = item.getHeadPic();
		// 如果checkbox显示状态为隐藏，则按下载状态处理点击
		if (view.findViewById(R.id.download_checkbox).getVisibility() != View.VISIBLE) {
			// 文本显示
			TextView statusView = (TextView) view
					.findViewById(R.id.download_status_text);
			ArrayList videoIds = new ArrayList();
			// Status codes: 100 and 101 resume the download and set 102; 102 pauses it and sets
			// 100; 103 plays the file, using the video id as its path; 104 offers retry or delete.
			// Any other code does nothing. Rows with a visible checkbox ignore taps here.
			switch (item.getGendar()) {
			case 100:
			case 101:// 开始下载
				statusView.setText(R.string.start_download);
				videoIds.clear();
				videoIds.add(video_id);
				startResumeService(videoIds);
				item.setGendar(102);
				refreshList();
				break;
			case 102:// 下载中，暂停
				videoIds.clear();
				videoIds.add(video_id);
				startPauseService(videoIds);
				item.setGendar(100);
				refreshList();
				break;
			case 103:// 下载完成
				String video_url = video_id;// 本地显示路径
				openLocalPlayer(video_url, video_name);
				break;
			case 104:// 下载失败，则弹出dialog框
				// Passes the adapter's row id, not the list position, as the dialog's position.
				showDownloadFailedDialog(id, item, "下载失败啦");
				break;
			}
		}
	}

	@Override
	public void onSelectChanged(long itemId, boolean selected) {
		if (selected) {
			if (!isSelected(itemId)) {
				selectedIds.add(itemId);
			}
		} else {// 取消的时候，就把底部全选置为false
			selectedIds.remove(itemId);
		}
		// The adapter is told in both cases, before the bottom bar buttons are recomputed.
		adapter.setItemSelected(itemId, selected);

		if (bottomBar != null) {
			Button deleteButton = (Button) bottomBar
					.findViewById(R.id.my_video_delete);
			Button selectAllButton = (Button) bottomBar
					.findViewById(R.id.my_video_all);
			// Delete is enabled only when at least one row is selected. When every row is
			// selected, for example 3 of 3, the select-all button is tagged true and relabelled to
			// invert the selection.
			if (selectedIds.size() > 0) {
				deleteButton.setEnabled(true);
			} else {
				deleteButton.setEnabled(false);
			}
			if (selectedIds.size() == adapter.getCount()) {// 复选框等于全部时候就取消
				selectAllButton.setTag(true);// 当前点击按钮状态为true
				selectAllButton.setText("反选");
				deleteButton.setPressed(true);// 让按钮为按下状态
			} else {
				selectAllButton.setTag(false);
				selectAllButton.setSelected(false);
				selectAllButton.setText("全选");
				deleteButton.setPressed(false);
			}
		}
	}

	/** Delete selected ids. */
	final void deleteSelected() {
		Logger.debug("deleteIds:"
				+ selectedIds.toString());
		// The urls are read before the selection is cleared, because they are looked up by the ids
		// in selectedIds.
		ArrayList deleteUrl = adapter.getSelectedUrls(selectedIds);
		clearSelection();
		// Follows onEditClick's exit path: the UI is reset and editMode is flipped, so this
		// expects to run while in edit mode.
		resetEditMode((Button) findViewById(R.id.top_right_button));
		editMode = !editMode;
		if (adapter.getCount() == 0) {// 如果把所有的删除了，就隐藏列表
			showEmptyView();
		}
		adapter.notifyDataSetChanged();
		Logger.debug("选中要删除的id"
				+ deleteUrl.toString());
		// The service is asked to delete only when some url was found. The refresh timer then
		// restarts, so the list reloads 1500 ms later.
		if (deleteUrl.size() > 0) {
			startDeleteService(deleteUrl);// 开始删除
			// 重新刷新
			cancelRefresh();
			scheduleRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_button:
			onEditClick(v);
			break;
		case R.id.my_video_delete:
			// Delete asks for confirmation first: cancel dismisses the dialog, and confirm goes to
			// RetryListener.
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.show();
			dialog.setCancelListener(new DialogDismissListener(this, dialog));
			dialog.setConfirmListener(new RetryListener(this));
			break;
		}
	}

	private void onEditClick(View v) {
		// With no rows there is nothing to edit, so the mode stays unchanged.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Leaving edit mode clears the selection and resumes the timed refresh. Entering it stops
		// the refresh so rows stay put while they are being checked.
		if (editMode) {
			resetEditMode((TextView) v);
			selectedIds.clear();
			adapter.clearSelection();
			scheduleRefresh();
		} else {
			enterEditMode((TextView) v);
			cancelRefresh();
		}
		editMode = !editMode;
	}

	/**
	 * Reset edit mode to default mode
	 */
	private void resetEditMode(TextView editButton) {
		editButton.setText("编辑");
		editButton.setTextColor(Color.BLACK);
		adapter.hideSelection();
		// Drops the bottom padding that enterEditMode added for the bar.
		listView.setPadding(0, 0, 0, 0);
		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
			Button selectAllButton = (Button) bottomBar.findViewById(R.id.my_video_all);
			selectAllButton.setTag(false);
			selectAllButton.setText("全选");
			((Button) bottomBar.findViewById(R.id.my_video_delete))
					.setEnabled(false);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_down));
			// The selection is cleared here only when the bar exists; without a bar, selectedIds
			// is left as it is.
			if (selectedIds.size() > 0) {
				selectedIds.clear();
			}
		}
	}

	private void enterEditMode(TextView editButton) {
		editButton.setText("取消");// 设置为取消
		editButton.setTextColor(getResources().getColor(R.color.red));
		adapter.showSelection(selectedIds);
		if (bottomBar == null) {
			initBottomBar();
		}
		if (bottomBar.getVisibility() != View.VISIBLE) {
			bottomBar.setVisibility(View.VISIBLE);
		}
		bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_up));
		// 35 dp of bottom padding keeps the last row clear of the bottom bar.
		int padding = DeviceUtil.dpToPx(this, 35.0F);
		listView.setPadding(0, 0, 0, padding);
	}

	/**
	 * 底部停靠条
	 */
	private void initBottomBar() {
		// Inflating a ViewStub removes it from the layout, so this must run only once.
		// enterEditMode calls it only while bottomBar is null.
		ViewStub parent = (ViewStub) findViewById(R.id.my_video_viewStub_left);
		bottomBar = (RelativeLayout) parent.inflate();
		Button delete = (Button) bottomBar.findViewById(R.id.my_video_delete);
		Button selectAll = (Button) bottomBar.findViewById(R.id.my_video_all);
		// A false tag means select-all is not active; onSelectChanged and resetEditMode keep it in
		// step with the selection.
		selectAll.setTag(false);
		selectAll.setOnClickListener(new SelectAllToggleListener(this, delete));
		delete.setOnClickListener(this);
	}

	/** Clear selected ids. */
	private void clearSelection() {
		selectedIds.clear();
	}

	/**
	 * Returns whether specified item is selected.
	 * 
	 * @return whether specified item is selected
	 */
	public boolean isSelected(long id) {
		// Boxes id to a Long, matching the boxed values that onSelectChanged adds.
		return selectedIds.contains(id);
	}

	public void back(View view) {
		onBackPressed();
	}
}
