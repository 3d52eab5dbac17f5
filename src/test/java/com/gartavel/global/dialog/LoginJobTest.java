package com.gartavel.global.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;

/**
 * Log in from the dialog the dance square tab asks with, then an account conflict from the
 * chat service leads to LogoutActivity, whose button logs in to chat again.
 */
@RunWith(RobolectricTestRunner.class)
// BottomMenu's 1000 ms tab gate reads System.currentTimeMillis(), which follows the looper clock
// only in instrumented classes.
public class LoginJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void logInSavesTheSessionAndAnAccountConflictOpensLogoutActivityWhichLogsInAgain() throws Exception {
        // a returning user (uid kept) whose session the splash request does not confirm
        AppSession session = AppSession.getInstance();
        session.setUid(1001);
        MainActivity main = AppRun.launch();
        assertFalse(session.isAuthenticated());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(R.id.menu_dance_square).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);

        AppRun.typeLogIn(dialog, "13800000001", "654321");
        AppRun.waitUntil("server message", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(session.isAuthenticated());

        AppRun.typeLogIn(dialog, "13800000001", "123456");
        AppRun.waitUntil("logged in", () -> !dialog.isShowing());
        assertTrue(session.isAuthenticated());
        assertEquals(1001, session.getUid());
        assertEquals("13800000001", session.getMobile());
        assertEquals("123456", session.getPassword());
        assertEquals("小舞", DatabaseManager.getInstance().getUserRepository().loadUser(1001L).getNickName());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dance_square_home").isVisible());
        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());

        // the account logs in on another device: the chat server drops this one
        EMChatManager.getInstance().deliverDisconnect(-1014);
        LogoutActivity logout = AppRun.next(LogoutActivity.class);
        assertFalse(EMChatManager.getInstance().isConnected());
        assertEquals("您的账号已在其他设备登录", AppRun.text(logout, R.id.activity_logout_hint_one));
        logout.findViewById(R.id.activity_logout_login).performClick();
        AppRun.waitUntil("chat login again", () -> EMChatManager.getInstance().isConnected() && logout.isFinishing());
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());

        // again, with the saved chat account gone: the chat login fails, the login dialog asks
        DatabaseManager.getInstance().getUserRepository().delete();
        EMChatManager.getInstance().deliverDisconnect(-1014);
        LogoutActivity second = AppRun.next(LogoutActivity.class);
        second.findViewById(R.id.activity_logout_login).performClick();
        AppRun.waitUntil("login dialog", () -> ShadowDialog.getLatestDialog() instanceof LoginDialog
                && ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("自动登录失败,请手动输入", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        AppRun.typeLogIn(ShadowDialog.getLatestDialog(), "13800000001", "123456");
        AppRun.waitUntil("logged in again", () -> second.isFinishing());
        assertEquals("小舞", DatabaseManager.getInstance().getUserRepository().loadUser(1001L).getNickName());
        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
    }
}
