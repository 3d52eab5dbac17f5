/*
 * Runs the main screen's bottom menu through one long path and one teardown check. Tab taps go
 * through tap, which advances the main looper past the menu's 1000 ms gate. Fragment visibility is
 * read by tag, and the tab badge is checked by drawing the button and sampling a pixel, which
 * needs the native graphics mode. The long test also catches System.exit with a temporary
 * SecurityManager, so the double back can be checked without ending the JVM.
 */
package com.gartavel.main.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.splash.SplashActivity;

/**
 * The bottom menu's tabs, the register / log-in ask before dance square and user centre,
 * a pushed page popping on back, the new-message badge and back twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// BottomMenu's 1000 ms tab gate reads System.currentTimeMillis(), which follows the looper clock
// only in instrumented classes.
public class MainTabsJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private MainActivity main;

    /** A tap on a bottom tab, past the 1000 ms gate. */
    private void tap(int menuId) {
        // 1100 ms is 100 ms past the 1000 ms gate, so the tap is not dropped as too soon after the
        // last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that was never added, or is hidden, both count as not shown.
        return fragment != null && fragment.isVisible();
    }

    private boolean selected(int menuId) {
        return main.findViewById(menuId).isSelected();
    }

    /** The badge BottomMenuItemButton draws right of its icon. */
    private boolean badge(int menuId) {
        Button button = (Button) main.findViewById(menuId);
        // The button is drawn into an ARGB_8888 bitmap, whose untouched pixels stay 0
        // (transparent).
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // compoundDrawables[1] is the top drawable, the icon centred over the label.
        int icon = button.getCompoundDrawables()[1].getIntrinsicWidth();
        // The sample sits 14 px right of the centred icon's right edge, at y 9. For a 120 px
        // button with a 48 px icon that is (120-48)/2+48+14 = 98.
        return bitmap.getPixel((button.getWidth() - icon) / 2 + icon + 14, 9) != 0;
    }

    private void closeRegisterDialog() {
        Dialog dialog = AppRun.shown(RegisterDialog.class);
        dialog.findViewById(R.id.component_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomMenuSwitchesTabsAsksToLogInPopsPushedPagesShowsTheBadgeAndBackTwiceExits() throws Exception {
        // No one is logged in at launch, so the protected tabs ask to register.
        main = AppRun.launch();
        assertTrue(selected(R.id.menu_square));
        assertTrue(shows("video_home"));

        // no account yet: both tabs ask to register; closing the dialog leaves the video square
        tap(R.id.menu_dance_square);
        closeRegisterDialog();
        tap(R.id.menu_usercenter);
        closeRegisterDialog();
        assertTrue(selected(R.id.menu_square) && shows("video_home"));
        // Closing the dialogs never created the dance square fragment.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dance_square_home"));

        AppRun.logIn(main, "13800000001", "123456");
        // Logging in moves straight to the dance square without another tap.
        AppRun.waitUntil("dance square", () -> shows("dance_square_home"));
        assertTrue(selected(R.id.menu_dance_square) && !selected(R.id.menu_square));
        assertFalse(shows("video_home"));

        tap(R.id.menu_usercenter);
        assertTrue(selected(R.id.menu_usercenter) && shows("user_center"));
        assertFalse(shows("dance_square_home"));
        tap(R.id.menu_square);
        assertTrue(selected(R.id.menu_square) && shows("video_home"));
        assertFalse(shows("user_center"));

        // a pushed page (search) stacks over the video square; back pops it
        main.getSupportFragmentManager().findFragmentByTag("video_home").getView().findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows("search_home"));
        assertFalse(shows("video_home"));
        back();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("search_home"));
        assertTrue(shows("video_home"));

        // a chat message marks the user centre tab
        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        assertFalse(badge(R.id.menu_usercenter));
        AppRun.deliver("13800000002", "晚上一起跳舞");
        AppRun.waitUntil("badge", () -> badge(R.id.menu_usercenter));
        assertFalse(badge(R.id.menu_dance_square));

        // back at the video square's root: a hint, then the second back ends the app
        back();
        // The first back only shows the hint and does not finish the activity.
        assertEquals(main.getString(R.string.leave_dancing_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so the test keeps running; only checkExit throws,
        // carrying the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean released = false;
        try {
            // holding the key sends repeats, which neither confirm nor arm the exit
            main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
            shadowOf(Looper.getMainLooper()).idle();
            // released is set only after the repeat has been handled, so an exit thrown during the
            // repeat fails the assertion in the catch.
            released = true;
            back();
            // Reaching this line means the second back did not exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertTrue("exit while the key was held", released);
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in every case.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingTheMainScreenAfterTheDanceSquareShowedEndsCleanly() {
        // The first-login flag is cleared before the splash screen runs.
        AppSession.getInstance().setFirstLogin(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The controller for the MainActivity that the splash starts is taken, so its lifecycle
        // can be driven by hand.
        ActivityController<MainActivity> controller = AppRun.nextController(MainActivity.class);
        main = controller.get();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("dance square", () -> shows("dance_square_home"));
        // The test passes when pause, stop and destroy run after the dance square has shown,
        // without throwing.
        controller.pause().stop().destroy();
        assertTrue(main.isDestroyed());
    }
}
