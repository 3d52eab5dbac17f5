/*
 * Opens settings from the user centre's title bar and walks four entries in turn. The sound switch
 * must keep its toggled state when the IM settings page is opened again. The entry with id
 * logoutLayout must show a new-version dialog, and the about page must show the version. Feedback
 * must be refused while empty, then sent once filled, which closes its page.
 */
package com.gartavel.usercenter.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.usercenter.pages.about.AboutActivity;
import com.gartavel.usercenter.pages.feedback.FeedbackActivity;
import com.gartavel.usercenter.pages.imSetting.IMSettingActivity;

/** Settings from the user centre: message switches kept, update check, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static SettingActivity openSettings() {
        // The settings button sits in the fragment tagged user_center of the activity
        // logInAtUserCentre returns.
        AppRun.logInAtUserCentre().getSupportFragmentManager().findFragmentByTag("user_center").getView()
                .findViewById(R.id.title_bar_right_text).performClick();
        return AppRun.next(SettingActivity.class);
    }

    @Test
    public void switchesAreKeptUpdateIsOfferedAboutShowsTheVersionAndFeedbackIsSent() {
        SettingActivity setting = openSettings();

        setting.findViewById(R.id.imSettingLayout).performClick();
        CheckBox sound = (CheckBox) AppRun.next(IMSettingActivity.class).findViewById(R.id.sound_switch);
        // The state before the toggle is kept, so the check holds whichever default the switch
        // starts with.
        boolean before = sound.isChecked();
        sound.performClick();
        setting.findViewById(R.id.imSettingLayout).performClick();
        // A fresh IM settings page is taken, so the state it shows can only come from what the
        // first page stored.
        sound = (CheckBox) AppRun.next(IMSettingActivity.class).findViewById(R.id.sound_switch);
        assertEquals(!before, sound.isChecked());

        // Dialogs shown so far are counted, so that an earlier dialog is not taken for the update
        // dialog; the wait is for one more.
        int shown = ShadowDialog.getShownDialogs().size();
        setting.findViewById(R.id.logoutLayout).performClick();
        AppRun.waitUntil("update dialog", () -> ShadowDialog.getShownDialogs().size() > shown);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 V1.1", ((TextView) update.findViewById(R.id.ud_title)).getText().toString());
        update.findViewById(R.id.ud_cancel).performClick();

        setting.findViewById(R.id.aboutLayout).performClick();
        AboutActivity about = AppRun.next(AboutActivity.class);
        assertEquals("版本 : V1.0", AppRun.text(about, R.id.txt_version));

        setting.findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = AppRun.next(FeedbackActivity.class);
        feedback.findViewById(R.id.submit_message).performClick();
        // Submitting with nothing typed only shows a prompt toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望多些广场舞教学");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800000001");
        feedback.findViewById(R.id.submit_message).performClick();
        // Sending is asynchronous; the page finishing marks success, and only then is the thanks
        // toast checked.
        AppRun.waitUntil("feedback sent", feedback::isFinishing);
        assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
    }
}
