/*
 * Starts logged in with no conversations, so the empty view shows. Four messages then come from
 * three senders, and the list must show one row per sender with name, summary of the last message
 * and unread count. A tap opens that sender's chat, and a long press confirmed in the dialog
 * removes a conversation both from the list and from the chat manager.
 */
package com.gartavel.usercenter.pages.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.usercenter.pages.chatActivity.ChatActivity;

/** The conversation list, opened from the user centre's message entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void listsConversationsOpensOneAndDeletesOne() {
        MessageActivity messages = AppRun.openMessages(AppRun.startLoggedIn());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_container).getVisibility());
        AppRun.deliver("13800000002", "早上好");
        AppRun.deliver("13800000002", "来跳舞");
        AppRun.deliver("13800000003", EMMessage.Type.IMAGE, new ImageMessageBody(new File("dance.png")));
        AppRun.deliver("13800000009", EMMessage.Type.LOCATION, new LocationMessageBody("广场", 39.9, 116.4));

        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The two texts from one sender share a conversation, so four deliveries give three rows.
        assertEquals(3, list.getAdapter().getCount());
        // Newest conversation first: the location came last and is row 0; its sender is not a
        // friend, so it shows under 陌生人 in both name and summary; the sender of both texts shows 2
        // unread.
        String[][] rows = {{"陌生人", "陌生人 发来了位置", "1"}, {"老李", "[图片]dance.png", "1"},
                {"阿芳", "来跳舞", "2"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], AppRun.text(list, i, R.id.name));
            assertEquals(rows[i][1], AppRun.text(list, i, R.id.message));
            assertEquals(rows[i][2], AppRun.text(list, i, R.id.unread_msg_number));
        }

        list.performItemClick(null, 2, 2);
        assertEquals("13800000002", AppRun.next(ChatActivity.class).getToChatUsername());
        // Row 1 is the image sender; the dialog's confirm button removes that conversation,
        // leaving 2 rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertNull(EMChatManager.getInstance().getAllConversations().get("13800000003"));
    }
}
