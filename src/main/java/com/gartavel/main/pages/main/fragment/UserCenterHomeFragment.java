/*
 * Shows the user center: name, team, dance age and avatar from the local user repository, and four
 * items that each open another activity. On creation, a uid other than -1 triggers a quiet request
 * to "/userFriend/getFriend.do". A reply with status 10000 updates the dance age label and the
 * stored team age, and replaces the stored contacts when friends are returned. EventBus
 * registration in onAttach and removal in onDetach let chat and bottom-message events turn on the
 * item statuses. onResume, which also runs when the fragment is shown again, reloads the profile
 * when the session flags a user update or switch. onCreateView must run before onActivityCreated,
 * because materialLayout is assigned in addCustomActionBar.
 */
package com.gartavel.main.pages.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.components.downloads.pages.VideoDownloadListActivity;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.event.AppBottomMessageEvent.BottomStatus;
import com.gartavel.global.event.NewChatMessageEvent;
import com.gartavel.global.event.UpdateDanceHomeEvent;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.main.pages.main.view.UsercenterItemView;
import com.gartavel.usercenter.pages.dancer.DancersActivity;
import com.gartavel.usercenter.pages.message.MessageActivity;
import com.gartavel.usercenter.pages.myVideo.MyVideoActivity;
import com.gartavel.usercenter.pages.setting.SettingActivity;
import com.gartavel.usercenter.pages.userMaterial.UserMaterialActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterHomeFragment extends Fragment implements View.OnClickListener, NetworkCallback {

    private TextView settingsButton;
    private TextView nameText;
    private TextView teamText;
    private TextView danceAgeText;
    private RelativeLayout materialLayout;
    private UsercenterItemView videoItem;
    private UsercenterItemView messageItem;
    private UsercenterItemView friendItem;
    private UsercenterItemView downloadItem;
    /**
     * Text shown after "舞龄 : ". It starts as "暂无" and is replaced by the profile, the friends
     * reply or the session.
     */
    private String danceAge = "暂无";
    CustomImageView avatarImage;
    /**
     * Assigned in onActivityCreated; parseFriends reads the uid from it for each contact.
     */
    AppSession session;
    /**
     * Used both to send the friends request and to match its reply in onSuccess and
     * handleResponse.
     */
    final String requestTag = "updateConnaction";

    public static UserCenterHomeFragment newInstance() {
        UserCenterHomeFragment cf = new UserCenterHomeFragment();
        return cf;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // A uid of -1 skips the friends request entirely.
        if (AppSession.getInstance().getUid() != -1) { // 获取好友列表
            requestFriends();
        }
    }

    private void requestFriends() {
        JSONObject json = new JSONObject();
        // A new requester is built for each call. onAttach runs before onCreate, so getActivity()
        // is set here.
        VolleyRequester requester = new VolleyRequester(getActivity(), this);
        requester.requestQuietly(requestTag, "/userFriend/getFriend.do", json);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        Logger.debug("onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_usercenter_home, container, false);
        this.addCustomActionBar(rootView);
        return rootView;
    }

    private void addCustomActionBar(final View rootView) {
        avatarImage = (CustomImageView) rootView.findViewById(R.id.user_center_home_avatar);
        UserProfile profile = DatabaseManager.getInstance().getUserRepository()
                .loadUser(Long.valueOf(AppSession.getInstance().getUid()));
        teamText = (TextView) rootView.findViewById(R.id.user_center_home_team);
        nameText = (TextView) rootView.findViewById(R.id.user_center_home_nick_name);
        danceAgeText = (TextView) rootView.findViewById(R.id.user_center_home_dance_age);
        TextView pageTitle = (TextView) rootView.findViewById(R.id.title_bar_title_text);
        pageTitle.setText(getString(R.string.user_center));
        // The profile is loaded with the session uid and used directly for the name, the team and
        // the avatar.
        nameText.setText(profile.getNickName());
        teamText.setText("舞队 : " + profile.getTeam());
        // The label is set before danceAge takes the profile's team age, so the first view shows
        // the older value ("暂无" at first). The profile value appears when onResume sets the label
        // again.
        danceAgeText.setText("舞龄 : " + danceAge);
        this.danceAge = profile.getTeamAge();
        materialLayout = (RelativeLayout) rootView.findViewById(R.id.user_center_home_settings);
        loadAvatar(profile.getAvatar());
        bindItems(rootView);
    }

    private void bindItems(View rootView) {
        this.videoItem = (UsercenterItemView) rootView.findViewById(R.id.usercenter_item_myvideo);
        this.messageItem = (UsercenterItemView) rootView.findViewById(R.id.usercenter_item_message);
        this.friendItem = (UsercenterItemView) rootView.findViewById(R.id.usercenter_item_friend);
        this.downloadItem = (UsercenterItemView) rootView.findViewById(R.id.usercenter_item_download);
        // Texts and statuses are filled in before the click listeners are attached.
        this.setupItems();
        this.videoItem.setOnClickListener(this);
        this.messageItem.setOnClickListener(this);
        this.friendItem.setOnClickListener(this);
        this.downloadItem.setOnClickListener(this);
    }

    /**
     * The message item's status follows isNewMessage. The friend item's status is on when a friend
     * was added or an application is pending.
     */
    private void setupItems() {
        this.videoItem.setItem(getString(R.string.user_center_my_video), false,
                R.drawable.usercenter_myvideo);
        this.messageItem.setItem(getString(R.string.user_center_message),
                AppSession.getInstance().isNewMessage(), R.drawable.usercenter_message);
        this.friendItem.setItem(getString(R.string.user_center_friend),
                AppSession.getInstance().isAddNewFriend() || AppSession.getInstance().isNewFriendApply(),
                R.drawable.usercenter_friend);
        this.downloadItem.setItem(getString(R.string.user_center_download), false,
                R.drawable.usercenter_download);
    }

    private void loadAvatar(String avatar) {
        // An empty avatar URL falls back to the default avatar for the user's gender.
        if (!TextUtils.isEmpty(avatar)) {
            // The loaded image goes to a UserCenterAvatarListener that receives this fragment.
            ImageLoader.getInstance().loadImage(avatar, new UserCenterAvatarListener(this));
        } else {
            int gender = DatabaseManager.getInstance().getUserRepository()
                    .getSex(AppSession.getInstance().getUid());
            ImageUtil.setDefaultAvatar(this.avatarImage, gender);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        Logger.debug("onCreateView");
        // The title bar's right text becomes the settings button. It and materialLayout, which
        // addCustomActionBar found, both send clicks to onClick.
        if (getView() != null) {
            settingsButton = (TextView) getView().findViewById(R.id.title_bar_right_text); }
        settingsButton.setText(getString(R.string.user_center_settings));
        settingsButton.setOnClickListener(this);
        materialLayout.setOnClickListener(this);
        session = AppSession.getInstance();
    }

    @Override
    public void onClick(final View v) {
        // Each known view id opens one activity, and clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.title_bar_right_text:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.user_center_home_settings:
                IntentUtils.startActivity(getActivity(), UserMaterialActivity.class);
                break;
            case R.id.usercenter_item_myvideo:
                IntentUtils.startActivity(getActivity(), MyVideoActivity.class);
                break;
            case R.id.usercenter_item_message:
                IntentUtils.startActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.usercenter_item_friend:
                IntentUtils.startActivity(getActivity(), DancersActivity.class);
                break;
            case R.id.usercenter_item_download:
                IntentUtils.startActivity(getActivity(), VideoDownloadListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(JsonResponse response) {
        try {
            String reqTag = response.getTag();
            // Only the friends tag with a state.status of 10000 goes on. A missing "state" or
            // "status" throws JSONException, which shows the sync-failed toast.
            if (requestTag.equals(reqTag)
                    && 10000 == response.getJson().getJSONObject("state")
                            .getInt("status")) {
                Logger.debug(response.getJson().toString());
                this.handleResponse(response);
            }
        } catch (JSONException e) {
            ToastUtil.showToast(getActivity(), "同步好友失败");
            e.printStackTrace();
        }
    }

    private void handleResponse(JsonResponse response) {
        String reqTag = response.getTag();
        // Repeats the tag check and also needs a non-empty JSON object before any parsing.
        if (requestTag.equals(reqTag) && response.getJson().length() > 0) {
            // 写入数据库
            this.parseFriends(response);
        }
    }

    private void parseFriends(JsonResponse response) {
        try {
            // Both "friends" and "userDanceAge" are required. If one is missing, the JSONException
            // stops everything after it. For example, with no "friends" the dance age stays
            // unchanged.
            JSONObject data = response.getJson().getJSONObject("data");
            JSONArray friendsArray = data.getJSONArray("friends");
            String team_age = data.getString("userDanceAge");
            this.danceAge = team_age != null ? team_age : "暂无";
            this.danceAgeText.setText("舞龄 : " + this.danceAge);
            DatabaseManager.getInstance().getUserRepository()
            		.updateTeamAge(team_age, AppSession.getInstance().getUid());
            // An empty friends array leaves the stored contacts as they were. A non-empty one
            // replaces all of them.
            List<ContactEntry> contacts = new ArrayList<ContactEntry>();
            if (friendsArray.length() > 0) {// 更新联系人表
                for (int i = 0; i < friendsArray.length(); i++) {
                    JSONObject temp = friendsArray.getJSONObject(i);
                    ContactEntry newContact = new ContactEntry();

                    // Each contact is tied to the current uid. Missing fields come back as 0 from
                    // optLong and as "" from optString.
                    newContact.setCurrentUid(this.session.getUid());
                    newContact.setId(Long.valueOf(temp.optLong("id")));
                    newContact.setNickName(temp.optString("userName"));
                    newContact.setAvatar(temp.optString("headPic"));
                    newContact.setUsername(temp.optString("hxUserName"));
                    contacts.add(newContact);
                }
                // 更新联系人表
                DatabaseManager.getInstance().getDownloadRepository().replaceAll(contacts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.debug("好友列表为空" + response.getJson().toString());
        }
    }

    @Override
    public void onResume() {
        // Both session flags are cleared at once, so the reload runs once for each change.
        if (AppSession.getInstance().isUpdateUser() || AppSession.getInstance().isSwitchEnabled()) {
            AppSession.getInstance().setUpdateUser(false);
            AppSession.getInstance().setSwitchEnabled(false);
            UserProfile profile = DatabaseManager.getInstance().getUserRepository()
                    .loadUser(Long.valueOf(AppSession.getInstance().getUid()));
            this.nameText.setText(profile.getNickName());
            this.teamText.setText("舞队 : " + profile.getTeam());
            this.loadAvatar(profile.getAvatar());
            String teamAge = AppSession.getInstance().getDancerAge();
            // An empty dance age in the session keeps the value already shown.
            this.danceAge = TextUtils.isEmpty(teamAge) ? this.danceAge : teamAge;
            // The reloaded profile goes both to a background UserCenterFeedTask and to an
            // UpdateDanceHomeEvent posted on the default EventBus.
            TaskRunner.start(new UserCenterFeedTask(this, profile));
            EventBus.getDefault().post(new UpdateDanceHomeEvent(profile));
        }
        // The label and both item statuses are refreshed on every resume, whether or not the
        // profile was reloaded.
        this.danceAgeText.setText("舞龄 : " + this.danceAge);
        this.messageItem.setStatus(AppSession.getInstance().isNewMessage());
        this.friendItem.setStatus(AppSession.getInstance().isAddNewFriend() || AppSession.getInstance().isNewFriendApply());
        super.onResume();
    }

    @Override
    public void onError(RequestResult requestResult) {
        NetworkErrorType errorType = requestResult.getErrorType();
        // Connection errors and no-network errors show the same text, a timeout shows its own, and
        // every other error type is silent.
        if (NetworkErrorType.ConnectError.equals(errorType)) {
            ToastUtil.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.NoNetwork.equals(errorType)) {
            ToastUtil.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.TimeoutError.equals(errorType)) {
            ToastUtil.makeText(getActivity(), "请求超时", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any bottom style other than DANCESQUARE turns on the friend item's status.
     */
    public void onEventMainThread(AppBottomMessageEvent event) {
        if (event.getStyle() != BottomStatus.DANCESQUARE) {
            this.friendItem.setStatus(true);
        }
    }

    public void onEventMainThread(NewChatMessageEvent event) {
        this.messageItem.setStatus(true);
    }

    // 重写隐藏:判断隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding calls the framework's onPause directly. Showing calls this class's onResume, so
        // the profile and the statuses are refreshed again.
        if (hidden) {
            super.onPause();
        } else {
            onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so events are delivered only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        System.gc();
    }
}
