/*
 * Drives the download feature through the real screens against a local backend. A video is
 * downloaded from its page, a second download fails while the server is down, and then the list
 * screen retries, pauses, resumes, finishes, plays and deletes it. Robolectric does not run
 * services, so host() plays the system's part: it passes each started DownloadService intent to a
 * live service instance. The status, file and rows helpers read the database row, the file on disk
 * and the list as shown. After each click that starts the service, the test calls host() before it
 * waits for or checks the result.
 */
package com.gartavel.global.components.downloads.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.*;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.*;
import com.gartavel.global.network.StoragePaths;
import com.gartavel.global.util.FileNameUtils;
import com.gartavel.main.pages.localPlayer.LocalPlayerActivity;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.services.DownloadService;

import org.videolan.libvlc.LibVLC;
import server.BackendServer;

/** Downloading videos from their pages, the download list, and playing a finished one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    /**
     * This is the service instance that host() reuses until the service stops itself.
     */
    private ServiceController<DownloadService> service;
    /**
     * This counter runs over the whole test, so each onStartCommand call gets a new, higher start
     * id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // A phone with an SD card, on Wi-Fi (downloads wait for Wi-Fi).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /** Hands the download service the intents the app started, as the host does (a new service once it stopped itself). */
    private void host() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (i.getAction() != null && i.getAction().endsWith("DownloadService")) {
                // When the service has called stopSelf, it is destroyed and a new one is built
                // from the next intent, as the system would do on a later start.
                if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    service = null;
                }
                if (service == null) {
                    service = Robolectric.buildService(DownloadService.class, i).create();
                }
                // Pre-increment makes the first start id 1.
                service.get().onStartCommand(i, 0, ++startId);
            }
        }
    }

    private static int status(String videoId) {
        Moment row = DatabaseManager.getInstance().getFeedRepository().findVideo(videoId);
        // A missing row reads as 0. The test treats 103 as finished and 104 as failed.
        return row == null ? 0 : row.getGendar();
    }

    private static File file(String videoId) {
        return new File(StoragePaths.getUserVideosDir(RuntimeEnvironment.getApplication()), FileNameUtils.getFileName(videoId));
    }

    /** The rows as the list shows them: title, then status, or size when finished. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View status = row.findViewById(R.id.download_status_text);
            // When the status text is hidden, the second column comes from the error-message view,
            // which holds the size for a finished row, for example "最炫民族风 262 kB".
            rows.append(i > 0 ? "|" : "").append(AppRun.text(row, R.id.download_title)).append(' ')
                    .append(AppRun.text(row, status.getVisibility() == View.VISIBLE ? R.id.download_status_text : R.id.download_error_message));
        }
        return rows.toString();
    }

    private static void click(ListView list, int position) {
        // A fresh row view is built for each click, so the click does not depend on views already
        // laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static void shows(ListView list, String rows) {
        // The expected text also serves as the wait's label, so a timeout names the rows it
        // expected.
        AppRun.waitUntil(rows, () -> rows.equals(rows(list)));
    }

    @Test
    public void downloadFollowPlayAndDelete() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openVideo(main, 0).findViewById(R.id.buttonDownload).performClick();
        assertEquals("开始下载视频", ShadowToast.getTextOfLatestToast());
        host();
        AppRun.waitUntil("101 downloaded", () -> status("101") == 103);
        // 262144 bytes is 256 KiB. The list shows it in decimal units as "262 kB".
        assertEquals(262144, file("101").length());
        // 小苹果 (102) while the connection is down: it fails; its page still plays it from the server.
        View download = AppRun.openVideo(main, 1).findViewById(R.id.buttonDownload);
        int port = backend.server.getPort();
        backend.server.stop();
        download.performClick();
        host();
        AppRun.waitUntil("102 failed", () -> status("102") == 104);
        backend.server = BackendServer.start(port);
        View page = AppRun.openVideo(main, 1).getWindow().getDecorView();
        page.findViewById(R.id.buttonPlay).performClick();
        // A current time of "00:01" shows that playback has advanced, with media coming from the
        // restarted server.
        AppRun.waitUntil("playing", () -> "00:01".contentEquals(AppRun.text(page, R.id.currentTime)));

        AppRun.openTab(main, R.id.menu_usercenter);
        main.findViewById(R.id.usercenter_item_download).performClick();
        ListView list = (ListView) AppRun.next(VideoDownloadListActivity.class).findViewById(R.id.my_download_video_list);
        host();
        // At this point the finished video is listed first and the failed one second. After the
        // retry below, 小苹果 moves to the top.
        assertEquals("最炫民族风 262 kB|小苹果 下载失败", rows(list));
        // The failed row still shows the expected size, 196608 bytes, rounded to "197 kB".
        assertEquals("197 kB", AppRun.text(list, 1, R.id.download_size_text));
        click(list, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("下载失败啦 删除 重新下载", AppRun.text(dialog, R.id.message) + " " + AppRun.text(dialog, R.id.btn_cancel) + " " + AppRun.text(dialog, R.id.btn_confirm));
        dialog.findViewById(R.id.btn_confirm).performClick();
        host(); // queued again, nothing arrived yet; then what the list's 1.5 s timer does
        ((VideoDownloadListActivity) list.getContext()).refreshList();
        assertEquals("小苹果 等待中|最炫民族风 262 kB", rows(list));
        // A row that is waiting has an indeterminate progress bar, because no bytes have arrived
        // yet.
        assertTrue(((ProgressBar) list.getAdapter().getView(0, null, list).findViewById(R.id.download_progress)).isIndeterminate());
        View screen = list.getRootView();
        screen.findViewById(R.id.start_all_btn).performClick();
        assertEquals("小苹果 下载中|最炫民族风 262 kB", rows(list));
        host();
        click(list, 0); // pause
        host();
        shows(list, "小苹果 已暂停|最炫民族风 262 kB");
        click(list, 0); // resume
        assertEquals("小苹果 下载中|最炫民族风 262 kB", rows(list));
        screen.findViewById(R.id.pause_all_btn).performClick();
        host();
        shows(list, "小苹果 已暂停|最炫民族风 262 kB");
        screen.findViewById(R.id.start_all_btn).performClick();
        host();
        shows(list, "小苹果 197 kB|最炫民族风 262 kB");
        // 196608 bytes is 192 KiB, the "197 kB" shown in the row.
        assertEquals(196608, file("102").length());

        // A finished download plays in the local player, in landscape.
        ShadowMediaMetadataRetriever.addMetadata(file("102").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "198000");
        click(list, 0);
        ActivityController<LocalPlayerActivity> player = AppRun.nextController(LocalPlayerActivity.class);
        View local = player.get().getWindow().getDecorView();
        assertEquals(0 /* landscape */, player.get().getRequestedOrientation());
        AppRun.waitUntil("playing", () -> "小苹果 00:02 03:18".equals(AppRun.text(local, R.id.topMenuTitle) + " "
                + AppRun.text(local, R.id.currentTime) + " " + AppRun.text(local, R.id.totalTime)));
        // The player's media list points at the downloaded file as a file URI, not at the server.
        assertEquals("file://" + file("102").getPath(), LibVLC.getInstance().getMediaList().get(0).getLocation());
        local.findViewById(R.id.toolbarBack).performClick();
        player.pause().stop().destroy();
        // The play record is stored under uid 1001. A progress of at least 2000 ms matches the
        // "00:02" seen before leaving the player.
        VideoPlayRecord record = (VideoPlayRecord) DatabaseManager.getInstance().getVideoRepository().queryByUid(1001).get(0);
        assertTrue(record.getVideoId().equals("102") && record.getProgress() >= 2000);

        // Edit: tick 小苹果 by its row's left strip, delete it.
        screen.findViewById(R.id.top_right_button).performClick();
        View item = list.getAdapter().getView(0, null, list);
        // A press at (10, 10) near the row's left edge, released 50 ms later, counts as a tap on
        // the strip that ticks the checkbox.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(((CheckBox) item.findViewById(R.id.download_checkbox)).isChecked());
        screen.findViewById(R.id.my_video_delete).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除选中的视频吗？", AppRun.text(dialog, R.id.message));
        dialog.findViewById(R.id.btn_confirm).performClick();
        host();
        // After the delete, the title button reads "编辑" again, which shows that edit mode has
        // ended.
        assertEquals("编辑", AppRun.text(screen, R.id.top_right_button));
        assertEquals(0, status("102"));
        assertFalse(file("102").exists());
        shows(list, "最炫民族风 262 kB");
    }
}
