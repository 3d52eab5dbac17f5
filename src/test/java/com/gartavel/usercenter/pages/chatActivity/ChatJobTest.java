/*
 * Drives the chat screen end to end against the backend rule's server. A delivered text is opened
 * from the message list, a reply is sent, and four file-carrying messages arrive; each of those
 * rows is tapped to open its viewer page, and then the long-press menu copies, deletes and
 * forwards. Every step follows the same order: a row click or long press, then the started page is
 * taken with AppRun.next, and any result is handed back by the test through
 * shadowOf(...).receiveResult. Row positions follow delivery order, so each step depends on the
 * rows the earlier steps left.
 */
package com.gartavel.usercenter.pages.chatActivity;

import static com.gartavel.AppRun.deliver;
import static com.gartavel.AppRun.tap;
import static com.gartavel.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.global.model.ContactEntry;
import com.gartavel.usercenter.pages.alterDialog.AlertDialogActivity;
import com.gartavel.usercenter.pages.contextMenu.ContextMenu;
import com.gartavel.usercenter.pages.forwardMessage.ForwardMessageActivity;
import com.gartavel.usercenter.pages.locationAmap.LocationAmapActivity;
import com.gartavel.usercenter.pages.showBigImage.ShowBigImage;
import com.gartavel.usercenter.pages.showNormalFile.ShowNormalFileActivity;
import com.gartavel.usercenter.pages.showVideo.ShowVideoActivity;

/** The chat screen: send and receive, open a message's page, the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Appends the path as given to the test server's URL, so the download the chat starts for this
     * body is served by the backend rule, e.g. "/img/photo.png".
     */
    private FileMessageBody file(FileMessageBody body, String path) {
        body.setRemoteUrl(backend.server.getUrl() + path);
        return body;
    }

    /**
     * The cast only holds for rows whose body is a FileMessageBody, so this is used only on the
     * file and video rows (positions 4 and 5).
     */
    private static String local(ListView list, int position) {
        return ((FileMessageBody) ((EMMessage) list.getAdapter().getItem(position)).getBody()).getLocalUrl();
    }

    /**
     * Clicks with a null view and the position doubling as the id; the caller names the page class
     * the click must start.
     */
    private static <T extends Activity> T open(ListView list, int position, Class<T> page) {
        list.performItemClick(null, position, position);
        return AppRun.next(page);
    }

    /** Long-presses a row, picks the menu entry, and hands the menu's result back as the host does. */
    private static void menu(ChatActivity chat, ListView list, int position, String entry) {
        // The long-click listener is called directly, with a null view and the position as the id,
        // instead of going through a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ContextMenu menu = AppRun.next(ContextMenu.class);
        tap(menu, entry);
        // Passes the menu's own intent, result code and result data back to the chat, which is the
        // only way the chosen entry reaches the chat here.
        shadowOf(chat).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    @Test
    public void sendsReceivesOpensMessagesAndCopiesDeletesForwards() throws Exception {
        MainActivity main = AppRun.startLoggedIn();
        deliver("13800000002", "你好");
        // The delivered text becomes row 0 of the conversation; the first row of the message list
        // opens the chat with that sender.
        ChatActivity chat = open((ListView) AppRun.openMessages(main).findViewById(R.id.list), 0, ChatActivity.class);
        ListView list = (ListView) chat.findViewById(R.id.list);

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("晚上好");
        tap(chat, "发送");
        // The conversation's last message is the one just sent; waiting for SUCCESS makes sure the
        // send has finished before row 1 is read.
        EMMessage sent = EMChatManager.getInstance().getConversation("13800000002").getLastMessage();
        AppRun.waitUntil("sent", () -> sent.status == EMMessage.Status.SUCCESS);
        assertEquals("晚上好", text(list, 1, R.id.tv_chatcontent));

        // These four arrive as rows 2 to 5 in delivery order: location, image, file, video.
        deliver("13800000002", EMMessage.Type.LOCATION, new LocationMessageBody("人民广场", 31.23, 121.47));
        deliver("13800000002", EMMessage.Type.IMAGE, file(new ImageMessageBody(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png")), "/img/photo.png"));
        deliver("13800000002", EMMessage.Type.FILE, file(new NormalFileMessageBody(new File(RuntimeEnvironment.getApplication().getCacheDir(), "score.png")), "/img/score.png"));
        // The body's 262144 is checked later as the downloaded file's length.
        deliver("13800000002", EMMessage.Type.VIDEO, file(new VideoMessageBody(new File(RuntimeEnvironment.getApplication().getCacheDir(), "101.mp4"), null, 215, 262144), "/video/101.mp4"));
        assertEquals("阿芳 发来了位置", text(list, 2, R.id.tv_chatcontent));
        LocationAmapActivity map = open(list, 2, LocationAmapActivity.class);
        // The map's first marker must sit at the location's latitude, within 1e-9.
        assertEquals(31.23, ((MapView) map.findViewById(R.id.map)).getMap().getMarkers().get(0).getPosition().latitude, 1e-9);
        ShowBigImage image = open(list, 3, ShowBigImage.class);
        AppRun.waitUntil("image", () -> ((ImageView) image.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        ShowNormalFileActivity normalFile = open(list, 4, ShowNormalFileActivity.class);
        // The file page finishes once it has handed the file on; the next started intent must be
        // ACTION_VIEW on the downloaded local path, and that file must not be empty.
        AppRun.waitUntil("file opened", () -> normalFile.isFinishing());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(local(list, 4), view.getData().getPath());
        assertTrue(new File(local(list, 4)).length() > 0);
        ShowVideoActivity video = open(list, 5, ShowVideoActivity.class);
        AppRun.waitUntil("video", () -> video.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(262144, new File(local(list, 5)).length());

        // Copy on row 0 puts the first received text on the clipboard.
        menu(chat, list, 0, "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting row 0 leaves 5 of the 6 rows and shifts every position down by one: the sent
        // text is now row 0 and the file row is row 3.
        menu(chat, list, 0, "删除");
        assertEquals(5, list.getAdapter().getCount());
        // A long press on the file row (now position 3) returns false and starts no menu page.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Row 0 is now the sent text, so that is what gets forwarded.
        menu(chat, list, 0, "转发");
        ListView friends = (ListView) AppRun.next(ForwardMessageActivity.class).findViewById(R.id.list);
        ForwardMessageActivity forward = (ForwardMessageActivity) friends.getContext();
        // The friend list's order is not fixed, so the target's index is picked by nickname: 0 if
        // it comes first, otherwise 1.
        int lao = "老李".equals(((ContactEntry) friends.getAdapter().getItem(0)).getNickName()) ? 0 : 1;
        friends.performItemClick(null, lao, lao);
        AlertDialogActivity confirm = AppRun.next(AlertDialogActivity.class);
        assertEquals("转发给 老李？", text(confirm, R.id.message));
        tap(confirm, "确定");
        // The confirm page's result goes back to the forward page with no data; the chat then
        // closes and a new chat with the chosen friend opens, with the forwarded text as its row
        // 0.
        shadowOf(forward).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        assertTrue(chat.isFinishing());
        ChatActivity other = AppRun.next(ChatActivity.class);
        assertEquals("13800000003", other.getToChatUsername());
        assertEquals("晚上好", text((ListView) other.findViewById(R.id.list), 0, R.id.tv_chatcontent));
    }
}
