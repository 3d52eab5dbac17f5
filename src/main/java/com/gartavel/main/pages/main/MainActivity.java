/*
 * Hosts the app's bottom-tab main screen and ties its background work together. onCreate picks the
 * starting tab from the launch intent, registers chat broadcast receivers and a connection
 * listener, starts location updates guarded by a 10-second timeout, checks for app updates and,
 * for signed-in users, starts the video service. Each location fix is posted on EventBus and comes
 * back to this activity, which requests the weather and republishes the parsed result. EventBus
 * events reach it only between onStart and onStop, and onDestroy undoes the receivers, the
 * listener, the timeout and the location updates.
 */
package com.gartavel.main.pages.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.gartavel.R;
import com.gartavel.global.components.download.AppUpdateChecker;
import com.gartavel.global.components.download.UpdateManager;
import com.gartavel.global.components.download.model.DownloadInfo;
import com.gartavel.global.dialog.LogoutActivity;
import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.event.AppBottomMessageClickedEvent;
import com.gartavel.global.event.AppBottomMessageEvent;
import com.gartavel.global.event.AppBottomMessageEvent.BottomStatus;
import com.gartavel.global.event.BackMainPageEvent;
import com.gartavel.global.event.LogoutEvent;
import com.gartavel.global.event.PageDetailEvent;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.event.PrevPageEvent;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.service.AsyncVideoService;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.main.pages.main.model.LocationEntry;
import com.gartavel.main.pages.main.navigation.MainTab;
import com.gartavel.main.pages.main.view.BottomMenu;
import com.gartavel.main.pages.videoDetail.VideoDetailActivity;
import com.gartavel.main.pages.weather.model.WeatherMessage;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable is implemented only for the location timeout posted in startLocationUpdates; the
 * network callbacks receive the weather request's results.
 */
public class MainActivity extends IMBaseActivity implements AMapLocationListener , NetworkCallback , Runnable {

    // 地图位置管理
    private LocationManagerProxy locationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        DeviceUtil.init(this);
        overridePendingTransition(0, 0);
        // handleIntent picks and shows the starting tab; onNewIntent is then called directly so
        // the launch intent's exit, offLineNotify and forceUpdate flags get the same handling as
        // those of later intents.
        handleIntent(this.getIntent());
        onNewIntent(getIntent());
        registerMessageReceivers();
        startLocationUpdates();
        new AppUpdateChecker(this).checkIfNeeded();
        // 开始加载视频
        if (AppSession.getInstance().isAuthenticated()) {
            startVideoService();
        }
        // Assigned before onStart registers with EventBus, so the LocationEntry handler that uses
        // it always finds it set.
        networkClient = new VolleyRequester(this, this);
    }

    private void startVideoService() {
        startService(new Intent(this, AsyncVideoService.class));
    }

    private void startLocationUpdates() {
        locationManager = LocationManagerProxy.getInstance(this);
        // Fixes arrive in onLocationChanged(AMapLocation); the delayed post that follows runs this
        // activity's run() after 10,000 ms, which releases updates if no fix has come by then.
        locationManager.requestLocationData(
                "lbs", -1, 50, this);
//      加入超时处理
        handler.postDelayed(this, 10000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // exit marks the session logged out and logs the chat user out before the process ends, so
        // no later flag in this method is reached for that intent.
        if (intent.getBooleanExtra("exit", false)) {
            AppSession.getInstance().setLogout(true);
            EMChatManager.getInstance().logout();
            finish();
            System.exit(0);
        }
        // offLineNotify makes NewMessageReceiver skip the next new-message broadcast; the unread
        // flag is cleared at the same time.
        if (intent.getBooleanExtra("offLineNotify", false)) {
            offLineNotify = true;
            AppSession.getInstance().setNewMessage(false);
        }
        if (intent.getBooleanExtra("forceUpdate", false)) {
            finish();
            System.exit(0);
        }
    }

    /**
     * Cancels every shown notification and turns off the SDK's background notifications, then
     * subscribes to the new-message, ack and cmd broadcasts and to connection changes before
     * telling the SDK the app is initialised.
     */
    private void registerMessageReceivers() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
        newMessageReceiver = new NewMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority orders this receiver among all receivers of the same ordered broadcast; since
        // NewMessageReceiver aborts it, receivers below priority 10 don't get it.
        intentFilter.setPriority(10);
        registerReceiver(newMessageReceiver, intentFilter);
        intentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(ackReceiver, intentFilter);
        intentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(cmdReceiver, intentFilter);
        connectionListener = new ConnectionStateListener(this);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChat.getInstance().setAppInited();
    }

    /**
     * A Url of exactly "PageVideo" opens VideoSquare, any Url containing "PageSquare" opens
     * UserCenter, any other non-null Url opens DanceSquare, and a missing Url opens VideoSquare.
     * For example, "xPageSquare" goes to UserCenter, while "PageVideo2" falls through to
     * DanceSquare.
     */
    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra("Url");
        if (url != null) {
            if (url.equals("PageVideo")) {
                currentPage = MainTab.VideoSquare;
            } else if (url.contains("PageSquare")) {
                // On the call from onCreate, bottomMenu is still null here, so selectMenu does
                // nothing and the tab is applied only through showDefaultPage.
                selectMenu(MainTab.UserCenter);
                currentPage = MainTab.UserCenter;
            } else {
                selectMenu(MainTab.DanceSquare);
                currentPage = MainTab.DanceSquare;
            }
        } else {
            currentPage = MainTab.VideoSquare;
        }
        showDefaultPage(currentPage);
        clearPendingPage();
    }

    private void clearPendingPage() {
    }

    private void selectMenu(MainTab menu) {
        if (bottomMenu != null) {
            bottomMenu.clearMenuTag(menu);
        }
    }

    /**
     * Looks up the bottom menu, wires it to the fragment manager and opens the given tab, then
     * replays any bottom message stored in the session so its tab highlight shows right away.
     */
    private void showDefaultPage(MainTab defaultPage) {
        bottomMenu = (BottomMenu) findViewById(R.id.bottomMenu);
        bottomMenu.setUp(getSupportFragmentManager());
        bottomMenu.setDefaultPage(defaultPage);
        AppBottomMessageEvent message = AppSession.getInstance()
                .getBottomMessage();
        if (message != null) {
            onEventMainThread(message);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on every non-UP action, including key repeats, and is always consumed.
        // At a tab root it first returns to VideoSquare and then, on a non-repeat press only, arms
        // the double-press exit. Below the root it goes back one page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            if (bottomMenu.isAtRoot()) {
                if (bottomMenu.getCurrentMenu() != MainTab.VideoSquare)
                    bottomMenu.clearMenuItem(MainTab.VideoSquare, null, false);
                else if (event.getRepeatCount() == 0) {
                    handleBackPress();
                }
            } else {
                bottomMenu.onMenuSelected(bottomMenu.getCurrentMenu(), null,
                        true);
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The first press sets exitPending, shows a hint and schedules ExitResetTask on a new Timer
     * for 3000 ms later; a second press before then clears the saved search words and ends the
     * process. For example, presses at 0 s and 2 s exit, while presses at 0 s and 4 s only show
     * the hint twice.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast(this, R.string.leave_dancing_hint);
            new Timer().schedule(new ExitResetTask(this), 3000);
            return;
        } else {
            // 清空最近的搜索词
            AppSession.getInstance().clearSearchWord();
            finish();
            System.exit(0);
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Highlights are reapplied from the session flags on every start, which covers changes
        // made while this activity was stopped and not registered.
        if (AppSession.getInstance().isAddNewFriend()
                || AppSession.getInstance().isNewFriendApply()
                || AppSession.getInstance().isNewMessage()) {
            bottomMenu.markMenuItemActive(MainTab.UserCenter);
        }
        if (AppSession.getInstance().hasDancerSquareMessage()) {
            bottomMenu.markMenuItemActive(MainTab.DanceSquare);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().activityResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending location timeout so run() cannot fire after destruction;
        // releaseLocation is called directly instead.
        handler.removeCallbacks(this);
        releaseLocation();
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        // 消除广播接收器
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; each call has its own try so that one failure doesn't skip the rest.
            unregisterReceiver(newMessageReceiver);
        } catch (Exception ex) {

        }
        try {
            unregisterReceiver(ackReceiver);
        } catch (Exception ex) {

        }
        try {
            unregisterReceiver(cmdReceiver);
        } catch (Exception ex) {

        }
    }

    public void onEventMainThread(PageShowEvent event) {
        bottomMenu.handlePageShowEvent(event);
    }

    public void onEventMainThread(BackMainPageEvent event) {
        if (bottomMenu != null) {
            bottomMenu.resetMenu(event.getMenuType());
        }
    }

    public void onEventMainThread(PrevPageEvent prevPageEvent) {
        bottomMenu.onMenuSelected(bottomMenu.getCurrentMenu(), null, true);
    }

    // 显示详情页
    public void onEventMainThread(final PageDetailEvent detailEvent) {
        // Signed-out users see the register dialog first, and PageDetailCallback opens the same
        // detail page once registration succeeds.
        if (!AppSession.getInstance().isAuthenticated()) {
            RegisterDialog registerDialog = new RegisterDialog(this,
                    new PageDetailCallback(this, detailEvent));
            registerDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("eventData", detailEvent.getVideoId());
            IntentUtils.startActivity(this, VideoDetailActivity.class, bundle);
        }
    }

    public void onEventMainThread(final DownloadInfo info) {
        // Type 2 starts the download without a dialog, and when getNetworkType does not return 1
        // the type is reset to 0 before starting. Any other type shows the update dialog, and
        // ExitCallback ends the app once that download finishes.
        if (info.getType() == 2) {
            // 这里做检查
            int networkType = DeviceUtil.getNetworkType(this);
            if (networkType == 1) {
                UpdateManager updateManager = new UpdateManager(this, false);
                updateManager.startUpdate(info);
            } else {
                info.setType(0);
                UpdateManager updateManager = new UpdateManager(this, false);
                updateManager.startUpdate(info);
            }

        } else {
            // 弹出是否升级
            UpdateManager updateManager = new UpdateManager(this, true);
            updateManager.showDialog(info);
            updateManager.setListener(new ExitCallback(this));
        }
    }

    public void onEventMainThread(final AppBottomMessageEvent event) {
        if (event.getStyle() == BottomStatus.DANCESQUARE) {
            // 舞蹈圈新数据
            if (bottomMenu != null) {
                bottomMenu.markMenuItemActive(MainTab.DanceSquare);
            }
        } else {
            bottomMenu.markMenuItemActive(MainTab.UserCenter);
        }
    }

    /**
     * Declared as onEvent, so it runs on the posting thread; starting an activity from the
     * application context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public void onEvent(LogoutEvent logoutEvent) {
        Logger.debug("event_logout");
        Intent intent = new Intent(getApplicationContext(),
                LogoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onEventMainThread(final AppBottomMessageClickedEvent event) {
        if (event.getStyle() == BottomStatus.DANCESQUARE) {
            if (bottomMenu != null) {
            }
        }
    }

//  定位更新

    public void onEventMainThread(final LocationEntry locationEntry) {
        // Receives the locationInfo posted by onLocationChanged, stores it in the session and
        // sends location and cityName quietly to the weather endpoint under the "Weather" tag that
        // onSuccess matches.
        try {
            JSONObject object = new JSONObject();
            object.put("location", locationEntry.getLocation());
            object.put("cityName", locationEntry.getCityName());
            AppSession.getInstance().setLocation(locationEntry);
            Logger.debug("details" + locationEntry.toString());
            networkClient.requestQuietly("Weather", "/weather/weather.do", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JsonResponse response) {
        // The data object is parsed, stored in the session and posted on EventBus, and the field
        // is then reset to null; a JSON error only prints a stack trace.
        if ("Weather".equals(response.getTag())) {
            if (response.getJson() != null) {
                try {
                    JSONObject jsonObject = response.getJson().getJSONObject("data");
                    weatherInfo = WeatherMessage.fromJson(jsonObject);
                    AppSession.getInstance().setWeather(weatherInfo);
                    EventBus.getDefault().post(weatherInfo);
                    Logger.debug(jsonObject.toString() + " message = " + weatherInfo.toString());
                    weatherInfo = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(RequestResult requestResult) {
        // Toasts appear only for requests tagged "Healthy" and only for these three error types;
        // every other failure is dropped here.
        if ("Healthy".equals(requestResult.getTag())) {
            NetworkErrorType errorType = requestResult.getErrorType();
            if (NetworkErrorType.ConnectError.equals(errorType)) {
                // 连接异常
                ToastUtil.makeText(getApplicationContext(), "链接异常", Toast.LENGTH_SHORT)
                        .show();
            }
            if (NetworkErrorType.NoNetwork.equals(errorType)) {
                // 网络异常
                ToastUtil.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT)
                        .show();
            }
            if (NetworkErrorType.TimeoutError.equals(errorType)) {
                // 请求超时
                ToastUtil.makeText(getApplicationContext(), "请求超时", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 销毁定位
     */
    private void releaseLocation() {
        // Called from both the timeout and onDestroy; a second call finds locationManager null and
        // skips the SDK calls. locationInfo is then replaced by the session's stored entry.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
        //此处当天气信息没有更新到时使用上一次的地址
        locationInfo = AppSession.getInstance().getLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null) {
            // Storing the fix here keeps the timeout in run() from releasing updates.
            location = aLocation; // 判断超时机制
            double geoLat = aLocation.getLatitude();
            double geoLng = aLocation.getLongitude();
            // Longitude comes first: latitude 39.9 and longitude 116.4 give "116.4,39.9".
            String latLong = geoLng + "," + geoLat;
            String cityName = aLocation.getCity();
            locationInfo.setLocation(latLong);
            locationInfo.setCityName(cityName);
            // By this point locationInfo has already been changed, but a fix with a zero latitude
            // or longitude is neither saved in the session nor posted.
            if (geoLat == 0.0 || geoLng == 0.0) {
                return;
            }
            AppSession.getInstance().setLocation(locationInfo);
            // Delivered back to onEventMainThread(LocationEntry) while this activity is
            // registered, which starts the weather request.
            EventBus.getDefault().post(locationInfo);
        }
    }

    /**
     * 定位超时：仍未取得位置时释放定位
     */
    @Override
    public void run() {
        if (location == null) {
            releaseLocation();
        }
    }

    /**
     * Package-private so NewMessageReceiver can highlight the UserCenter tab; it stays null until
     * showDefaultPage runs.
     */
    BottomMenu bottomMenu;
    private NewMessageReceiver newMessageReceiver;
    private ConnectionStateListener connectionListener;

    private AMapLocation location;

    private Handler handler = new Handler();

    private VolleyRequester networkClient;
    private WeatherMessage weatherInfo;

    /**
     * Set by an offLineNotify intent and cleared by NewMessageReceiver after its next broadcast.
     */
    boolean offLineNotify = false;
    /**
     * The ack and cmd receivers are built along with the activity, and registerMessageReceivers
     * only registers them.
     */
    private BroadcastReceiver ackReceiver = new AckMessageReceiver(this);
    String tag = "MainActivity";
    private BroadcastReceiver cmdReceiver = new CmdMessageReceiver();
    /**
     * A single entry that each fix changes in place and reposts; releaseLocation swaps it for the
     * session's stored entry.
     */
    LocationEntry locationInfo = new LocationEntry();
    private MainTab currentPage;
    /**
     * Set by handleBackPress on the UI thread and cleared by ExitResetTask on its timer thread.
     */
    Boolean exitPending = false;

}
