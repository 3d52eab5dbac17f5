/*
 * Writes play records and favourites straight into the app database, then opens My videos from the
 * user centre. It checks the history and favourites tabs, select all, single selection and
 * deletion, both on screen and in what VideoItem loads back. keep() gives each record a strictly
 * later time, so both tabs list newest first in a fixed order. The eight-record tests reach rows
 * that are not laid out: select all must delete them too, and a thumbnail that arrives after
 * scrolling has reused its row must not replace that row's image.
 */
package com.gartavel.usercenter.pages.myVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.gartavel.*;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.*;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.myVideo.model.VideoItem;

/** 小舞's play history and favourites as the video detail screen keeps them; select and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** A play record as the video detail screen saves it on leaving (position >= 0), else a favourite as it adds one; later than the last. */
    private void keep(String id, String name, long position) {
        long last = System.currentTimeMillis();
        // Polls the real clock until it passes the last reading, so no two records share a create
        // time.
        AppRun.waitUntil("a later time", () -> System.currentTimeMillis() > last);
        // The thumbnail URL is built from the id on the test server, e.g. "101" gives
        // /img/video-101.png.
        String image = backend.server.getUrl() + "/img/video-" + id + ".png";
        if (position >= 0) {
            VideoPlayRecord played = new VideoPlayRecord();
            played.setUid(1001);
            played.setVideoId(id);
            played.setVideoName(name);
            played.setVideoImage(image);
            played.setCreateTime(System.currentTimeMillis());
            // The position is in milliseconds as the rows display it: 95000 shows as 01:35 and 0
            // as 00:00.
            played.setProgress(position);
            played.setPlayMode(1);
            DatabaseManager.getInstance().getVideoRepository().updateByVideoId(id, played);
        } else {
            VideoRecord favourite = new VideoRecord();
            favourite.setVideoId(id);
            favourite.setName(name);
            favourite.setImage(image);
            favourite.setCreateTime(System.currentTimeMillis());
            DatabaseManager.getInstance().getContactRepository().addFavorite(favourite);
        }
    }

    /** The rows on screen: the name, and the watched position where shown. */
    private static String rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        // Only rows currently laid out as children are read, so rows off screen are not counted; a
        // hidden list yields "[]".
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The watched time is appended only when its layout is visible, which is why
            // favourites show a bare name.
            rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + (row.findViewById(R.id.watchedLayout)
                    .getVisibility() == View.VISIBLE ? " " + ((TextView) row.findViewById(R.id.watchedTime)).getText() : ""));
        }
        return rows.toString();
    }

    /** Taps 编辑 until the bottom bar shows (taps within a second of the last are dropped, by the real clock). */
    private static void edit(MyVideoActivity screen) {
        // The wait ends once the delete button exists. Otherwise it clicks 编辑 again, and it also
        // ends if that click finds no listener to run.
        AppRun.waitUntil("edit mode", () -> screen.findViewById(R.id.delete_btn) != null
                || !screen.findViewById(R.id.btn_edit).performClick());
        // Called only to idle the looper, so the edit-mode layout is applied before the next tap.
        rows((ListView) screen.findViewById(R.id.my_video_list));
    }

    private static void deleteSelected(MyVideoActivity screen) {
        screen.findViewById(R.id.delete_btn).performClick();
        // The confirm button of the latest dialog performs the deletion, after which the success
        // toast must be the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsHistoryAndFavouritesSelectsAndDeletes() {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
        keep("101", "最炫民族风", 95000);
        keep("104", "草原之夜", 0);
        keep("102", "小苹果", -1);
        keep("103", "健身操第一套", -1);
        main.findViewById(R.id.usercenter_item_myvideo).performClick();
        MyVideoActivity screen = AppRun.next(MyVideoActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.my_video_list);
        // Only the two play records appear in the history tab, the later one first.
        assertEquals("[草原之夜 观看至: 00:00, 最炫民族风 观看至: 01:35]", rows(list));

        edit(screen);
        screen.findViewById(R.id.select_all_btn).performClick();
        // Idles so the select-all button shows its new label before it is read.
        rows(list);
        assertEquals("反选", AppRun.text(screen, R.id.select_all_btn));
        deleteSelected(screen);
        // The empty view's second child carries the no_video text.
        assertEquals("[] " + screen.getString(R.string.no_video), rows(list) + " "
                + ((TextView) ((ViewGroup) screen.findViewById(R.id.ll_emptyview)).getChildAt(1)).getText());
        // The database can still hold the records after the screen has emptied, so their removal
        // is waited for.
        AppRun.waitUntil("history deleted", () -> VideoItem.loadLocalVideos().isEmpty());

        screen.findViewById(R.id.tv_favourite).performClick();
        assertEquals("[健身操第一套, 小苹果]", rows(list));
        edit(screen);
        // Row 1 is the older favourite; deleting it leaves only the one kept last.
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        deleteSelected(screen);
        assertEquals("[健身操第一套]", rows(list));
        AppRun.waitUntil("favourite deleted", () -> VideoItem.loadFavorites().size() == 1);
        assertEquals("103", ((VideoItem) VideoItem.loadFavorites().get(0)).getVideoId());
    }

    /** My videos opened on eight played videos, ids idPrefix + 1 to 8, more than the screen shows. */
    private MyVideoActivity openEightPlayed(String idPrefix) {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
        for (int i = 1; i <= 8; i++) {
            // Ids are the prefix followed by 1 to 8, e.g. "10" gives "101" to "108"; each progress
            // is i seconds.
            keep(idPrefix + i, "视频" + i, 1000 * i);
        }
        main.findViewById(R.id.usercenter_item_myvideo).performClick();
        return AppRun.next(MyVideoActivity.class);
    }

    @Test
    public void selectAllDeletesTheRowsNotYetOnScreenToo() {
        MyVideoActivity screen = openEightPlayed("10");
        ListView list = (ListView) screen.findViewById(R.id.my_video_list);
        rows(list);
        // Fewer than eight children means some rows are not laid out when select all is pressed.
        assertTrue(list.getChildCount() < 8);

        edit(screen);
        screen.findViewById(R.id.select_all_btn).performClick();
        deleteSelected(screen);
        AppRun.waitUntil("history deleted", () -> VideoItem.loadLocalVideos().isEmpty());
    }

    /** The rows' thumbnails as they are now. */
    private static List<Object> covers(ListView list) {
        List<Object> covers = new ArrayList<Object>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast expects each cover to hold a BitmapDrawable by the time this is called.
            covers.add(((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.cover)).getDrawable()).getBitmap());
        }
        return covers;
    }

    @Test
    public void aLateThumbnailStaysOutOfTheRowScrolledBackToAnotherVideo() {
        // videos whose thumbnails no other screen has loaded
        ListView list = (ListView) openEightPlayed("20").findViewById(R.id.my_video_list);
        rows(list);
        // The wait holds until every laid-out cover has the FIT_XY scale type, the state a row's
        // cover is in once its thumbnail is shown.
        AppRun.waitUntil("thumbnails on screen", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.cover)).getScaleType() != ImageView.ScaleType.FIT_XY) {
                    return false;
                }
            }
            return true;
        });
        // Scrolled down to the oldest rows, whose thumbnails start loading, and back up before they come.
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(i < 20 ? 100 : -100);
        }
        List<Object> shown = covers(list);
        // The wait ends once the image of the oldest record, id 201, is in the loader's cache.
        AppRun.waitUntil("the oldest thumbnails loaded", () -> com.gartavel.global.network.ImageLoader.getInstance()
                .isCached(backend.server.getUrl() + "/img/video-201.png", 0, 0));
        // the loader hands its replies on in batches, a tenth of a second later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The covers must still be the bitmaps they held before the late thumbnails arrived.
        assertEquals(shown, covers(list));
    }
}
