/*
 * A composite video player. It inflates its layout, finds the surface, seek bars, menus and
 * buttons, and gives each control a small listener object that reaches back into its
 * package-private fields, such as the callback, the surface and the progress bar. Callers feed it
 * playback state through the progress, time, loading and play-button methods, and switch layouts
 * with setViewToLandscape and setPortraitMode, which also set the orientation used by the menu
 * animations. It holds a LibVLC instance that setUp replaces and releasePlayer destroys. release
 * frees the player, the bitmaps and the surface reference, after which methods that touch the
 * surface can no longer be used.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.TimeFormat;
import com.gartavel.main.pages.videoDetail.enums.Orientation;
import com.gartavel.main.pages.videoDetail.enums.SlideType;
import com.gartavel.main.pages.videoDetail.receiver.VolumeReceiver;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.LibVLC;

public class VideoPlayerView extends FrameLayout {
    /**
     * Package-private so the listener classes can notify the host; PlayClickListener and
     * VolumeSeekBarListener check it for null before calling it.
     */
    VideoPlayerCallback videoPlayerListener;
    GestureDetector gestureDetector;
    SlideType playerState;
    SeekBar progressSeekBar;//播放进度条
    VerticalSeekBar volumeSeekBar;//声音进度条
    int lastVolume;
    private TextView currentTimeView;//当前视频时间播放戳
    TextView totalTimeView;//总视频时间播放戳
    AlphaAnimation fadeAnimation;
    /**
     * Computed once in initView from the screen width, and restored as the player window height by
     * setPortraitMode.
     */
    private int landscapeHeight;
    PlayerView playerView;
    private ProgressBar loadingView;//加载动画
    Orientation orientation;
    private RelativeLayout leftMenu, topMenu;//左侧菜单, 顶部菜单
    private TextView topMenuTitle;//顶部主标题
    LibVLC libVlc;
    private ImageButton muteButton;//声音按钮
    private VolumeReceiver volumeReceiver;//声音广播
    private LocalBroadcastManager broadcastManager;//本地广播管理器
    /**
     * Raw weak reference to the surface, set in initView.
     */
    WeakReference playerViewRef;//弱引用
    Bitmap coverBitmap;
    boolean locked=false;
    private LinearLayout volumeLayout,positionLayout;
    private TextView volumeVal,positionVal;
    private ImageView positionIcon;

    /**
     * Device volume as read at construction.
     */
    int currentVolume = 0;

    int lastProgress = -1;

    public VideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initVolumeControls() {
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        muteButton = (ImageButton) findViewById(R.id.buttonMute);
        // The progress is set before the listener is attached, so this initial value is not
        // written back to the device volume through VolumeSeekBarListener.
        volumeSeekBar.setProgress(DeviceUtil.getVolume(this.getContext()));
        volumeSeekBar.setMax(100);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));
    }

    //设置播放进度条
    public void setProgress(int value) {
        progressSeekBar.setProgress(value);
    }

    public void showControls() {
        //显示加载框, 设置播放按钮为播放状态
        showLoading();
        findViewById(R.id.buttonPlay).setSelected(true);
    }

    //设置播放模式
    public void setLocalMode(boolean isOffline){
        if(isOffline){
            findViewById(R.id.buttonFullScreen).setVisibility(View.GONE);
        }else{
            findViewById(R.id.buttonFullScreen).setVisibility(View.VISIBLE);
        }
    }

    //更新声音图标
    public void updateMuteIcon(int volume) {
        if (muteButton != null) {
            // Only a change between positive and non-positive flips the selection and swaps the
            // background, so repeated calls with the same kind of value do nothing; zero or
            // negative counts as muted.
            if (volume > 0) {
                if (muteButton.isSelected()) {
                    muteButton.setSelected(false);
                    muteButton.setBackgroundResource(R.drawable.btn_volume);
                }
            } else if (!muteButton.isSelected()) {
                muteButton.setSelected(true);
                muteButton.setBackgroundResource(R.drawable.btn_volumemute);
            }
        }
    }

    //设为横向
    public void setViewToLandscape(String title) {
        // The full screen height becomes the player window height.
        int height = DeviceUtil.getScreenHeight(getContext());

        FrameLayout playerWindow = (FrameLayout) findViewById(R.id.playerWindow);
        orientation = Orientation.Landscape;

        ViewGroup.LayoutParams params = playerWindow.getLayoutParams();
        params.height = height;

        playerWindow.setLayoutParams(params);
        getTopMenu().setBackgroundColor(getResources().getColor(R.color.top_menu_color_landscape));
        getTopMenuTitle().setText(title);
        getTopMenuTitle().setVisibility(View.VISIBLE);

        // The topMenu field can be read directly here because getTopMenu has already filled it a
        // few steps above.
        if (topMenu.isShown() && !getLeftMenu().isShown()) {
            // The left menu slides in from 55 dp beyond its left edge over 300 ms, but only while
            // the top menu is showing and the left menu is not.
            int leftMenuWidth = DeviceUtil.dpToPx(getContext(), 55);
            TranslateAnimation animation = new TranslateAnimation(-leftMenuWidth, 0, 0, 0);

            animation.setDuration(300);
            getLeftMenu().startAnimation(animation);
            getLeftMenu().setVisibility(View.VISIBLE);
        }
    }

    //设为竖向
    public void setPortraitMode() {
        orientation = Orientation.Portrait;
        FrameLayout playerWindow = (FrameLayout) findViewById(R.id.playerWindow);
        ViewGroup.LayoutParams params = playerWindow.getLayoutParams();
        // Restores the width-based height computed in initView.
        params.height = landscapeHeight;
        playerWindow.setLayoutParams(params);
        // Transparent clears the landscape top-menu color.
        getTopMenu().setBackgroundColor(Color.TRANSPARENT);
        getTopMenuTitle().setVisibility(View.GONE);

        if (getLeftMenu().isShown()) {
            getLeftMenu().setVisibility(View.GONE);
        }

        ((ImageButton) findViewById(R.id.buttonFullScreen)).setImageResource(R.drawable.selector_videocontrol_full_screen);
    }

    //设置视频封面
    public void setVideoCover(String videoCover) {
        if (videoCover != null) {
            // Nothing is loaded for a null cover URL; the loaded result goes to
            // CoverImageListener, which is given this view.
            ImageLoader.getInstance().loadImage(videoCover, new CoverImageListener(this));
        }
    }

    //设置视频总时间
    public void setVideoTotalTime(long seconds) {
        if (totalTimeView != null) {
            // The value is divided by 1000 after the int cast, so 125000 becomes 125 before
            // formatting; setCurrentTime does the same.
            totalTimeView.setText(String.valueOf(TimeFormat.formatTime((int) seconds / 1000)));
        }
    }

    //显示加载框
    public void showLoading() {
        // isShown also reports false when an ancestor is hidden, so this may set VISIBLE on a view
        // that already is; the call is then harmless.
        if (getLoadingView() != null && !getLoadingView().isShown()) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
    }

    //隐藏加载框
    public void hideLoading() {
        if (getLoadingView() != null && getLoadingView().isShown()) {
            getLoadingView().setVisibility(View.GONE);
        }
    }

    //设置播放进度条
    public void setVideoProgressMax(int milliSeconds) {
        // The seek bar's tag holds an Integer, set to 0 in initView; updates are skipped while it
        // is 1, and a null tag would throw on unboxing, so the tag must stay set.
        if (progressSeekBar != null && (Integer) progressSeekBar.getTag() != 1) {
            progressSeekBar.setMax(milliSeconds);
        }
    }

    //设置当前进度条
    public void setVideoProgressCurrent(int milliSeconds) {
        if (progressSeekBar != null && (Integer) progressSeekBar.getTag() != 1) {
            progressSeekBar.setProgress(milliSeconds);
        }
    }

    //设置当前时间
    public void setCurrentTime(long seconds) {
        if (currentTimeView != null) {
            currentTimeView.setText(String.valueOf(TimeFormat.formatTime((int) seconds / 1000)));
        }
    }

    //注册声音广播
    public void registerVolumeReceiver() {
        // The null check keeps the receiver from being registered twice. It is registered on the
        // context, not through the local broadcast manager, which is only fetched so that
        // unregisterVolumeReceiver finds it non-null.
        if (volumeReceiver == null) {
            IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            volumeReceiver = new VolumeReceiver(volumeSeekBar);
            broadcastManager = LocalBroadcastManager.getInstance(getContext());
            getContext().registerReceiver(volumeReceiver, filter);
        }
    }

    //取消注册声音广播
    public void unregisterVolumeReceiver() {
        if (broadcastManager != null && volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            // broadcastManager is not cleared, so a later registerVolumeReceiver registers again
            // through the volumeReceiver null check.
            volumeReceiver = null;
        }
    }

    public void showOverlay() {
        findViewById(R.id.todoOverlay).setVisibility(View.VISIBLE);
    }

    //初始化视图数据
    private void initView() {
        // Inflating must come first, because every findViewById below and initVolumeControls look
        // into the inflated layout.
        inflate(getContext(), R.layout.view_video_player, this);
        currentVolume = DeviceUtil.getVolume(getContext());
        currentTimeView = (TextView) findViewById(R.id.currentTime);
        totalTimeView = (TextView) findViewById(R.id.totalTime);
        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
        progressSeekBar = (SeekBar) findViewById(R.id.progressSeekBar);
        // Tag 0 lets setVideoProgressMax and setVideoProgressCurrent update the bar.
        progressSeekBar.setTag(0);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        initVolumeControls();
        int width = DeviceUtil.getScreenWidth(getContext());
        // Package-private fade from fully opaque to transparent over 200 ms.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(200);

        // Example: a screen 1080 px wide gives 620.47, truncated to 620 px.
        landscapeHeight = (int) (width * 0.5745098039215686);//WHRatio
        FrameLayout playerWindow = (FrameLayout) findViewById(R.id.playerWindow);
        ViewGroup.LayoutParams params = playerWindow.getLayoutParams();
        params.height = landscapeHeight;
        playerWindow.setLayoutParams(params);

        playerView = (PlayerView) findViewById(R.id.dwPlayerView);
        playerViewRef = new WeakReference(playerView);
        // Touches on the surface go to PlayerTouchListener, which receives this view.
        playerView.setOnTouchListener(new PlayerTouchListener(this));
        setClickListeners();
    }

    public void setUp(LibVLC vlc) {
        // Destroying the previous instance first leaves at most one LibVLC held by this view.
        releasePlayer();
        this.libVlc = vlc;
    }

    public void releasePlayer() {
        // The null check and the reset make repeated calls harmless.
        if (libVlc != null) {
            libVlc.destroy();
            libVlc = null;
        }
    }

    public boolean isLockSelected(){
        return findViewById(R.id.lockButton).isSelected();
    }

    //设置点击事件
    private void setClickListeners() {
        ImageButton toolBarBackButton = (ImageButton) findViewById(R.id.toolbarBack);
        ImageButton buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        toolBarBackButton.setOnClickListener(new ToolbarBackListener(this));
        buttonBack.setOnClickListener(new BackButtonListener(this));
        findViewById(R.id.lockButton).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.buttonPlay).setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.buttonFullScreen).setOnClickListener(new FullscreenClickListener(this));
    }

    //隐藏键盘
    final void hideKeyboard() {
        // getContext must be an Activity, or these casts throw ClassCastException.
        InputMethodManager imm = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);

        if (((Activity) getContext()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The window token comes from the focused view, so nothing is hidden when no view has
            // focus.
            if (((Activity) getContext()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //重置播放按钮
    public void resetPlayButton() {
        findViewById(R.id.buttonPlay).setSelected(false);
    }

    //设置播放按钮为选中状态并隐藏加载框
    public void showPlayButton() {
        ImageButton play = (ImageButton) findViewById(R.id.buttonPlay);
        // Selects the button only when needed, then always hides the loading indicator.
        if (!play.isSelected()) {
            play.setSelected(true);
        }
        hideLoading();
    }

    //展示菜单
    public void showMenus() {
        RelativeLayout videobarPanel = (RelativeLayout) findViewById(R.id.videobarPanel);
        RelativeLayout videoTopPanel = (RelativeLayout) findViewById(R.id.video_top_panel);
        int topMenuHeight = DeviceUtil.dpToPx(getContext(), 45);//顶部菜单高度45dp,转成px
        int videoBarHeight = DeviceUtil.dpToPx(getContext(), 40);//底部控制条高度40dp
        TranslateAnimation animation;

        //设置菜单动画效果
        animation = new TranslateAnimation(0, 0, videoBarHeight, 0);
        animation.setDuration(300);

        videobarPanel.startAnimation(animation);
        // Visibility is set right after the animation starts, so the panel is shown while it
        // slides in.
        videobarPanel.setVisibility(View.VISIBLE);
        animation = new TranslateAnimation(0, 0, -topMenuHeight, 0);
        animation.setDuration(300);
        videoTopPanel.startAnimation(animation);
        videoTopPanel.setVisibility(View.VISIBLE);

        // The left window animates only in landscape, sliding in from 55 dp beyond its left edge.
        if (Orientation.Landscape == this.orientation) {
            int leftMenuWidth = DeviceUtil.dpToPx(getContext(), 55);
            RelativeLayout scalableWindow = (RelativeLayout) findViewById(R.id.scalableWindow);
            animation = new TranslateAnimation(-leftMenuWidth, 0, 0, 0);
            animation.setDuration(300);
            scalableWindow.startAnimation(animation);
            scalableWindow.setVisibility(View.VISIBLE);
        }
    }

    //显示左菜单
    public void showLeftMenu() {
        // Shows the left window without animation, unlike showMenus.
        RelativeLayout scalableWindow = (RelativeLayout) findViewById(R.id.scalableWindow);
        if (scalableWindow.getVisibility() != View.VISIBLE) {
            scalableWindow.setVisibility(View.VISIBLE);
        }
    }

    //隐藏菜单
    public void hideMenus() {
        RelativeLayout videoBarPanel = (RelativeLayout) findViewById(R.id.videobarPanel);
        RelativeLayout videoTopPanel = (RelativeLayout) findViewById(R.id.video_top_panel);
        int topMenuHeight = DeviceUtil.dpToPx(getContext(), 45);
        int videoBarHeight = DeviceUtil.dpToPx(getContext(), 40);//控制条 height
        TranslateAnimation animation;

        TranslateAnimation animationChild;
        // Mirrors showMenus: each panel slides out the way it came in, and Android still plays an
        // animation started on a child just before the child becomes GONE.
        animation = new TranslateAnimation(0, 0, 0, videoBarHeight);
        animation.setDuration(300);
        videoBarPanel.startAnimation(animation);
        videoBarPanel.setVisibility(View.GONE);
        animationChild = new TranslateAnimation(0, 0, 0, -topMenuHeight);
        animationChild.setDuration(300);
        videoTopPanel.startAnimation(animationChild);
        videoTopPanel.setVisibility(View.GONE);

        if (Orientation.Landscape == this.orientation) {
            int leftMenuWidth = DeviceUtil.dpToPx(getContext(), 55);
            RelativeLayout scalableWindow = (RelativeLayout) findViewById(R.id.scalableWindow);
            animation = new TranslateAnimation(0, -leftMenuWidth, 0, 0);
            animation.setDuration(300);
            scalableWindow.startAnimation(animation);
            scalableWindow.setVisibility(View.GONE);
        }
    }

    final ProgressBar getLoadingView() {
        if (loadingView == null) {
            loadingView = (ProgressBar) findViewById(R.id.loadingVodPlayer);
        }
        return loadingView;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    final TextView getVolumeVal() {
        if (volumeVal == null) {
            // Assumes the volumePosition layout holds the value text as its second child; the view
            // is looked up once and cached.
            volumeVal = (TextView) getVolumeLayout().getChildAt(1);
        }

        return volumeVal;
    }

    final LinearLayout getVolumeLayout() {
        if (volumeLayout == null) {
            volumeLayout = (LinearLayout) findViewById(R.id.volumePosition);
        }

        return volumeLayout;
    }

    final LinearLayout getPositionLayout() {
        if (this.positionLayout == null) {
            this.positionLayout = (LinearLayout) findViewById(R.id.progressPosition);
        }

        return this.positionLayout;
    }

    final TextView getPositionVal() {
        if (this.positionVal == null) {
            this.positionVal = (TextView) getPositionLayout().getChildAt(1);
        }

        return this.positionVal;
    }

    final ImageView getPositionIcon() {
        if (this.positionIcon == null) {
            // The position layout's first child is the icon and its second child is the value
            // text.
            this.positionIcon = (ImageView) getPositionLayout().getChildAt(0);
        }

        return this.positionIcon;
    }

    final boolean isTopMenuVisible() {
        // Checks the bottom videobarPanel, which showMenus and hideMenus toggle together with the
        // top panel.
        return findViewById(R.id.videobarPanel).getVisibility() == View.VISIBLE;
    }

    private RelativeLayout getLeftMenu() {
        if (leftMenu == null) {
            // This is the same scalableWindow view that the menu methods animate.
            leftMenu = (RelativeLayout) findViewById(R.id.scalableWindow);
        }

        return leftMenu;
    }

    private RelativeLayout getTopMenu(){
        if(topMenu == null){
            topMenu = (RelativeLayout) findViewById(R.id.video_top_panel);
        }

        return topMenu;
    }

    public Orientation getCurrentOrientation(){
        return this.orientation;
    }

    public void setCurrentOrientation(Orientation orientation){
        this.orientation = orientation;
    }

    private TextView getTopMenuTitle(){
        if(topMenuTitle == null){
            topMenuTitle = (TextView) findViewById(R.id.topMenuTitle);
        }
        return topMenuTitle;
    }

    public void setVideoPlayerListener(VideoPlayerCallback listener){
        this.videoPlayerListener = listener;
    }

    public void release(){
        // Destroys the player, drops the gesture detector, recycles the cover bitmap and the
        // surface's bitmap background, then drops the surface; afterwards getPlayerView returns
        // null and PlayClickListener can no longer be used.
        this.releasePlayer();
        this.gestureDetector = null;

        if(coverBitmap != null && !coverBitmap.isRecycled()){
            coverBitmap.recycle();
        }

        Drawable drawable = playerView.getBackground();
        // Only a BitmapDrawable background has its bitmap recycled; any other drawable is left
        // alone.
        if(drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapDrawable.getBitmap().recycle();
        }

        playerView = null;
    }
}
