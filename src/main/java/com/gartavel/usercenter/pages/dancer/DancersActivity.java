/*
 * Screen listing the user's friends. Contacts come from the local database, are sorted by
 * ContactKeyComparator and feed a ContactAdapter. A header row opens new-friend requests, a side
 * bar jumps to a letter, a scroll listener drives a floating section header, and a search box
 * filters by nickname or pinyin. Pull-to-refresh asks the server for the friend list; onSuccess
 * replaces the list with a non-empty result and hands it to SaveFriendsTask for storage. Several
 * helper classes in this package hold the activity and read its package-private fields directly,
 * so initViews must assign those fields before any listener can fire.
 */
package com.gartavel.usercenter.pages.dancer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.event.AppBottomMessageEvent.BottomStatus;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.PinyinHelper;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.main.pages.weather.view.SideBar;
import com.gartavel.usercenter.adapter.ContactAdapter;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 舞友列表页
 */
public class DancersActivity extends IMBaseActivity implements SectionIndexer,NetworkCallback {

    InputMethodManager inputMethodManager;
    LinearLayout sectionHeader;
    TextView sectionHeaderText;
    /**
     * The current sorted contact list. loadContacts and parseFriends replace it wholesale, and its
     * positions do not count list headers.
     */
    List contacts;
    private TextView emptyView;
    EditText searchEdit;
    ImageButton clearButton;
    ContactAdapter adapter;
    private PinyinHelper pinyin;
    private ImageView newFriendsBadge;
    PullToRefreshListView listView;
    View headerView;
    private View emptyLayout;
    VolleyRequester requester;
    private Handler handler = new Handler();
    /**
     * The first visible contact index from the previous scroll callback, so
     * SectionHeaderScrollListener resets the section header only when it changes; -1 means none
     * yet.
     */
    int lastScrollPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requester = new VolleyRequester(this, this);
        setContentView(R.layout.activity_contact);
        // Registered here and unregistered in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyLayout     = findViewById(R.id.contact_empty_layout);
        // initRefresh must run before initHeaderView and updateList, because both of them use
        // listView.
        initRefresh();
        sectionHeader = (LinearLayout) findViewById(R.id.section_header);
        sectionHeaderText = (TextView) findViewById(R.id.section_header_text);
        contacts = new ArrayList<>();
        pinyin = PinyinHelper.getInstance();
        emptyView = (TextView) findViewById(R.id.contact_empty_view);
        initHeaderView();
        // Runs before initSearch. filterContacts still checks adapter for null, because updateList
        // leaves it unset when there is nothing to show.
        updateList();
        initSideBar();
        initListeners();
        initSearch();
        if (AppSession.getInstance().isAddNewFriend()) {
            AppSession.getInstance().setAddNewFriend(false);
        }
    }

    /**
     * 下拉刷新组件初始化
     */
    private void initRefresh(){
        listView = (PullToRefreshListView) findViewById(R.id.contact_list);
        listView.setOnRefreshListener(new DancersRefreshListener(this));
    }

    /**
     * 列表头部区域View初始化
     */
    private void initHeaderView(){
        headerView = View.inflate(DancersActivity.this, R.layout.contact_list_header_view, null);
        newFriendsBadge = (ImageView) headerView.findViewById(R.id.new_friends_badge);
        headerView.findViewById(R.id.new_friends_layout).setOnClickListener(new OpenNewFriendsListener(this));
        listView.addHeader(headerView);
    }

    /**
     * 搜索组件初始化
     */
    private void initSearch(){
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    private void initListeners(){
        listView.setOnScrollListener(new SectionHeaderScrollListener(this));
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void initSideBar(){
        SideBar sideBar = (SideBar)findViewById(R.id.sideBar);
        TextView textView = (TextView)findViewById(R.id.sideBarText);
        sideBar.setTextView(textView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
    }

    private void updateList() {
        loadContacts();
        // The list stays visible with no contacts when a friend request is pending or the invite
        // repository reports invites, so the header row that leads to new friends remains
        // reachable.
        int num = DatabaseManager.getInstance().getInviteRepository().hasInvites();
        if (contacts.size() > 0 || AppSession.getInstance().isNewFriendApply() || num > 0) {
            adapter = new ContactAdapter(this, contacts);
            listView.setAdapter(adapter);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar(){
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.main_title_bar);
        TextView hint = (TextView) findViewById(R.id.titlebar_hint);
        hint.setText(getString(R.string.my_dancers));
        View back = findViewById(R.id.titlebar_back);
        back.setVisibility(View.GONE);
        ImageView menuBtn = (ImageView) findViewById(R.id.titlebar_menu);
        menuBtn.setVisibility(View.VISIBLE);
        menuBtn.setImageResource(R.drawable.contact_add_friend);
        // The listener is set on the whole title bar, not just the menu icon, so a tap anywhere on
        // the bar opens AddContactActivity.
        titleBar.setOnClickListener(new OpenAddContactListener(this));
    }

    @Override
    public void onResume() {
        // The flag is cleared before reloading, so each request causes one reload.
        if (AppSession.getInstance().getRefreshContact()) {
            AppSession.getInstance().setRefreshContact(false);
            refreshContacts();
        }
        // newFriendsBadge exists by now because onCreate runs initHeaderView before any onResume.
        if (AppSession.getInstance().isNewFriendApply()) {
            newFriendsBadge.setVisibility(View.VISIBLE);
        } else {
            newFriendsBadge.setVisibility(View.GONE);
        }
        super.onResume();
    }

    public void refreshContacts() {
        updateList();
    }

    private void loadContacts() {
        // The old list object is emptied before the repository's list replaces it.
        if (contacts != null)
            contacts.clear();
        contacts = DatabaseManager.getInstance().getDownloadRepository().getAllContacts();
        Collections.sort(contacts, new ContactKeyComparator(this));
    }

    /**
     * 底部消息事件处理
     * @param event AppBottomMessageEvent
     */
    public void onEventMainThread(AppBottomMessageEvent event) {
        // Only these three styles are handled, and any other style is ignored. An add-friend event
        // only shows the badge and does not reload; confirm and dancer events reload from the
        // database.
        if (event.getStyle() == BottomStatus.SELFSQUARE_ADDFRIEND) {
            newFriendsBadge.setVisibility(View.VISIBLE);
            AppSession.getInstance().setRefreshContact(false);
        } else if (event.getStyle() == BottomStatus.SELFSQUARE_CONFIRMFRIEND) {
            refreshContacts();
            AppSession.getInstance().setAddNewFriend(false);
        } else if (event.getStyle() == BottomStatus.SELFSQUARE_DANCER) {
            refreshContacts();
            AppSession.getInstance().setRefreshContact(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.releaseImages();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Object[] getSections() {
        // No section label objects are provided; callers use the character-code sections of the
        // two methods below.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Sections are character codes of the first character of getNickNameEn, so a key starting
        // with 'A' gives section 65. Keys must be non-empty, and position must be a valid contact
        // index.
        ContactEntry contact = (ContactEntry) contacts.get(position);
        String key = contact.getNickNameEn();
        return key.charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan returns the first contact whose key starts with that code. Because
        // contacts is sorted by key, that index is where the section begins. Returns -1 when no
        // key starts with the code.
        for (int i = 0; i < contacts.size(); i++) {
            ContactEntry contact = (ContactEntry) contacts.get(i);
            String key = contact.getNickNameEn();
            if (key.charAt(0) == sectionIndex)
                return i;
        }
        return -1;
    }

    void filterContacts(String searchKey) {
        List newContacts = new ArrayList();
        // With no search text, the full contacts list itself is used rather than a copy, so the
        // sort below reorders contacts in place.
        if (TextUtils.isEmpty(searchKey)) {
            newContacts = contacts;
            emptyView.setVisibility(View.GONE);
        } else {
            newContacts.clear();
            for (Iterator iterator = contacts.iterator(); iterator.hasNext(); ) {
                ContactEntry user = (ContactEntry) iterator.next();
                String nickname = user.getNickName();
                // A contact matches if its nickname contains the text, case-sensitively, or if its
                // pinyin form starts with it; for example, "li" matches a nickname whose pinyin
                // begins with li.
                if (nickname.contains(searchKey) || pinyin.toPinyin(nickname).startsWith(searchKey)) {
                    newContacts.add(user);
                }
            }
        }
        // Same order as loadContacts: '#' keys first and '@' last.
        Collections.sort(newContacts, new ContactKeyComparator(this));
        if (adapter != null) {
            adapter.setContacts(newContacts);
        }
        // An empty result shows emptyView, which also covers the case of having no contacts at
        // all.
        if (newContacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(final JsonResponse response) {
        try {
            // Only responses tagged by DancersRefreshListener are parsed, and only when
            // state.status is 10000. A missing state object throws JSONException, which lands in
            // the catch.
            if ("tag_refresh_friends".equals(response.getTag())) {
                if (response.getJson().length() > 0 && 10000 == response.getJson().getJSONObject("state").getInt("status")) {
                    Logger.debug(response.getJson().toString());
                    parseFriends(response);
                }
            }
            // The refresh indicator is stopped on every path, including the JSON failure below.
            listView.onRefreshComplete();
        } catch (JSONException ex) {
            ex.printStackTrace();
            listView.onRefreshComplete();
        }
    }

    private void parseFriends(JsonResponse response) {
        try {
            JSONObject data = response.getJson().getJSONObject("data");
            JSONArray array = data.getJSONArray("friends");
            long uid = AppSession.getInstance().getUid();
            List items = new ArrayList();
            // An empty friends array leaves contacts and the adapter untouched, so a refresh never
            // clears the displayed list.
            if (array.length() > 0){
                for (int i = 0; i < array.length(); i ++){
                    JSONObject o = array.getJSONObject(i);
                    ContactEntry entry = new ContactEntry();
                    entry.setCurrentUid(uid);
                    // optLong and optString return defaults for missing fields instead of
                    // throwing, so one incomplete item does not abort the parse.
                    entry.setId(Long.valueOf(o.optLong("id")));
                    entry.setNickName(o.optString("userName"));
                    entry.setAvatar(o.optString("headPic"));
                    entry.setUsername(o.optString("hxUserName"));
                    items.add(entry);
                }
                // From here on, items and contacts are the same list object. That object is also
                // handed to SaveFriendsTask while the adapter displays it.
                contacts = items;
                Collections.sort(contacts, new ContactKeyComparatorAlt(this));
                TaskRunner.start(new SaveFriendsTask(this, items));
                adapter.setContacts(contacts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestResult result) {
        // Only an active refresh is completed; an error with no refresh in progress changes
        // nothing.
        if (listView != null && listView.isRefreshing()){
            listView.onRefreshComplete();
        }
    }
}
