/*
 * Screen that collects feedback text and optional contact details and posts them to the server.
 * The submit button's FeedbackClickListener calls submitFeedback, which checks the content, builds
 * a JSON body and sends it through VolleyRequester with the tag "feedback". The requester reports
 * back to this activity, which acts as its NetworkCallback: onSuccess reads the server state
 * object and closes the screen on success, while onError turns connection, no-network and timeout
 * errors into toasts.
 */
package com.gartavel.usercenter.pages.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends NormalActivity implements
        NetworkCallback {

    private EditText contentEdit;
    private EditText contactEdit;
    /**
     * Created in onCreate after the views, so it exists before any click can reach submitFeedback.
     */
    private VolleyRequester requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity_feedback);

        initTitleBar();
        initViews();

        requestHelper = new VolleyRequester(this, this);
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        Button submitBtn = (Button) findViewById(R.id.submit_message);
        submitBtn.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Called by FeedbackClickListener. Both fields are trimmed, so whitespace-only content counts
     * as empty, while an empty contact is still sent.
     */
    final void submitFeedback() {

        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, getString(R.string.user_feedback_content_warning));
            return;
        }

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("content", content);
            requestObject.put("contact", contact);
            // The tag passed here must match the one onSuccess checks, or the reply is ignored.
            requestHelper.requestWithDialog(
                    "反馈已经提交中...",
                    "feedback",
                    "/user/feedback.do",
                    requestObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared title bar text and hides its filter area, which this screen does not use.
     */
    private void initTitleBar() {
        RelativeLayout filterLayout = (RelativeLayout) findViewById(R.id.title_filter);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(getString(R.string.user_center_tab_setting));
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JsonResponse response) {
        // Replies with any other tag are ignored.
        if ("feedback".equals(response.getTag())) {
            // An empty JSON reply shows nothing and leaves the screen open.
            if (response.getJson().length() > 0) {
                try {
                    JSONObject dataObject = response.getJson();
                    JSONObject stateObject = dataObject.getJSONObject("state");
                    // Status 10000 finishes the activity, but the server message is still toasted
                    // after that for every status, success or not.
                    if (stateObject.getInt("status") == 10000) {
                        finish();
                    }
                    ToastUtil.showToast(this, stateObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(RequestResult requestResult) {
        // Each of the three known error types gets its own toast; any other error type shows
        // nothing.
        final NetworkErrorType error = requestResult.getErrorType();
        if (NetworkErrorType.ConnectError.equals(error)) {
            ToastUtil.makeToast(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.NoNetwork.equals(error)) {
            ToastUtil.makeToast(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        if (NetworkErrorType.TimeoutError.equals(error)) {
            ToastUtil.makeToast(this, "请求超时", Toast.LENGTH_SHORT).show();
        }
    }
}
