/*
 * Tests signing up from the dance square tab against a local backend. The app is launched, the
 * clock is advanced past the tab gate, the tab is pressed, and the RegisterDialog that appears is
 * filled in by the type helper. The first try has a nickname that is too short and is refused on
 * the device. The second succeeds, and the test then checks the session, the selected tab, the
 * chat login, the stored user row and the chat user name. Last, a direct login request to the
 * backend with the new credentials shows that the server kept the account.
 */
package com.gartavel.global.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.session.AppSession;
import com.gartavel.main.pages.main.MainActivity;

/**
 * Register from the dialog the dance square tab asks with; a field mistake first.
 */
@RunWith(RobolectricTestRunner.class)
// BottomMenu's 1000 ms tab gate reads System.currentTimeMillis(), which follows the looper clock
// only in instrumented classes.
public class RegisterJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static void type(RegisterDialog dialog, String nickName, String phone, String password) {
        ((EditText) dialog.findViewById(R.id.edit_nickNmame)).setText(nickName);
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
        // Each call fills all three fields before it presses register, so every try sends a
        // complete form.
        dialog.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registerSavesTheSessionChatLoginAndUserRowAfterAFieldMistake() throws Exception {
        MainActivity main = AppRun.launch();
        // 1100 ms is just past the 1000 ms gate, so the tab click that follows is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(R.id.menu_dance_square).performClick();
        RegisterDialog dialog = (RegisterDialog) ShadowDialog.getLatestDialog();

        // A one-character nickname is below the 2-10 range, so the toast appears and the dialog
        // stays open.
        type(dialog, "丽", "13800000009", "abc123");
        assertEquals("昵称应为2-10个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, "小丽", "13800000009", "abc123");
        AppRun.waitUntil("registered", () -> !dialog.isShowing());
        AppSession session = AppSession.getInstance();
        assertTrue(session.isAuthenticated());
        // The uid, 1005, is the one the backend gives the new account.
        assertEquals(1005, session.getUid());
        assertEquals("13800000009", session.getMobile());
        assertEquals("abc123", session.getPassword());
        assertTrue(main.findViewById(R.id.menu_dance_square).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dance_square_home").isVisible());

        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        assertEquals("13800000009", EMChatManager.getInstance().getCurrentUser());
        UserProfile row = DatabaseManager.getInstance().getUserRepository().loadUser(1005L);
        assertEquals(Long.valueOf(1005), row.getUid());
        assertEquals("小丽", row.getNickName());
        assertEquals("13800000009", row.getMobile());
        // The chat user name stored for the account equals the phone number, as does the user chat
        // reports as connected above.
        assertEquals("13800000009", DatabaseManager.getInstance().getUserRepository().getHxCredentials().getHxUserName());

        JSONObject login = AppRun.post(backend.server, -1, "/user/switchUser.do",
                new JSONObject().put("mobile", "13800000009").put("password", "abc123"));
        // Status 10000 is the backend's success code, and the user name in the answer is the
        // registered nickname.
        assertEquals(10000, login.getJSONObject("state").getInt("status"));
        assertEquals("小丽", login.getJSONObject("data").getJSONObject("user").getString("userName"));
    }
}
