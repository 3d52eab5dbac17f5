/*
 * Drives the main screen's bottom tab bar and the fragment area above it. Tab taps, page events
 * and back steps all end in showFragment, which hides the current fragment and adds or shows the
 * next one in R.id.content_wrapper. Each tab button carries a SearchHistory of fragment tags in
 * its view tag; pushFragment and removeFragment always work on the VideoSquare button's history,
 * while onMenuSelected and resetMenu pop or trim the given tab's history. currentMenu tracks the
 * selected tab, and lastSwitchTime throttles switches and refreshes. setUp must be called with a
 * FragmentManager before any fragment is shown.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartavel.R;
import com.gartavel.global.dialog.LoginDialog;
import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.pages.promotion.PromotionActivity;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.main.navigation.MainTab;
import com.gartavel.main.pages.main.navigation.PageTarget;
import com.gartavel.main.pages.main.model.SearchHistory;
import com.gartavel.main.pages.main.fragment.ChannelListFragment;
import com.gartavel.main.pages.main.fragment.DanceHomeFragment;
import com.gartavel.main.pages.main.fragment.GroupVideoListFragment;
import com.gartavel.main.pages.main.fragment.SearchHomeFragment;
import com.gartavel.main.pages.main.fragment.SearchResultFragment;
import com.gartavel.main.pages.main.fragment.TopicGroupListFragment;
import com.gartavel.main.pages.main.fragment.TopicVideoListFragment;
import com.gartavel.main.pages.main.fragment.UserCenterHomeFragment;
import com.gartavel.main.pages.main.fragment.VideoHomeFragment;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;

import java.util.LinkedList;

public class BottomMenu extends LinearLayout implements View.OnClickListener {

	private LinearLayout menuLayout;
	private FragmentManager fragmentManager;
	/**
	 * Fragment now visible in content_wrapper, or null before the first show; showFragment
	 * compares against it to skip repeats and hides it before showing the next one.
	 */
	private Fragment currentFragment;
	/**
	 * Cached home fragments, reused by their getters only while the FragmentManager still finds
	 * their tag.
	 */
	private VideoHomeFragment videoHomeFragment; 
	private DanceHomeFragment danceHomeFragment;
	private UserCenterHomeFragment userCenterHomeFragment;
	private SearchHomeFragment searchHomeFragment;
	private SearchResultFragment searchResultFragment;
	/**
	 * Selected tab, or null before any selection; selectMenuItem and setDefaultPage return at once
	 * when asked for this tab.
	 */
	private MainTab currentMenu;

	/**
	 * Must run before any show, push, remove or reset call, since all of them use fragmentManager.
	 */
	public void setUp(FragmentManager fm){
		this.fragmentManager = fm;
	}

	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Time in ms of the last accepted switch or refresh; -1 lets the first call pass.
	 * setDefaultPage needs more than 1000 ms since it and a reselect refresh needs more than 300
	 * ms, and both read and write this one field.
	 */
	private long lastSwitchTime = -1l;
	
	
	private void initView(Context context) {
		LinearLayout layout = (LinearLayout) inflate(context, R.layout.bottom_menu, this);
		this.menuLayout = (LinearLayout) layout.findViewById(R.id.btn_menu);
		setClickListeners();
	}
	
	private void setClickListeners() {
		if(this.menuLayout != null){
			// Child index in btn_menu is taken from each MainTab's code, so the layout's child
			// order must match those codes.
			BottomMenuItemButton user = (BottomMenuItemButton)menuLayout.getChildAt(MainTab.UserCenter.getCode());
			BottomMenuItemButton vidoeHome = (BottomMenuItemButton)menuLayout.getChildAt(MainTab.VideoSquare.getCode());
			BottomMenuItemButton danceHome = (BottomMenuItemButton)menuLayout.getChildAt(MainTab.DanceSquare.getCode());
			user.setOnClickListener(this);
			vidoeHome.setOnClickListener(this);
			danceHome.setOnClickListener(this);
		}
	}
	
	public void showFragment(Fragment fragment,String tag){
		// Showing the same instance again would only hide and re-show it, so the call ends here.
		if(this.currentFragment == fragment){
			return;
		}else{
			if(null != this.currentFragment){
				// The page being left is refreshed before it is hidden: VideoHomeFragment through
				// refreshPage, DanceHomeFragment through refresh; other types are hidden
				// unchanged.
				if(currentFragment instanceof VideoHomeFragment){
					((VideoHomeFragment)(currentFragment)).refreshPage();					
				}else if(currentFragment instanceof DanceHomeFragment){
					((DanceHomeFragment)(currentFragment)).refresh();
				}
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The first display attaches the fragment to content_wrapper under tag; later displays
			// only switch visibility, so the fragment stays added.
			if(!fragment.isAdded()){
				if(null != currentFragment)
					transaction.hide(currentFragment).add(R.id.content_wrapper, fragment, tag).commit();
				else
					transaction.add(R.id.content_wrapper, fragment,tag).commit();
			}else{
				transaction.hide(currentFragment).show(fragment).commit();
			}
			// Set right after commit, which is asynchronous, so the FragmentManager may not yet
			// show this change when the next call runs.
			this.currentFragment = fragment;
		}
	}

	
	/**
	 * Selects the tab before showing the page, the reverse of setDefaultPage's order; both leave
	 * the same state.
	 */
	public void showFragmentForMenu(Fragment fragment,String tag,MainTab menu){
		this.selectMenuItem(tag, menu);
		this.showFragment(fragment,tag);
	}
	
	public void setDefaultPage(MainTab menu){
		if(this.currentMenu == menu){
			return;
		}else if(System.currentTimeMillis() - lastSwitchTime > 1000){
			lastSwitchTime = System.currentTimeMillis();
			switch (menu) {
			case VideoSquare:
				this.showFragment(getVideoHomeFragment(),"video_home");
				this.selectMenuItem("video_home",menu);
				break;
			case DanceSquare:
				// DanceSquare and UserCenter need a session. A uid of -1 opens the register
				// dialog, any other uid the login dialog, each given this BottomMenu and the menu.
				// lastSwitchTime is already updated, so a dialog also starts the 1000 ms wait.
				if(AppSession.getInstance().isAuthenticated()){
					this.showFragment(getDanceHomeFragment(),"dance_square_home");
					this.selectMenuItem("dance_square_home",menu);
				}else if(AppSession.getInstance().getUid() == -1){
					RegisterDialog dialog = new RegisterDialog(getContext(), new DanceHomeClickListener(this, menu));
					dialog.show();
				}else{
					LoginDialog dialog  = new LoginDialog(getContext(), new DanceHomeDialogAction(this, menu));
					dialog.show();
				}
				
				break;
			case UserCenter:
				if(AppSession.getInstance().isAuthenticated()){
					this.showFragment(getUserCenterHomeFragment(),"user_center");
					this.selectMenuItem("user_center",menu);
				}else if(AppSession.getInstance().getUid() == -1){
					RegisterDialog dialog = new RegisterDialog(getContext(), new UserCenterClickListener(this, menu));
					dialog.show();
				}else{
					LoginDialog dialog  = new LoginDialog(getContext(), new UserCenterDialogAction(this, menu));
					dialog.show();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Deselects the previous tab and marks this one. Only a button without a history gets a new
	 * one seeded with tag, so an existing history keeps its entries.
	 */
	public void selectMenuItem(String tag,MainTab menuIndex){
		if(this.currentMenu == menuIndex){
			return;
		}else if(null != currentMenu){
			deselectMenuItem(this.currentMenu);
		}
		this.currentMenu = menuIndex;
		BottomMenuItemButton target = (BottomMenuItemButton) this.menuLayout.getChildAt(menuIndex.getCode());
		if(target.getTag() == null){
			SearchHistory history = new SearchHistory();
			history.push(tag);
			target.setTag(history);
		}
		target.setSelected(true);
	}
	
	private void deselectMenuItem(MainTab currentMenu){
		// Only setSelected is needed here, so the plain Button cast is enough.
		Button menuItem = (Button) this.menuLayout.getChildAt(currentMenu.getCode());
		if(null != menuItem){
			menuItem.setSelected(false);
		}
	}

	/**
	 * Turns a page event into navigation: list and search pages are pushed onto the VideoSquare
	 * history, while Promotion and VideoDetail start activities. data carries the page code as
	 * eventType and the payload as eventData.
	 */
	public void handlePageShowEvent(PageShowEvent event) {
		PageTarget type = event.getPageType();
		Bundle data = new Bundle();
		data.putInt("eventType", event.getPageType().getCode());
		data.putString("eventData", event.getEventData());	
		switch (type) {
		case VideoGroupList:
			pushFragment(createChannelListFragment(data),"video_group_list");
			break;
		case VideoList:
			pushFragment(createGroupVideoListFragment(data),"video_list");
			break;
		case TopicGroupList:
			pushFragment(createTopicGroupListFragment(data),"topic_group_list");
			break;
		case TopicVideoList:
			pushFragment(createTopicVideoListFragment(data),"topic_video_list");
			break;
		case Promotion:
			IntentUtils.startActivity(getContext(), PromotionActivity.class, data);
			break;
		case VideoDetail:
			// Without a session, VideoDetail gets its own Bundle holding only eventData, opened
			// once the dialog succeeds. With a session, the shared Bundle is passed.
			final Bundle extras = new Bundle();
			extras.putString("eventData", event.getEventData());
			if (!AppSession.getInstance().isAuthenticated()) {
				if (AppSession.getInstance().getUid() == -1) {
					RegisterDialog dialog = new RegisterDialog(getContext(), new VideoDetailClickListener(this, extras));
					dialog.show();
				} else {
					LoginDialog dialog = new LoginDialog(getContext(), new VideoDetailDialogAction(this, extras));
					dialog.show();
				}
			}else {
				IntentUtils.startActivity(getContext(), VideoDetailActivity.class, data);
			}
			break;
		case SearchHome:
			pushFragment(getSearchHomeFragment(data),"search_home");
			break;
		case SearchResult:
			pushFragment(getSearchResultFragment(data),"search_result");
			// Once results are pushed, the search home entry leaves both the history and the
			// FragmentManager, so popping the results does not land on it.
			removeFragment("search_home");
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the tag from the VideoSquare history and removes the fragment the manager finds under
	 * it. A tag that pushFragment suffixed with a timestamp does not match the plain name.
	 */
	public void removeFragment(String fragment){
		SearchHistory history = (SearchHistory) ((BottomMenuItemButton)menuLayout.getChildAt(MainTab.VideoSquare.getCode())).getTag();
		if(history != null){
			history.remove(fragment);
		}
		Fragment f = this.fragmentManager.findFragmentByTag(fragment);
		if(null != f)
			this.fragmentManager.beginTransaction().remove(f).commit();
	}
	
	/**
	 * Every pushed page goes onto the VideoSquare button's history, whichever tab is selected, and
	 * the button gets a history if it had none.
	 */
	public void pushFragment(Fragment fragment, String fragmentTag){
		BottomMenuItemButton videoTab = (BottomMenuItemButton)menuLayout.getChildAt(MainTab.VideoSquare.getCode());
		SearchHistory history;
		if(videoTab.getTag() == null){
			history = new SearchHistory();
		}else{
			history = (SearchHistory) videoTab.getTag();
		}
		// a tag already on the stack gets a timestamp suffix so each pushed fragment keeps a unique tag
		if(history.contains(fragmentTag))
			fragmentTag += System.currentTimeMillis();
		history.push(fragmentTag);
		videoTab.setTag(history);
		showFragment(fragment, fragmentTag);
		
	}
	
	
	/**
	 * Returns a tab to its root: each fragment above the first history entry is removed, the
	 * history is cut to that entry, and the root fragment is shown and its tab selected. With no
	 * history the tab is opened as if tapped.
	 */
	public void resetMenu(MainTab menu){
		BottomMenuItemButton currentButton = (BottomMenuItemButton) menuLayout.getChildAt(menu.getCode());
		if (null != currentButton){
			SearchHistory history = (SearchHistory) currentButton.getTag();
			if(history != null){
				LinkedList<String> records= history.getItems();
				int len = records.size();
				if(len > 1){
					// Index 0 is the root and stays; with three entries the fragments at 1 and 2
					// are removed.
					for(int i = 1; i < len; i ++){
						Fragment target = fragmentManager.findFragmentByTag(records.get(i));
						if(null != target){
							fragmentManager.beginTransaction().remove(target).commit();
						}
					}
				}
				history.keepFirst();
				currentButton.setTag(history);
				// The tag is null here; showFragment uses the tag only when adding a fragment not
				// yet added.
				this.showFragment(fragmentManager.findFragmentByTag(records.get(0)),null);
				this.selectMenuItem(records.get(0), menu);
			}else{
				handleMenuClick(currentButton,true);
			}
		}
	}

	public MainTab getCurrentMenu(){
		return this.currentMenu;
	}

	/**
	 * True when the current tab has no history or one entry, false when pages sit above its root.
	 * currentMenu must be set before this is called.
	 */
	public boolean isAtRoot() {
		BottomMenuItemButton currentButton = (BottomMenuItemButton) menuLayout.getChildAt(currentMenu.getCode());
		if(currentButton != null && currentButton.getTag() != null){
			SearchHistory history = (SearchHistory) currentButton.getTag();
			int count = history.getItems().size();
			if(count > 1)
				return false;
			else
				return true;
		}
		return true;
	}
	
	/**
	 * Deselects the tab and opens it again. If it was the current tab, currentMenu is cleared
	 * first so selectMenuItem does not return early. pushToBack clears the history and resets the
	 * tab; otherwise a root tap is replayed.
	 */
	public void clearMenuItem(MainTab menuIndex, Bundle extraData, boolean pushToBack){
		BottomMenuItemButton currentButton = (BottomMenuItemButton) menuLayout.getChildAt(menuIndex.getCode());
		currentButton.setSelected(false);	
		MainTab previous = this.currentMenu;
		if(previous == menuIndex){
			this.currentMenu = null;
		}
		if(pushToBack){
			currentButton.setTag(null);
			resetMenu(menuIndex);
		}else{
			// The button was deselected above, so handleMenuClick takes its navigation branch, not
			// the refresh.
			handleMenuClick(currentButton,true);
		}
		// If opening the tab selected nothing, as when a login or register dialog showed instead,
		// the previous tab comes back and this button stays selected only if it was that tab.
		if(null == this.currentMenu){
			this.currentMenu = previous;
			currentButton.setSelected(previous == menuIndex);
		}
	}
	
	/**
	 * Without a history, the next tap on this tab falls back to setDefaultPage.
	 */
	public void clearMenuTag(MainTab menuIndex){
		BottomMenuItemButton currentButton = (BottomMenuItemButton) menuLayout.getChildAt(menuIndex.getCode());
		if(currentButton != null)
			currentButton.setTag(null);
	}
	
	/**
	 * Back step for a tab: with pushToBack and a history, the top entry is popped and its fragment
	 * removed, then the new top is shown. Otherwise an empty history gives a null peek and the
	 * tab's default page opens. The tab is picked by button id; any id other than the two squares
	 * counts as UserCenter.
	 */
	public void onMenuSelected(MainTab menuIndex,Bundle extraData,boolean pushToBack) {
		BottomMenuItemButton currentButton = (BottomMenuItemButton) menuLayout.getChildAt(menuIndex.getCode());
		SearchHistory history = (SearchHistory) currentButton.getTag();
		String fragment2Remove;
		if(null != history && pushToBack){
			fragment2Remove = history.peek();
			history.pop();
			currentButton.setTag(history);
			if(null != fragment2Remove){
				Fragment removed = fragmentManager.findFragmentByTag(fragment2Remove);
				if(null != removed)
					fragmentManager.beginTransaction().remove(removed).commit();
			}
		}else{
			// This empty history is never stored on the button, so a history already on it stays
			// as it was.
			history = new SearchHistory();
		}
		String peek = history.peek();
		switch(currentButton.getId()){
		case R.id.menu_square:
			if(peek != null){
				this.showFragment(fragmentManager.findFragmentByTag(peek),peek);
				this.selectMenuItem(peek,MainTab.VideoSquare);
			}else{
				this.setDefaultPage(MainTab.VideoSquare);
			}
			break;
		case R.id.menu_dance_square:
			if(peek != null){
				this.showFragment(fragmentManager.findFragmentByTag(peek),peek);
				this.selectMenuItem(peek,MainTab.DanceSquare);
			}else{
				this.setDefaultPage(MainTab.DanceSquare);
			}
			break;
		default:
			if(peek != null){
				this.showFragment(fragmentManager.findFragmentByTag(peek),peek);
				this.selectMenuItem(peek,MainTab.UserCenter);
			}else{
				this.setDefaultPage(MainTab.UserCenter);
			}
			break;
		}
	}

	/**
	 * Shows the badge only on a tab that is not selected; for DanceSquare it also sets the
	 * session's dancer-square message flag.
	 */
	public void markMenuItemActive(MainTab menuIndex) {
		if(this.currentMenu != menuIndex){
			if(menuIndex == MainTab.DanceSquare){
				AppSession.getInstance().setDancerSquareMessage(true);
			}
			((BottomMenuItemButton) this.menuLayout.getChildAt(menuIndex.getCode())).setIndicatorVisible(true);
		}
	}

	/**
	 * A tap on the already selected tab refreshes it; any other tap opens the tab at the entry its
	 * history's peek returns, or at its default page when there is none. Every caller shown passes
	 * rootClick as true.
	 */
	private void handleMenuClick(BottomMenuItemButton view,boolean rootClick){
		// Any tap hides the badge set by markMenuItemActive.
		view.setIndicatorVisible(false);
		SearchHistory history = (SearchHistory) view.getTag();
		if(null == history){
			history = new SearchHistory();
		}
		if(rootClick && view.isSelected()){
			// tapping the already selected tab refreshes its home page, throttled to 300 ms
			long currentTime = System.currentTimeMillis();
			long timeCost = currentTime - lastSwitchTime;
			if(timeCost > 300){
				lastSwitchTime = currentTime;
				switch(view.getId()){
				case R.id.menu_square:
					// Refreshes only while the history is single, so with pages pushed above the
					// root the tap does nothing.
					if(history.isSingle()){
						if(getVideoHomeFragment() != null){
							getVideoHomeFragment().scrollToTopAndRefresh();
						}						
					}
					break;
				case R.id.menu_dance_square:
					if(history.isSingle()){
						if(getVideoHomeFragment() != null){
							getDanceHomeFragment().startRefreshing();		}				
					}
					break;
				default:
					break;
				}
			}
		}else{
			// Without a history, the fresh empty one gives null and the default page opens.
			String dest = history.peek();
			switch(view.getId()){
			case R.id.menu_square:
				if(dest != null){
					this.showFragment(fragmentManager.findFragmentByTag(dest),dest);
					this.selectMenuItem(dest,MainTab.VideoSquare);
				}else{
					this.setDefaultPage(MainTab.VideoSquare);
				}
				break;
			case R.id.menu_dance_square:
				if(dest != null){
					this.showFragment(fragmentManager.findFragmentByTag(dest),dest);
					this.selectMenuItem(dest,MainTab.DanceSquare);
				}else{
					this.setDefaultPage(MainTab.DanceSquare);
				}
				break;
			default:
				if(dest != null){
					this.showFragment(fragmentManager.findFragmentByTag(dest),dest);
					this.selectMenuItem(dest,MainTab.UserCenter);
				}else{
					this.setDefaultPage(MainTab.UserCenter);
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		handleMenuClick((BottomMenuItemButton)v,true);
		
	}
	
	
	
	/**
	 * Makes a new instance when none is cached or the manager no longer finds video_home, as
	 * before the first add has committed.
	 */
	public VideoHomeFragment getVideoHomeFragment(){
		if(null == videoHomeFragment || fragmentManager.findFragmentByTag("video_home") == null)
			videoHomeFragment = VideoHomeFragment.newInstance();
		return videoHomeFragment;
	}
	
	public DanceHomeFragment getDanceHomeFragment(){
		if(null == danceHomeFragment || fragmentManager.findFragmentByTag("dance_square_home") == null)
			danceHomeFragment = DanceHomeFragment.newInstance();
		return danceHomeFragment;
	}
	
	public UserCenterHomeFragment getUserCenterHomeFragment(){
		if(null == userCenterHomeFragment || fragmentManager.findFragmentByTag("user_center") == null)
			userCenterHomeFragment = UserCenterHomeFragment.newInstance();
		return userCenterHomeFragment;
	}
	
	/**
	 * data is used only when a new instance is made; a cached instance keeps the arguments it was
	 * created with.
	 */
	public SearchHomeFragment getSearchHomeFragment(Bundle data){
		if(null == searchHomeFragment || fragmentManager.findFragmentByTag("search_home") == null)
			searchHomeFragment = SearchHomeFragment.newInstance(data);
		return searchHomeFragment;
	}
	
	public SearchResultFragment getSearchResultFragment(Bundle data){
		// A new instance each time, so a second search never shows the earlier one's results.
		searchResultFragment = SearchResultFragment.newInstance(data);
		return searchResultFragment;
	}
	
	
	/**
	 * Each list page event makes a new fragment from the event Bundle; pushFragment gives repeated
	 * tags a unique suffix.
	 */
	public ChannelListFragment createChannelListFragment(Bundle data){
		ChannelListFragment tell = ChannelListFragment.newInstance(data);
		return tell;
	}
	
	public TopicGroupListFragment createTopicGroupListFragment(Bundle data){
		TopicGroupListFragment tst = TopicGroupListFragment.newInstance(data);
		return tst;
	}
	
	public GroupVideoListFragment createGroupVideoListFragment(Bundle data){
		GroupVideoListFragment gvl = GroupVideoListFragment.newInstance(data);
		return gvl;
	} 
	
	public TopicVideoListFragment createTopicVideoListFragment(Bundle data){
		TopicVideoListFragment tvl = TopicVideoListFragment.newInstance(data);
		return tvl;
	} 
}
