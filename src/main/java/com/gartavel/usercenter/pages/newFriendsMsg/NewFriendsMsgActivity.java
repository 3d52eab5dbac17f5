/*
 * Screen listing friend invitations for the signed-in user, loaded from the invite repository into
 * a NewFriendsAdapter. onCreate builds the views, configures the title bar, registers with
 * EventBus and clears the session's new-friend flag. Each NewFriendActivityDelEvent reloads the
 * list, and onDestroy unregisters. Back behaves differently when the screen was opened with the
 * offLineNotify extra.
 */
package com.gartavel.usercenter.pages.newFriendsMsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.NewFriendActivityDelEvent;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;
import com.gartavel.usercenter.pages.newFriendsMsg.friendRequests.NewFriendsAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewFriendsMsgActivity extends IMBaseActivity
{
    private View rootView;
    private List friendList;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.rootView = View.inflate(this, R.layout.activity_new_friends_msg, null);
        setContentView(this.rootView);
        // initViews must run after setContentView, because it looks up the list view in the
        // inflated layout.
        initViews();
        this.initHeader();
        Logger.debug("NewFriendsMsgActivity");
        // Undone in onDestroy; without the unregister the activity would stay registered after it
        // is gone.
        EventBus.getDefault().register(this);
        AppSession.getInstance().setNewFriendApply(false);
    }
    private void initHeader()
    {
        RelativeLayout layout_titlebar = (RelativeLayout)findViewById(R.id.layout_titlebar);
        ((TextView)findViewById(R.id.title_tv)).setText(getString(R.string.new_friends_msg));
        findViewById(R.id.back_img).setVisibility(View.GONE);
        ImageView imgedit = (ImageView)findViewById(R.id.imgedit);
        imgedit.setVisibility(View.VISIBLE);
        imgedit.setImageResource(R.drawable.add_contact_btn_bg);
        // The listener sits on the whole title bar, not just the add icon, so a tap anywhere on it
        // opens AddContactActivity.
        layout_titlebar.setOnClickListener(new AddContactClickListener(this));
    }
    private void initViews()
    {
        this.listView = ((ListView)findViewById(R.id.listView));
        this.loadFriendList();
    }
    private void loadFriendList()
    {
        // Each call queries again and installs a new adapter, replacing the old one.
        this.friendList = DatabaseManager.getInstance().getInviteRepository().findByCurrentUid(AppSession.getInstance().getUid());
        NewFriendsAdapter adpater = new NewFriendsAdapter(this, 1, this.friendList);
        this.listView.setAdapter(adpater);
    }

    protected void onDestroy()
    {
        this.rootView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread, where setAdapter must
     * run.
     */
    public void onEventMainThread(NewFriendActivityDelEvent event)
    {
        this.loadFriendList();
    }
    public void back(View v)
    {
        onBackPressed();
    }
    @Override
    public void onBackPressed()
    {
        // When opened with offLineNotify true, back starts MainActivity through a launcher MAIN
        // intent and finishes this screen instead of returning to the previous one.
        if (getIntent().getBooleanExtra("offLineNotify", false))
        {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
