/*
 * Covers chat traffic that arrives away from the chat screen. The first test receives a message on
 * the square tab, follows the badges into the message list and a chat, and sends a reply that
 * later gets an ack. The second signs the chat manager in without any screen, then checks the
 * single summary notification, the chat its intent opens, and the badge and session flag left once
 * the main screen returns. Both tests use the AppRun helpers, and delivered messages are shared
 * with the rule's backend.
 */
package com.gartavel.main.pages.main;

import static com.gartavel.AppRun.badge;
import static com.gartavel.AppRun.deliver;
import static com.gartavel.AppRun.tap;
import static com.gartavel.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.session.AppSession;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;
import com.gartavel.usercenter.pages.message.MessageActivity;

/** Chat messages and acks that arrive while the user is elsewhere, or while the app is not running. */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void aMessageElsewhereBadgesTheUserCentreAndAnAckMarksTheSentMessage() throws Exception {
        MainActivity main = AppRun.startLoggedIn();
        AppRun.openMessages(main);
        main.findViewById(R.id.menu_square).performClick();
        deliver("13800000002", "你好");
        assertTrue(badge(main, R.id.menu_usercenter));
        assertEquals(View.VISIBLE, main.findViewById(R.id.usercenter_item_message)
                .findViewById(R.id.user_center_item_view_new_sign).getVisibility());
        main.findViewById(R.id.menu_usercenter).performClick();
        // Opening the tab clears the tab's badge, while the user centre's message item had shown
        // its new sign just before.
        assertFalse(badge(main, R.id.menu_usercenter));

        main.findViewById(R.id.usercenter_item_message).performClick();
        ListView list = (ListView) AppRun.next(MessageActivity.class).findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        ChatActivity chat = AppRun.next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的");
        tap(chat, "发送");
        EMMessage sent = EMChatManager.getInstance().getConversation("13800000002").getLastMessage();
        // The reply is sent asynchronously, so the message is captured first and then polled until
        // its status is SUCCESS.
        AppRun.waitUntil("sent", () -> sent.status == EMMessage.Status.SUCCESS);
        deliver("13800000003", "在吗");
        // The newest conversation now heads the list, so row 0 opens the chat with 13800000003,
        // not the one just used.
        list.performItemClick(null, 0, 0);
        assertEquals("13800000003", AppRun.next(ChatActivity.class).getToChatUsername());
        EMChatManager.getInstance().deliverAck("13800000002", sent.getMsgId());
        // The ack takes effect on the main looper, so isAcked is only true after it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isAcked);
    }

    @Test
    public void aMessageWhileTheAppIsNotRunningIsNotifiedAndTheNotificationOpensTheChat() throws Exception {
        // the chat service, restarted with none of the app's screens up, signs in again
        EMChatManager.getInstance().login("13800000001", "123456", new EMCallBack() {
            // The callbacks do nothing; the connection is awaited by polling isConnected instead.
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        AppRun.waitUntil("chat login", () -> EMChatManager.getInstance().isConnected());
        deliver("13800000002", "你好");
        deliver("13800000003", "在吗");
        deliver("13800000002", "你好");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The ticker ends with the last message delivered, which is the third call, from
        // 13800000002.
        assertTrue(notification.tickerText.toString().endsWith(": 你好"));
        // The summary counts distinct senders and all messages: two senders, three messages, with
        // the repeat sender counted once.
        assertEquals(" 2个好友，发来了3条消息", shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        ChatActivity chat = AppRun.next(ChatActivity.class);
        assertEquals("你好", text((ListView) chat.findViewById(R.id.list), 1, R.id.tv_chatcontent));

        tap(chat, "返回");
        MainActivity main = AppRun.next(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // the held broadcasts come one at a time: the first (seen) leaves out the badge, 13800000003's sets it
        assertTrue(badge(main, R.id.menu_usercenter));
        assertTrue(AppSession.getInstance().isNewMessage());
        // Opening the chat from the notification leaves no notification behind.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
