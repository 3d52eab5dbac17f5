/*
 * Tests the start-up update check end to end against a local backend: the app is launched, the
 * test waits for the update dialog, presses its buttons, and checks that the installer gets a file
 * with the same bytes the server serves. updateDialog polls until the newest dialog is a showing
 * SimpleDialog, and assertInstalled polls started activities until an apk view intent appears. The
 * optional case declines once, then moves the last check time back so a second launch asks again.
 * The forced case swaps the backend for one whose update answer has type 1 and checks that the
 * dialog stays open during the download.
 */
package com.gartavel.global.components.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.global.components.download.dialog.SimpleDialog;
import com.gartavel.global.session.AppSession;

/** The update check at the app's start, its dialog (optional or forced), and the apk download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static Dialog updateDialog() {
        // Both tests are needed: an older dialog can still be the latest one while the update
        // dialog is not yet showing.
        AppRun.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** With no SD card (Robolectric's storage) the app fetches the apk itself, in four ranges, into its cache, then hands it to the installer. */
    private void assertInstalled() throws Exception {
        Intent[] install = new Intent[1];
        // A lambda can't assign a local variable, so the intent goes into a one-element array.
        // Each poll takes one started activity off the queue, so intents that are not ACTION_VIEW
        // are used up and skipped.
        AppRun.waitUntil("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The expected bytes come from the backend's own apk URL, so the check does not depend on
        // how large the apk is.
        try (InputStream apk = new URL(backend.server.getUrl() + "/apk/muse-1.1.apk").openStream()) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(Paths.get(install[0].getData().getPath())));
        }
    }

    @Test
    public void optionalUpdateLaterOrDownload() throws Exception {
        AppRun.launch();
        Dialog dialog = updateDialog();
        assertEquals("发现新版本 V1.1|1. 舞林广场支持多图\n2. 修复已知问题", text(dialog, R.id.ud_title) + "|" + text(dialog, R.id.ud_content));
        dialog.findViewById(R.id.ud_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1440, AppSession.getInstance().getMinInterval()); // asks again in a day
        // Two days is 172,800,000 ms, which is past the 1440-minute interval set just above, so
        // the next launch shows the dialog again.
        AppSession.getInstance().setLastAppUpdateTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        AppRun.launch();
        dialog = updateDialog();
        dialog.findViewById(R.id.ud_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("没有SD卡，新版本将下载到手机内存", ShadowToast.getTextOfLatestToast());
        assertInstalled();
    }

    @Test
    public void forcedUpdateDownloadsOrExits() throws Exception {
        backend.server.stop();
        // The new server is started with two strings that differ only in type 0 versus 1. The
        // checks below, an exit button and a dialog that stays open, depend on that answer.
        backend.server = AppRun.startBackend("\"type\": 0, \"nextInterval\"", "\"type\": 1, \"nextInterval\"");
        AppRun.launch();
        Dialog dialog = updateDialog();
        assertEquals("退出", text(dialog, R.id.ud_cancel));
        dialog.findViewById(R.id.ud_submit).performClick();
        // After submit, the forced dialog keeps its window and only swaps its text for the
        // progress message.
        assertEquals("正在下载新版本，请稍候…", text(dialog, R.id.ud_content));
        assertInstalled();
        assertTrue(dialog.isShowing());
        // Exit restarts the main screen with "forceUpdate", which ends the process (not delivered here).
        dialog.findViewById(R.id.ud_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("forceUpdate", false));
    }
}
