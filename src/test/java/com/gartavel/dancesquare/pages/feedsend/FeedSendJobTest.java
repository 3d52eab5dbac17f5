/*
 * Exercises the feed send screen. The test adds text, a camera photo and album photos, previews
 * and deletes one photo, sends, then checks the list row and the images the server stored. Before
 * each test a fake media content provider is registered and mounted storage is set. The helpers
 * hand intents back to the single-task send screen, idle the looper before reading grid cells, and
 * click cells or the source dialog's buttons. A second test checks the no-network message and the
 * empty-send message.
 */
package com.gartavel.dancesquare.pages.feedsend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.*;
import java.net.URL;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import android.content.*;
import android.content.pm.ActivityInfo;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.activity.*;
import com.gartavel.main.pages.main.MainActivity;

/** 小舞 (1001) sends a feed with text, a camera photo and album photos; the list shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeedSendJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    /**
     * Registered under the "media" authority; its rows list holds what the album screens query.
     */
    private AppRun.MediaRows media;

    @Before
    public void setUp() throws Exception {
        // The app reads and writes photos under external storage, which must report mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = Robolectric.setupContentProvider(AppRun.MediaRows.class, "media");
    }

    /** The host hands the send screen's intent to the running one, as its launch mode says. */
    static void deliver(ActivityController<FeedSendActivity> send) throws Exception {
        // Takes the next intent the app started and checks that the send screen is declared
        // singleTask. It then passes the intent to the existing controller with newIntent, as the
        // system would, instead of building a second send screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, send.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        send.newIntent(intent);
    }

    static View cell(GridView grid, int position) {
        // Idling lets the grid bind its views first. getChildAt uses the child index, which equals
        // the position only while the grid is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position);
    }

    static void tap(GridView grid, int position) {
        grid.performItemClick(cell(grid, position), position, position);
    }

    static void choose(int source) {
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
    }

    @Test
    public void sendTextCameraAndAlbumPhotosThenTheListShowsTheFeed() throws Exception {
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/舞蹈/";
        // Rows are added from 8 down to 0, so 8.png comes first. Each PNG is 40 wide and 30+i
        // tall; for example 7.png is 40x37. All rows share bucket 1, named 舞蹈.
        for (int i = 8; i >= 0; i--) {
            media.rows.add(new Object[] {1, "舞蹈", i + ".png", AppRun.png(dcim + i + ".png", 40, 30 + i)});
        }
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        main.findViewById(R.id.header_feedsend_action).performClick();
        ActivityController<FeedSendActivity> send = AppRun.nextController(FeedSendActivity.class);
        FeedSendActivity screen = send.get();
        ((EditText) screen.findViewById(R.id.content_input_edit)).setText("周末公园见");
        GridView photos = (GridView) screen.findViewById(R.id.photo_grid_view);

        // camera: "+", the source dialog, the camera app writes the photo, its preview confirms it
        tap(photos, 0);
        choose(R.id.dialog_choose_image_id_camera);
        AppRun.takePhoto(screen, 64, 48);
        CameraImageAcitivity camera = AppRun.next(CameraImageAcitivity.class);
        camera.findViewById(R.id.captured_button_confirm).performClick();
        deliver(send);
        // Two cells: the camera photo plus "+".
        assertEquals(2, photos.getAdapter().getCount());

        // album: the buckets, then the grid with its limit (9 less the 1 photo)
        tap(photos, 1);
        choose(R.id.dialog_choose_image_id_gallery);
        GridView albums = (GridView) AppRun.next(ImageBucketActivity.class).findViewById(R.id.album_gridview);
        assertEquals("(9)", ((TextView) cell(albums, 0).findViewById(R.id.count)).getText().toString());
        tap(albums, 0);
        ImageGridActivity grid = AppRun.next(ImageGridActivity.class);
        GridView images = (GridView) grid.findViewById(R.id.image_grid_gridview);
        TextView done = (TextView) grid.findViewById(R.id.global_package_item_header_right_text);
        // Nine taps against a limit of 8 (9 less the 1 photo already chosen). The ninth tap is
        // refused with the toast, leaving 8 selected.
        for (int i = 0; i < 9; i++) {
            cell(images, i).findViewById(R.id.overlay).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(8)", done.getText().toString());
        // Deselecting positions 2 to 7 leaves positions 0 and 1, which are 8.png and 7.png.
        for (int i = 2; i < 8; i++) {
            cell(images, i).findViewById(R.id.overlay).performClick();
        }
        assertEquals("完成(2)", done.getText().toString());
        done.performClick();
        deliver(send);
        // Camera photo, two album photos and "+".
        assertEquals(4, photos.getAdapter().getCount());

        // preview the second photo (8.png) and delete it
        tap(photos, 1);
        // The screen starts the pager for a result. The test builds PhotoActivity itself from the
        // recorded intent and later feeds the result back.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoActivity pager = Robolectric.buildActivity(PhotoActivity.class, request).setup().get();
        pager.findViewById(R.id.foo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // the photo that moved into its slot shows, and the deleted page leaves the pager
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting page 2 of 3 leaves 7.png in that slot, as page 2 of 2.
        assertEquals("2/2", AppRun.text(pager, R.id.page_text));
        assertEquals(2, ((ViewGroup) pager.findViewById(R.id.photo_viewpager)).getChildCount());
        pager.onBackPressed();
        // Passes the pager's result to the send screen, as onActivityResult delivery would; the
        // grid drops to 3 cells.
        shadowOf(screen).receiveResult(request, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        assertEquals(3, photos.getAdapter().getCount());

        // send; the list shows the feed, its images served back
        screen.findViewById(R.id.global_package_item_header_right_text).performClick();
        AppRun.waitUntil("sent", () -> screen.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        send.pause().stop().destroy();
        AppRun.waitUntil("list refreshed", () -> AppRun.feedRow(main, "周末公园见") != null);
        assertEquals(View.VISIBLE, AppRun.feedRow(main, "周末公园见").findViewById(R.id.gallery).getVisibility());
        // Reads 1001's first feed from the server and downloads each image src. The sizes in order
        // show the camera photo (64x48) and then 7.png (40x37), and that 8.png was not sent.
        JSONArray sent = AppRun.post(backend.server, 1001, "/feed/list.do", new JSONObject()).getJSONObject("data")
                .getJSONArray("result").getJSONObject(0).getJSONArray("images");
        String sizes = "";
        for (int i = 0; i < sent.length(); i++) {
            try (InputStream in = new URL(sent.getJSONObject(i).getString("src")).openStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                sizes += b.getWidth() + "x" + b.getHeight() + " ";
            }
        }
        assertEquals("64x48 40x37 ", sizes);
    }

    @Test
    public void emptySendAndNoNetworkEachGiveTheirMessage() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        main.findViewById(R.id.header_feedsend_action).performClick();
        FeedSendActivity screen = AppRun.next(FeedSendActivity.class);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, tapping "+" gives the network toast instead of the source
        // dialog. The network is restored first so that the empty send fails on its content check.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap((GridView) screen.findViewById(R.id.photo_grid_view), 0);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        screen.findViewById(R.id.global_package_item_header_right_text).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
    }
}
