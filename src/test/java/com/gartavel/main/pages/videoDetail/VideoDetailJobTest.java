/*
 * Exercises the video detail screen under Robolectric against the test backend. It covers playback
 * and player controls, the page's answer to a missing or data-less video, the comment list and the
 * favourite button. A shadow of the media retriever strips the URL query, so metadata registered
 * for a bare video URL is still found. Each test launches MainActivity, logs in, and reaches
 * VideoDetailActivity either through the home page or by posting a PageShowEvent on the default
 * EventBus. Tests that stop the backend replace backend.server with a newly started one, and ask
 * queries that server as user 1002 to check what the app stored.
 */
package com.gartavel.main.pages.videoDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.*;
import android.widget.*;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshBase;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.dialog.*;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.model.VideoPlayRecord;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.view.AutoLoadListView;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.main.navigation.PageTarget;
import com.gartavel.usercenter.pages.myVideo.MyVideoActivity;

import de.greenrobot.event.EventBus;

/** The video detail page: the page and its player, its comments, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoDetailJobTest.VideoFiles.class)
public class VideoDetailJobTest {

    /** The media retriever knows a served video by its file, whatever query the app adds to the URL. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFiles extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String uri, Map<String, String> headers) {
            // Dropping everything from the first question mark on lets a URL with the app's query,
            // such as .../101.mp4?...&op=1&ptype=1, match the metadata added for .../101.mp4.
            setDataSource(DataSource.toDataSource(uri.replaceFirst("\\?.*", "")));
        }
    }

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The comments the list's rows show, top to bottom. */
    private static String shown(ListView list) {
        StringBuilder texts = new StringBuilder();
        // Walks only the adapter positions between the header and footer views, so the result
        // holds the data rows alone, joined with a bar.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            texts.append(texts.length() > 0 ? "|" : "").append(AppRun.text(list, i, R.id.comment_row_comment));
        }
        return texts.toString();
    }

    /** The server's answer to another user (1002), as text. */
    private String ask(String path, String key, Object value) {
        try {
            return AppRun.post(backend.server, 1002, path, new JSONObject().put(key, value)).toString();
        } catch (Exception e) {
            // Checked exceptions become an AssertionError, so callers, including the waiting
            // condition in favouriteAndUnfavourite, need not declare them.
            throw new AssertionError(e);
        }
    }

    @Test
    public void watchVideoFromHomePage() {
        // A duration of 215000 ms is 215 s. The page should show it as 03:35 and use it as the
        // seek bar's maximum.
        ShadowMediaMetadataRetriever.addMetadata(backend.server.getUrl() + "/video/101.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "215000");
        MainActivity main = AppRun.launch();
        // Signed out, opening the first video yields no page yet, because the register dialog
        // comes first.
        assertNull(AppRun.openVideo(main, 0));
        // Not signed in: the register dialog asks first; its login button leads to the login dialog.
        AppRun.shown(RegisterDialog.class).findViewById(R.id.btn_login).performClick();
        AppRun.typeLogIn(AppRun.shown(LoginDialog.class), "13800000001", "123456");
        // The activity is driven through its controller so the test can later change its
        // configuration and take it through pause, stop and destroy.
        ActivityController<VideoDetailActivity> page = AppRun.nextController(VideoDetailActivity.class);
        VideoDetailActivity vda = page.get();
        View screen = vda.getWindow().getDecorView(), play = vda.findViewById(R.id.buttonPlay);
        // The player view's background becomes a BitmapDrawable once the cover has loaded, and the
        // text checks that follow wait on that.
        AppRun.waitUntil("details and cover", () -> vda.findViewById(R.id.dwPlayerView).getBackground() instanceof BitmapDrawable);
        assertEquals("最炫民族风 晨光舞队 03:35", AppRun.text(screen, R.id.textName) + " " + AppRun.text(screen, R.id.textAuthor) + " " + AppRun.text(screen, R.id.totalTime));

        play.performClick();
        AppRun.waitUntil("playing", () -> "00:02".equals(AppRun.text(screen, R.id.currentTime)));
        // The player was handed the served file with the app's query appended, ending in op=1 and
        // ptype=1.
        assertTrue(vda.libVlc.getMediaList().get(0).getLocation().matches(backend.server.getUrl() + "/video/101.mp4\\?.*&op=1&ptype=1"));
        assertTrue(play.isSelected() && vda.findViewById(R.id.loadingVodPlayer).getVisibility() == View.GONE);
        play.performClick();
        // The second tap pauses: the player stops and the button is deselected. The third tap
        // resumes.
        assertFalse(vda.libVlc.isPlaying() || play.isSelected());
        play.performClick();
        assertTrue(vda.libVlc.isPlaying() && play.isSelected());
        SeekBar progress = (SeekBar) vda.findViewById(R.id.progressSeekBar);
        assertEquals(215000, progress.getMax());
        SeekBar.OnSeekBarChangeListener seek = shadowOf(progress).getOnSeekBarChangeListener();
        // The listener is called by hand around setProgress to mimic a drag. 120000 ms is 02:00,
        // and the readout is awaited one second later, at 02:01.
        seek.onStartTrackingTouch(progress);
        progress.setProgress(120000);
        seek.onStopTrackingTouch(progress);
        AppRun.waitUntil("seeked", () -> "02:01".equals(AppRun.text(screen, R.id.currentTime)));
        vda.findViewById(R.id.lockButton).performClick();
        // One tap on the lock button switches to slow playback, with the label and rate 0.5
        // checked together.
        assertEquals("慢速 0.5", AppRun.text(screen, R.id.lockButton) + " " + vda.libVlc.getRate());

        SeekBar volume = (SeekBar) vda.findViewById(R.id.volumeSeekBar);
        volume.setProgress(40);
        assertEquals(40, DeviceUtil.getVolume(vda));
        View mute = vda.findViewById(R.id.buttonMute);
        mute.performClick();
        // Muting selects the button and takes both the device volume and the slider to 0. Unmuting
        // restores the earlier 40 to both.
        assertEquals("true 0 0", mute.isSelected() + " " + DeviceUtil.getVolume(vda) + " " + volume.getProgress());
        mute.performClick();
        assertEquals("false 40 40", mute.isSelected() + " " + DeviceUtil.getVolume(vda) + " " + volume.getProgress());

        View fullscreen = vda.findViewById(R.id.buttonFullScreen);
        fullscreen.performClick();
        // Requested orientation values follow ActivityInfo: 0 is landscape and 1 is portrait.
        assertEquals(0 /* landscape */, vda.getRequestedOrientation());
        // The orientation request alone does not change the configuration here, so the test builds
        // a landscape configuration itself and feeds it through the controller.
        Configuration config = new Configuration(vda.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.configurationChange(config); // the host turns the screen
        assertEquals("最炫民族风", AppRun.text(screen, R.id.topMenuTitle));
        // In landscape the top bar shows the title and the comment area is hidden.
        assertEquals(View.GONE, vda.findViewById(R.id.comment_view).getVisibility());
        fullscreen.performClick();
        assertEquals(1 /* portrait */, vda.getRequestedOrientation());

        // Leaving saves where and how (slow) the video was watched.
        long leftAt = vda.libVlc.getTime();
        vda.findViewById(R.id.toolbarBack).performClick();
        page.pause().stop().destroy();
        VideoPlayRecord record = (VideoPlayRecord) DatabaseManager.getInstance().getVideoRepository().queryByUid(1001).get(0);
        // The first record stored for user 1001 holds the video id, that position and play mode 2,
        // the slow mode chosen above.
        assertEquals("101 " + leftAt + " 2", record.getVideoId() + " " + record.getProgress() + " " + record.getPlayMode());
        // Opened again, the page draws its cover anew (from the image cache).
        View cover = AppRun.openVideo(main, 0).findViewById(R.id.dwPlayerView);
        // The cover on the second page must be a bitmap that has not been recycled, even though
        // the first page was destroyed.
        assertFalse(((BitmapDrawable) cover.getBackground()).getBitmap().isRecycled());
    }

    @Test
    public void unknownVideoShowsNotAvailable() {
        AppRun.logIn(AppRun.launch(), "13800000002", "123456");
        // What a home module posts for a video the server no longer has.
        EventBus.getDefault().post(new PageShowEvent(PageTarget.VideoDetail, "999"));
        VideoDetailActivity vda = AppRun.next(VideoDetailActivity.class);
        // The page stays open but shows a BackArrowDialog, and that dialog's back button must
        // finish the activity.
        AppRun.waitUntil("not available", () -> ShadowDialog.getLatestDialog() instanceof BackArrowDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.global_actionbar_back_layout).performClick();
        assertTrue(vda.isFinishing());
    }

    @Test
    public void aDetailReplyWithoutDataShowsAListThatTakesAPull() throws Exception {
        AppRun.logIn(AppRun.launch(), "13800000002", "123456");
        // The server can't read its video record: a failed state with no data.
        backend.server.stop();
        // The string pair removes the name field from the served data, giving the data-less reply
        // this test needs.
        backend.server = AppRun.startBackend("\"name\": \"最炫民族风\", ", "");
        EventBus.getDefault().post(new PageShowEvent(PageTarget.VideoDetail, "101"));
        View list = AppRun.next(VideoDetailActivity.class).findViewById(R.id.lv_video_detail);
        // The list's parent becoming visible shows that the page left its loading state even
        // without data.
        AppRun.waitUntil("content shown", () -> ((View) list.getParent()).getVisibility() == View.VISIBLE);
        AppRun.touch(list, 10, 410);
        // The touch on the list must not leave it in the refreshing state.
        assertFalse(((PullToRefreshBase) list).isRefreshing());
    }

    @Test
    public void commentsReadRefreshMoreAndSend() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000003", "123456");
        View screen = AppRun.openVideo(main, 0).getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.lv_video_detail);
        // The first page holds five comments, newest first.
        assertEquals("收藏了|第二段动作有点快|明天广场见|音乐很好听|跟着学了一遍，很带劲。", shown(list));
        // With the server down the footer's load fails and frees the footer for a later try.
        backend.server.stop();
        AppRun.scrollToFooter((AutoLoadListView) list);
        View progress = list.findViewById(R.id.global_footer_loading_progressbar);
        // A failed load hides the footer's progress bar, so a second scroll can try again.
        AppRun.waitUntil("load failed", () -> progress.getVisibility() != View.VISIBLE);
        backend.server = AppRun.startBackend();
        // Scrolled down to the footer: the page after the last comment.
        AppRun.scrollToFooter((AutoLoadListView) list);
        // The next page adds one comment after the last of the first five.
        AppRun.waitUntil("second page", () -> shown(list).endsWith("很带劲。|跳得真好！"));
        // Someone else comments; pulling the list down shows it first.
        AppRun.post(backend.server, 1002, "/video/doComment.do", new JSONObject().put("videoId", "101").put("content", "周末一起跳"));
        AppRun.drag(list, 10, 1500);
        // The pull reloads from page 1: the new comment leads, and the list shrinks back to five
        // rows.
        AppRun.waitUntil("refreshed", () -> shown(list).equals("周末一起跳|收藏了|第二段动作有点快|明天广场见|音乐很好听"));

        EditText input = (EditText) screen.findViewById(R.id.global_comment_content);
        View send = screen.findViewById(R.id.global_comment_send_btn);
        send.performClick();
        // An empty box is refused by the page itself, with a toast.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // Blanks pass the page's own check; the server refuses them (its state only, no data).
        input.setText("   ");
        send.performClick();
        AppRun.waitUntil("refusal shown", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("我也来学");
        send.performClick();
        AppRun.waitUntil("sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the box and reloads the first page, so the newest comment heads
        // five rows.
        assertEquals("", input.getText().toString());
        assertEquals("我也来学|周末一起跳|收藏了|第二段动作有点快|明天广场见", shown(list));
        // The server lists the new comment under the sender's nickname.
        assertTrue(ask("/video/comments.do", "videoId", "101").contains("\"userName\":\"老李\",\"content\":\"我也来学\""));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        VideoDetailActivity vda = AppRun.openVideo(main, 0);
        View favourite = vda.findViewById(R.id.buttonFavorite);
        favourite.performClick();
        assertTrue(favourite.isSelected());
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // The server lists it among 1001's videos.
        AppRun.waitUntil("saved on the server", () -> ask("/userFriend/getSingleFriend.do", "userId", 1001).contains("\"videoId\":\"101\""));
        vda.finish();
        AppRun.openTab(main, R.id.menu_usercenter);
        main.findViewById(R.id.usercenter_item_myvideo).performClick();
        MyVideoActivity mine = AppRun.next(MyVideoActivity.class);
        mine.findViewById(R.id.tv_favourite).performClick();
        ListView list = (ListView) mine.findViewById(R.id.my_video_list);
        // The favourite tab of My Videos holds exactly the one video just saved.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("最炫民族风", AppRun.text(list, 0, R.id.textView1));

        favourite = AppRun.openVideo(main, 0).findViewById(R.id.buttonFavorite);
        // Reopened, the button starts selected, reflecting the stored favourite.
        assertTrue(favourite.isSelected());
        favourite.performClick();
        assertFalse(favourite.isSelected());
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        // Removing the favourite also clears it from the local repository.
        assertFalse(DatabaseManager.getInstance().getContactRepository().isFavorite("101"));
    }
}
