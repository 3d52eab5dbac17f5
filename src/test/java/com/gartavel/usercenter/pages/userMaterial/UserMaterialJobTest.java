/*
 * Drives the user-profile screens under Robolectric against a test backend, signed in as user 1001
 * on the user-center tab. Each test reaches the profile screen through the tab's settings view,
 * then takes each screen the app starts in turn from AppRun.next. Saved profile fields and the
 * password change are checked by logging in again through the backend's switchUser.do. Album and
 * camera avatars both end in clipAndUpload, which compares the uploaded picture with the bitmap
 * the reopened profile screen shows.
 */
package com.gartavel.usercenter.pages.userMaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import android.app.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import com.gartavel.*;
import com.gartavel.dancesquare.pages.feedsend.activity.ImageBucketActivity;
import com.gartavel.global.database.*;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.alertPassword.AlertPWDActivity;
import com.gartavel.usercenter.pages.userMaterial.activity.AvatarUploadActivity;
import com.gartavel.usercenter.pages.userMaterial.clippic.ClipeImageActivity;

/** 小舞 (1001) edits her profile, sets a new avatar from the album or the camera, and changes her password. */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialJobTest {

    /**
     * As a JUnit rule field, a new backend is made for each test, and backend.server is the base
     * URL the checks below post to.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts signed in on the user-center tab;
        // openMaterial relies on that tab's views being on screen.
        main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
    }

    /**
     * Safe to call again within a test once the previous profile screen has finished, as after
     * saving in the first test.
     */
    private UserMaterialActivity openMaterial() {
        main.findViewById(R.id.user_center_home_settings).performClick();
        return AppRun.next(UserMaterialActivity.class);
    }

    /** Clips the picture: the uploaded file is the avatar in the DB and on the screen. */
    private void clipAndUpload(UserMaterialActivity material) throws Exception {
        AppRun.next(ClipeImageActivity.class).findViewById(R.id.id_action_ok).performClick();
        // CLEAR_TOP back to the profile: the host ends the old screen and starts a new one
        new Instrumentation().callActivityOnDestroy(material);
        UserMaterialActivity reopened = AppRun.next(UserMaterialActivity.class);
        UserDao users = DatabaseManager.getInstance().getUserRepository();
        // Polls until the stored head-picture URL lies under the server's /upload/ path, so the
        // file is there before it is read below.
        AppRun.waitUntil("uploaded", () -> users.getHeadPic(1001).startsWith(backend.server.getUrl() + "/upload/"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and builds
        // no pixel data.
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(users.getHeadPic(1001)).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // Sizes are compared as text; for example, width 200 and height 150 give "200x150".
        String uploaded = size.outWidth + "x" + size.outHeight;
        AppRun.waitUntil("avatar shown", () -> {
            Object d = ((ImageView) reopened.findViewById(R.id.im_head)).getDrawable();
            // Any drawable that is not a BitmapDrawable of that same size keeps the wait going.
            return d instanceof BitmapDrawable && uploaded.equals(((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight());
        });
    }

    @Test
    public void editsTheFieldsAndSetsAnAvatarFromTheAlbum() throws Exception {
        UserMaterialActivity material = openMaterial();
        assertEquals("小舞", ((EditText) material.findViewById(R.id.username)).getText().toString());
        ((EditText) material.findViewById(R.id.username)).setText("舞动小舞");
        ((EditText) material.findViewById(R.id.userinfo_teamname_tv)).setText("朝阳舞队");
        ((EditText) material.findViewById(R.id.userinfo_address_text)).setText("北京朝阳");
        // Choosing the secrecy tag is what makes the saved sex come back as 0 in the check below.
        material.findViewById(R.id.userinfo_sex_secrecy_tag).performClick();
        material.findViewById(R.id.userinfo_birthday_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(1969);
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(8);
        // Year 1969, month 3 and day 8 must come back from the backend as "1969-03-08".
        picker.findViewById(R.id.button_confirm).performClick();
        material.findViewById(R.id.btn_subInfo).performClick();
        // Saving finishes the profile screen, so waiting on isFinishing orders the backend read
        // after the save.
        AppRun.waitUntil("saved", material::isFinishing);
        // Logging in again returns the user record as the backend stored it, so the check reads
        // the server side and not the form.
        JSONObject user = AppRun.post(backend.server, 0, "/user/switchUser.do", new JSONObject("{mobile:'13800000001',password:'123456'}"))
                .getJSONObject("data").getJSONObject("user");
        assertEquals("舞动小舞 朝阳舞队 北京朝阳 1969-03-08 0", user.get("userName") + " " + user.get("danceTeamName") + " "
                + user.get("address") + " " + user.get("birthday") + " " + user.get("sex"));

        // A 300 by 200 picture is written to the cache dir, and the media provider gets one row
        // for it in a "Camera" bucket, so item 0 of each grid below picks it.
        String picture = AppRun.png(new File(main.getCacheDir(), "dance.png").getAbsolutePath(), 300, 200);
        Robolectric.setupContentProvider(AppRun.MediaRows.class, "media").rows.add(new Object[] {"1", "Camera", "dance.png", picture});
        material = openMaterial();
        material.findViewById(R.id.im_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_image_id_gallery).performClick();
        ((GridView) AppRun.next(ImageBucketActivity.class).findViewById(R.id.album_gridview)).performItemClick(null, 0, 0);
        ((GridView) AppRun.next(AvatarUploadActivity.class).findViewById(R.id.grid_img)).performItemClick(null, 0, 0);
        clipAndUpload(material);
    }

    @Test
    public void setsAnAvatarFromTheCamera() throws Exception {
        UserMaterialActivity material = openMaterial();
        material.findViewById(R.id.im_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_image_id_camera).performClick();
        // Stands in for the camera app's result: a 300 by 200 photo handed back to the profile
        // screen.
        AppRun.takePhoto(material, 300, 200);
        clipAndUpload(material);
    }

    private static void submit(AlertPWDActivity page, String old, String password, String confirm) {
        ((EditText) page.findViewById(R.id.pwd_old)).setText(old);
        ((EditText) page.findViewById(R.id.pwd_new)).setText(password);
        ((EditText) page.findViewById(R.id.pwd_new_confirm)).setText(confirm);
        // The confirm button is found by its visible text.
        AppRun.tap(page, "确认修改");
    }

    @Test
    public void changesThePassword() throws Exception {
        ArrayList<View> row = new ArrayList<View>();
        // The click goes to the parent of the view showing "修改密码", the row that holds that text.
        openMaterial().getWindow().getDecorView().findViewsWithText(row, "修改密码", View.FIND_VIEWS_WITH_TEXT);
        ((View) row.get(0).getParent()).performClick();
        AlertPWDActivity page = AppRun.next(AlertPWDActivity.class);
        // The confirmation 654320 differs from 654321, so only the mismatch toast appears and the
        // page stays open for the second submit.
        submit(page, "123456", "654321", "654320");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        submit(page, "123456", "654321", "654321");
        AppRun.waitUntil("changed", page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // the next start logs in by itself with the kept password; the old one no longer logs in
        AppRun.launch();
        assertTrue(AppSession.getInstance().isAuthenticated());
        JSONObject login = new JSONObject("{mobile:'13800000001',password:'123456'}");
        // The old password 123456 is refused with this message, while 654321 logs in with status
        // 10000.
        assertEquals("密码错误，请重新输入", AppRun.post(backend.server, 0, "/user/switchUser.do", login).getJSONObject("state").get("message"));
        assertEquals(10000, AppRun.post(backend.server, 0, "/user/switchUser.do", login.put("password", "654321")).getJSONObject("state").get("status"));
    }
}
