/*
 * Shows two tabs of videos, local videos and favourites, in one ListView, with an edit mode for
 * selecting and deleting items. onResume reloads both lists and rebinds the listeners, and
 * loadList builds a fresh VideoAdapter for the current tab or shows the empty view instead. The
 * edit button toggles editMode, attaches the inflated bottomBar to the content layout's parent,
 * and pads the list so the bar does not cover it. The package's listener classes read and change
 * the package-private fields directly. The adapter reports selection changes back through
 * onSelectionChanged, which sets the state of the delete and select-all buttons.
 */
package com.gartavel.usercenter.pages.myVideo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.usercenter.pages.myVideo.adapter.SelectMode;
import com.gartavel.usercenter.pages.myVideo.adapter.SelectionListener;
import com.gartavel.usercenter.pages.myVideo.adapter.VideoAdapter;
import com.gartavel.usercenter.pages.myVideo.adapter.VideoPageType;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

import java.util.ArrayList;

public class MyVideoActivity extends NormalActivity implements View.OnClickListener,SelectionListener{
	
	private ImageView myVideoIndicator;
	private ImageView favouriteIndicator;
	private Button editButton;
	/**
	 * Package-private so SelectAllListener can read and change its label.
	 */
	Button selectAllButton;
	private Button deleteButton;
	private TextView myVideoTab;
	private TextView favouriteTab;
	
	ListView listView;
	private LinearLayout contentLayout;
	/**
	 * Assigned only when edit mode is first entered, so it is null until then.
	 */
	ViewGroup listParent;
	private LinearLayout emptyView;
	
	/**
	 * Replaced on each loadList call with a non-empty list; it stays null if no list has had items
	 * yet.
	 */
	VideoAdapter adapter;

	/**
	 * Inflated once and kept detached; it is added to listParent on entering edit mode and removed
	 * on leaving it.
	 */
	ViewGroup bottomBar;
	
	/**
	 * While true, tab clicks and row taps are ignored and onResume skips its reload.
	 */
	Boolean editMode=false;
	/**
	 * Time of the last accepted edit-button click, used for a 1000 ms debounce.
	 */
	private long lastClickTime;
	/**
	 * 0 selects myVideoList and 1 selects favouriteList throughout the package.
	 */
	int currentTab=0;
	
	/**
	 * Raw lists that setupListeners reloads on each resume outside edit mode; they are null until
	 * the first resume.
	 */
	ArrayList myVideoList;
	ArrayList favouriteList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video);
		initViews();
		initTitle();
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.my_video));
	}

	private void initViews() {
		myVideoIndicator=(ImageView) findViewById(R.id.my_video_indicator);
		favouriteIndicator=(ImageView) findViewById(R.id.favorite_indicator);
		editButton=(Button) findViewById(R.id.btn_edit);
		myVideoTab=(TextView)findViewById(R.id.tv_myvideo);
		editButton=(Button)findViewById(R.id.btn_edit);
		favouriteTab=(TextView)findViewById(R.id.tv_favourite);
		listView=(ListView)findViewById(R.id.my_video_list);
		contentLayout=(LinearLayout)findViewById(R.id.ll_content);
		bottomBar=(ViewGroup) View.inflate(this, R.layout.my_video_bottom_bar, null);
		deleteButton=(Button)bottomBar.findViewById(R.id.delete_btn);
		selectAllButton=(Button) bottomBar.findViewById(R.id.select_all_btn);
		// Only styles the tabs here; the list data is first loaded in onResume.
		switchTab(0);
		
	}

	/**
	 * An empty list shows the tab's empty message and keeps the previous adapter. Otherwise a new
	 * adapter replaces the old one, so the selection starts fresh. The favourites adapter also
	 * gets VideoPageType.FAVOURATEVIDEO.
	 */
	private void loadList(int currentTab) {
		if (currentTab==0) {
			if (myVideoList.size()==0) {
				showEmptyMessage(R.string.no_video);
			} else {
				hideEmptyView();
				adapter = new VideoAdapter(this, myVideoList,this);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}
			
		} else {
			if (favouriteList==null||favouriteList.size()==0) {
				showEmptyMessage(R.string.no_favourite);
			} else {
				hideEmptyView();
				adapter = new VideoAdapter(this, favouriteList,this,VideoPageType.FAVOURATEVIDEO);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skipping this in edit mode keeps the current adapter and selection when the user returns
		// to the activity.
		if (!editMode) {
			setupListeners();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
	private void setupListeners() {
		myVideoTab.setOnClickListener(this);
		favouriteTab.setOnClickListener(this);
		editButton.setOnClickListener(this);
		myVideoList = VideoItem.loadLocalVideos();
		favouriteList = VideoItem.loadFavorites();
		
		loadList(currentTab);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
	}



	/**
	 * Changes only the indicators and text colours; callers set currentTab themselves. Values
	 * other than 0 and 1 do nothing.
	 */
	private void switchTab(int tab) {
		switch (tab) {
		case 0:
			myVideoIndicator.setVisibility(View.VISIBLE);
			favouriteIndicator.setVisibility(View.GONE);
			myVideoTab.setTextColor(getResources().getColor(R.color.red));
			favouriteTab.setTextColor(getResources().getColor(R.color.grey));
			break;
		case 1:
			myVideoIndicator.setVisibility(View.GONE);
			favouriteIndicator.setVisibility(View.VISIBLE);
			favouriteTab.setTextColor(getResources().getColor(R.color.red));
			myVideoTab.setTextColor(getResources().getColor(R.color.grey));
			break;

		default:
			break;
		}

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_myvideo:
			if (!editMode) {
				// Runs even though editMode is false, clearing any leftover selection and removing
				// the bar if it is attached.
				exitEditMode();
				switchTab(0);
				currentTab=0;
				loadList(currentTab);
			}
			break;
		case R.id.tv_favourite:
			if (!editMode) {
				exitEditMode();
				currentTab=1;
				switchTab(1);
				loadList(currentTab);
			}
			break;
		case R.id.btn_edit:
			// The edit button does nothing when the current tab's list is null or empty.
			if ((currentTab == 0 && (myVideoList == null || myVideoList.size() == 0))
					|| (currentTab == 1 && (favouriteList == null || favouriteList.size() == 0))) {
				break;
			}
			long thisClickTime = System.currentTimeMillis();
			// For example, with a click accepted at 5000 ms, a click at 5800 is dropped (800 is
			// not above 1000), while one at 6100 is accepted.
			if (thisClickTime - lastClickTime > 1000) {
				lastClickTime = thisClickTime;
				// The label decides the direction: "编辑" enters edit mode, and any other label
				// leaves it.
				if (editButton.getText().equals("编辑")) {
					editMode = true;
					editButton.setText("取消");
					editButton.setTextColor(getResources().getColor(R.color.red));
					listParent = (ViewGroup) contentLayout.getParent();

					deleteButton.setOnClickListener(new EditButtonListener(
							this));
					selectAllButton
							.setOnClickListener(new SelectAllListener(
									this));

					// The 60 dp bottom padding lets the last rows scroll above the attached bar.
					listView.setPadding(0, 0, 0,
							DeviceUtil.dpToPx(this, 60.0f));

					listParent.addView(bottomBar);

					AnimationSet set = new AnimationSet(true);
					// Moves on the Y axis from one own-height down back to its place over 500 ms,
					// so the bar's children slide up with a 0.5 delay between them.
					Animation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					animation.setDuration(500);
					set.addAnimation(animation);
					LayoutAnimationController controller = new LayoutAnimationController(
							set, 0.5f);
					bottomBar.setLayoutAnimation(controller);
					// The adapter is redrawn after its flag is set, so the rows show edit mode.
					adapter.editMode = true;
					adapter.notifyDataSetChanged();

				} else {
					exitEditMode();
				}
			}
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * Selection and button state are reset before the bar is removed. resetEditButton can show the
	 * empty view again after hideEmptyView if the adapter has no items. The bar is removed only
	 * when listParent has been set, which happens on the first entry to edit mode.
	 */
	private void exitEditMode() {
		editMode=false;
		if (adapter != null) {
			adapter.clearSelection();
		}
		hideEmptyView();
		resetSelection();
		resetEditButton();
		if (bottomBar != null&&listParent!=null) {
			deleteButton.setClickable(false);
			deleteButton.setBackgroundResource(R.drawable.bottom_icon_pressed);
			selectAllButton.setText("全选");
			listView.setPadding(0, 0, 0, 0);
			listParent.removeView(bottomBar);
		}
		
	}

	private void showEmptyMessage(int id) {
		if (listView.getVisibility() != View.GONE) {
			listView.setVisibility(View.GONE);
		}
		if (getEmptyView().getVisibility() != View.VISIBLE) {
			getEmptyView().setVisibility(View.VISIBLE);
		}
		((TextView)getEmptyView().getChildAt(1)).setText(id);
	}
	private void hideEmptyView() {
		if (getEmptyView().getVisibility() != View.GONE) {
			getEmptyView().setVisibility(View.GONE);
		}
	}
	
	private LinearLayout getEmptyView() {
		// Looked up on first use and cached afterwards.
		if (emptyView == null) {
			
			emptyView = (LinearLayout) findViewById(R.id.ll_emptyview);
		}
		return emptyView;
	}
		
	final void resetSelection() {
		if (selectAllButton != null) {
			selectAllButton.setText("全选");
		}
		if (adapter != null) {
			// Puts the adapter in DELTENONE along with resetting the label to "全选".
			adapter.setSelectMode(SelectMode.DELTENONE);
		}

	}

	/**
	 * reset edit button and adapter editMode
	 */
	final void resetEditButton() {
		if (editButton != null) {
			editButton.setText("编辑");
			editButton.setTextColor(Color.BLACK);
		}
		if (adapter != null) {
			adapter.editMode = false;
			adapter.notifyDataSetChanged();
			// This covers a list emptied by deletion, switching the screen to the tab's empty
			// message.
			if (adapter.getCount() <= 0) {
				showEmptyMessage(currentTab==0?R.string.no_video:R.string.no_favourite);
			}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back leaves edit mode instead of closing the activity.
		if (editMode) {
			editMode=false;
			resetSelection();
			resetEditButton();
			listView.setPadding(0, 0, 0, 0);
			listParent.removeView(bottomBar);
		} else {
			finish();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		bottomBar = null;
		super.onDestroy();
	}

	@Override
	public void onSelectionChanged(int currentSelectedCount,
			int totalSelectedCount, SelectMode selectMode) {
		// In NONE mode the buttons follow the counts. For example, 3 of 3 gives "反选" so the next
		// click clears, 2 of 3 gives "全选", and 0 disables delete. DELTEALL enables delete, and any
		// other mode disables it.
		if (selectMode == SelectMode.NONE) {
			if (currentSelectedCount == 0) {
				deleteButton.setEnabled(false);
				deleteButton
						.setBackgroundResource(R.drawable.bottom_icon_pressed);
				selectAllButton.setText("全选");
			} else {
				deleteButton.setBackgroundResource(R.drawable.bottom_icon);
				deleteButton.setEnabled(true);
				if (currentSelectedCount == totalSelectedCount) {
					selectAllButton.setText("反选");
				} else {
					selectAllButton.setText("全选");
				}

			}

		} else if (selectMode == SelectMode.DELTEALL) {
			deleteButton.setEnabled(true);
			deleteButton.setBackgroundResource(R.drawable.bottom_icon);
			selectAllButton.setText("反选");

		} else {
			deleteButton.setEnabled(false);
			deleteButton.setBackgroundResource(R.drawable.bottom_icon_pressed);
			selectAllButton.setText("全选");
		}
		
	}
}
