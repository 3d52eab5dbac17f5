package com.gartavel.usercenter.pages.userMaterial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.*;
import java.net.URL;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.*;

import com.gartavel.*;
import com.gartavel.dancesquare.pages.feedsend.activity.ImageBucketActivity;
import com.gartavel.global.database.*;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.userMaterial.activity.AvatarUploadActivity;
import com.gartavel.usercenter.pages.userMaterial.clippic.ClipeImageActivity;

/** J23: 小舞 (1001) edits her profile, and sets a new avatar from the album or the camera. */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialJobTest {

    private server.BackendServer server;
    private MainActivity main;

    /** The device's media store: one picture in the album Camera. */
    public static class Album extends ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"1", "Camera", "dance.png", path});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.openTab(main, R.id.menu_usercenter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UserMaterialActivity openMaterial() {
        main.findViewById(R.id.user_center_home_settings).performClick();
        return AppRun.next(UserMaterialActivity.class);
    }

    private static void picture(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clips the picture: the uploaded file is the avatar in the DB and on the screen. */
    private void clipAndUpload(UserMaterialActivity material) throws Exception {
        AppRun.next(ClipeImageActivity.class).findViewById(R.id.id_action_ok).performClick();
        // CLEAR_TOP back to the profile: the host ends the old screen and starts a new one
        new Instrumentation().callActivityOnDestroy(material);
        UserMaterialActivity reopened = AppRun.next(UserMaterialActivity.class);
        UserDao users = DatabaseManager.getInstance().getUserRepository();
        AppRun.waitUntil("uploaded", () -> users.getHeadPic(1001).startsWith(server.getUrl() + "/upload/"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(users.getHeadPic(1001)).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        String uploaded = size.outWidth + "x" + size.outHeight;
        AppRun.waitUntil("avatar shown", () -> {
            Object d = ((ImageView) reopened.findViewById(R.id.im_head)).getDrawable();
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
        material.findViewById(R.id.userinfo_sex_secrecy_tag).performClick();
        material.findViewById(R.id.userinfo_birthday_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(1969);
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(8);
        picker.findViewById(R.id.button_confirm).performClick();
        material.findViewById(R.id.btn_subInfo).performClick();
        AppRun.waitUntil("saved", material::isFinishing);
        JSONObject user = AppRun.post(server, 0, "/user/switchUser.do", new JSONObject("{mobile:'13800000001',password:'123456'}"))
                .getJSONObject("data").getJSONObject("user");
        assertEquals("舞动小舞 朝阳舞队 北京朝阳 1969-03-08 0", user.get("userName") + " " + user.get("danceTeamName") + " "
                + user.get("address") + " " + user.get("birthday") + " " + user.get("sex"));

        Album.path = new File(main.getCacheDir(), "dance.png").getAbsolutePath();
        picture(Album.path);
        ShadowContentResolver.registerProviderInternal("media", new Album());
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
        Intent capture = shadowOf(material).getNextStartedActivityForResult().intent;
        picture(((Uri) capture.getParcelableExtra("output")).getPath());
        shadowOf(material).receiveResult(capture, Activity.RESULT_OK, null);
        clipAndUpload(material);
    }
}
