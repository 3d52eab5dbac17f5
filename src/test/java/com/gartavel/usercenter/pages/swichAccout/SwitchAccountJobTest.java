/*
 * Launches through the splash screen with first login turned off, logs in, and opens the
 * switch-account page from the settings. A wrong password keeps the page open and shows the
 * server's message. The second account's right credentials finish the page with RESULT_OK, which
 * the test hands back to the settings. The chat login, the session and the user centre's nickname
 * and dance-age fields must then all show the new account. The main activity is paused and stopped
 * while the settings are in front and resumed at the end, so the check is on the user centre
 * refreshing on return.
 */
package com.gartavel.usercenter.pages.swichAccout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.splash.SplashActivity;
import com.gartavel.usercenter.pages.setting.SettingActivity;

/** Switch account from the settings: /user/switchUser.do, the chat login, the user centre follows. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static void submit(Activity page, String phone, String password) {
        ((EditText) page.findViewById(R.id.swich_account)).setText(phone);
        ((EditText) page.findViewById(R.id.swich_password)).setText(password);
        // Both fields are always refilled before the tap, so each attempt stands on its own.
        page.findViewById(R.id.swichaccout_switch).performClick();
    }

    @Test
    public void switchingLogsInTheOtherAccountAndAWrongPasswordGetsTheServersMessage() {
        // With first login off, the splash goes on to MainActivity, which is taken as the next
        // controller.
        AppSession.getInstance().setFirstLogin(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = AppRun.nextController(MainActivity.class);
        // the launch's update check shows its notice first
        AppRun.waitUntil("update notice", () -> ShadowDialog.getLatestDialog() != null);
        AppRun.logIn(main.get(), "13800000001", "123456");
        AppRun.openTab(main.get(), R.id.menu_usercenter);
        // The user centre's view is kept, so its fields can be read again after main resumes.
        View centre = main.get().getSupportFragmentManager().findFragmentByTag("user_center").getView();
        centre.findViewById(R.id.title_bar_right_text).performClick();
        SettingActivity setting = AppRun.next(SettingActivity.class);
        main.pause().stop();
        setting.findViewById(R.id.switchAccountLayout).performClick();
        SwichAccoutActivity page = AppRun.next(SwichAccoutActivity.class);

        submit(page, "13800000002", "654321");
        // The server's reply comes asynchronously, so the latest toast is polled for the error
        // text.
        AppRun.waitUntil("reply", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        submit(page, "13800000003", "123456");
        AppRun.waitUntil("switched", page::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The page's result is passed to the settings by hand, under the intent the settings
        // started it with; the settings then finish.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        assertTrue(setting.isFinishing());
        // The chat login completes after the page closes, so the current chat user is polled
        // before the session is checked.
        AppRun.waitUntil("chat login", () -> "13800000003".equals(EMChatManager.getInstance().getCurrentUser()));
        assertEquals(1003, AppSession.getInstance().getUid());
        assertEquals("13800000003", AppSession.getInstance().getMobile());

        // Restarting and resuming main must refresh the kept user-centre view with the new
        // account's nickname and dance age.
        main.restart().resume();
        assertEquals("老李", AppRun.text(centre, R.id.user_center_home_nick_name));
        assertEquals("舞龄 : 2年", AppRun.text(centre, R.id.user_center_home_dance_age));
    }
}
