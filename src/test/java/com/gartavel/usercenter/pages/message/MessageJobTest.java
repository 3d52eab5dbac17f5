package com.gartavel.usercenter.pages.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.database.ContactDao;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

import server.BackendServer;

/** J30: the conversation list, opened from the user centre's message entry. Also the chat tests' helpers. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /** Each test: the backend replacement. */
    public static class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws Exception {
            server = AppRun.startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    @Rule
    public final Backend backend = new Backend();

    private static long clock;

    /** The chat service delivers a message; the host hands each ordered broadcast on before the next. */
    public static EMMessage deliver(String from, EMMessage.Type type, MessageBody body) {
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setFrom(from);
        message.setMsgTime(clock = Math.max(clock, System.currentTimeMillis()) + 1000);
        message.addBody(body);
        EMChatManager.getInstance().deliverIncoming(message);
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    public static EMMessage deliver(String from, String text) {
        return deliver(from, EMMessage.Type.TXT, new TextMessageBody(text));
    }

    /** The app's start, 1001 logged in (chat too). */
    public static MainActivity start() {
        MainActivity main = AppRun.launch();
        AppRun.logIn(main, "13800000001", "123456");
        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        return main;
    }

    /** Opens the user centre (which syncs the friends: 1002, 1003) and its message entry. */
    public static MessageActivity openMessages(MainActivity main) {
        AppRun.openTab(main, R.id.menu_usercenter);
        ContactDao contacts = DatabaseManager.getInstance().getDownloadRepository();
        AppRun.waitUntil("friends synced", () -> contacts.getAllContacts().size() == 2
                && contacts.getNicknameByUsername("13800000002") != null && contacts.getNicknameByUsername("13800000003") != null);
        main.findViewById(R.id.usercenter_item_message).performClick();
        return AppRun.next(MessageActivity.class);
    }

    /** Taps the view with that text. */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    public static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Whether the bottom menu draws its new-message mark on that tab. */
    public static boolean badge(MainActivity main, int tab) throws Exception {
        java.lang.reflect.Field mark = main.findViewById(tab).getClass().getDeclaredField("showIndicator");
        mark.setAccessible(true);
        return mark.getBoolean(main.findViewById(tab));
    }

    @Test
    public void listsConversationsOpensOneAndDeletesOne() {
        MessageActivity messages = openMessages(start());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_container).getVisibility());
        deliver("13800000002", "早上好");
        deliver("13800000002", "来跳舞");
        deliver("13800000003", EMMessage.Type.IMAGE, new ImageMessageBody(new File("dance.png")));
        deliver("13800000009", EMMessage.Type.LOCATION, new LocationMessageBody("广场", 39.9, 116.4));

        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        String[][] rows = {{"陌生人", "陌生人 发来了位置", "1"}, {"老李", "[图片]dance.png", "1"},
                {"阿芳", "来跳舞", "2"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list, i, R.id.name));
            assertEquals(rows[i][1], text(list, i, R.id.message));
            assertEquals(rows[i][2], text(list, i, R.id.unread_msg_number));
        }

        list.performItemClick(null, 2, 2);
        assertEquals("13800000002", AppRun.next(ChatActivity.class).getToChatUsername());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertNull(EMChatManager.getInstance().getAllConversations().get("13800000003"));
    }
}
