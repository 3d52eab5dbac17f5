/*
 * Validates a phone number and password typed into a full-screen form, posts them with the push
 * client id under the tag "login_post", and handles the reply in onSuccess. The trimmed phone and
 * password kept by submitLogin are the ones onSuccess writes to the session, so the reply is
 * paired with the most recent submission. A reply with a success status and a user object fills a
 * UserProfile, writes uid, mobile, login state and password to AppSession, starts the chat login
 * and saves the profile, then dismisses the dialog and calls the listener; any other reply shows
 * its message as a toast.
 */
package com.gartavel.global.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.components.chat.login.ChatLogin;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen login form (phone and password). It posts to the same endpoint as the switch-account
 * screen and, on a success status, saves the session as RegisterDialog does and notifies the
 * listener.
 */
public class LoginDialog extends BaseDialog implements
        View.OnClickListener, NetworkCallback {

    EditText phoneInput;
    EditText passwordInput;
    /**
     * Kept from the last submitLogin so that onSuccess can write them to the session once the
     * server accepts them.
     */
    String phone;
    String password;
    RegisterSuccessListener callback;

    public LoginDialog(Context context, RegisterSuccessListener callback) {
        // The listener is called only after a successful reply has saved the session and closed
        // this dialog.
        super(context, R.style.HuoliFullScreenDialog);
        this.callback = callback;
    }

    @Override
    public void initView() {
        View dialogLayout = View.inflate(getContext(), R.layout.component_dialog_login, null);
        setContentView(dialogLayout);
        phoneInput = (EditText) dialogLayout.findViewById(R.id.logindialog_account);
        passwordInput = (EditText) dialogLayout.findViewById(R.id.logindialog_password);
        Button loginButton = (Button) dialogLayout.findViewById(R.id.logindialog_login);
        View closeButton = dialogLayout.findViewById(R.id.component_close_btn);
        TextView contentTitle = (TextView) dialogLayout.findViewById(R.id.component_dialog_title);
        contentTitle.setText(getText(R.string.component_label_login));
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Close only dismisses; nothing is reported to the listener.
        if (i == R.id.component_close_btn) {
            dismiss();
        } else if (i == R.id.logindialog_login) {
            submitLogin();
        }
    }

    protected void submitLogin() {
        // Only leading and trailing spaces are trimmed, so a number typed with inner spaces fails
        // the length check below.
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Checks run in order and stop at the first failure: both fields filled, a phone of
        // exactly 11 characters, a password of at least 6; for example "13800000000" with "abc12"
        // passes the first two and gets the password-length toast.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.makeText(getContext(), "请输入手机号和密码", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            ToastUtil.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            ToastUtil.makeText(getContext(), "密码长度不能小于6位！", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject loginInfo = new JSONObject();
                loginInfo.put("mobile", phone);
                loginInfo.put("password", password);
                // clientId is "" until the push service has reported one, and is sent either way.
                loginInfo.put("clientId", AppSession.getInstance().getClientId());
                // The tag "login_post" given here is what onSuccess matches to recognise this
                // reply.
                new VolleyRequester(getContext(), this)
                        .requestWithDialog(getText(R.string.component_login_requesting), "login_post", "/user/switchUser.do", loginInfo);
            } catch (JSONException e) {
                // A JSONException leaves the form open with no request sent and no toast shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(JsonResponse response) {
        // Replies under other tags, or without a JSON body, are ignored and nothing is logged.
        if (!"login_post".equals(response.getTag()) || response.getJson() == null) {
            return;
        }
        ApiResponse apiResponse = new ApiResponse(response.getJson());
        // Success needs the status flag, a data object and a user object inside it; anything short
        // of that falls through to the error toast.
        if (apiResponse.isSuccess() && apiResponse.getData() != null
                && apiResponse.getData().optJSONObject("user") != null) {
            UserProfile user = UserProfile.parse(apiResponse.getData().optJSONObject("user"));
            // The same user object is read again for the extra profile fields set below.
            JSONObject data = apiResponse.getData().optJSONObject("user");
            // the profile fields a returning user has, as SwichAccoutActivity keeps them
            user.setTeam(data.optString("danceTeamName"));
            // optInt gives 0 when sex is missing, and optString gives "" for a missing team,
            // birthday or dance age; only address has its own fallback text.
            user.setGendar(data.optInt("sex"));
            user.setCity(data.optString("address", "暂无"));
            user.setBirthday(data.optString("birthday"));
            user.setTeamAge(data.optString("danceAge"));
            AppSession store = AppSession.getInstance();
            // uid is written before the login flag, since AppSession.isAuthenticated needs both
            // the flag and a uid other than -1.
            store.setUid(user.getUid());
            store.setMobile(phone);
            ChatLogin.login(user.getHxUserName(), user.getHxPassword(), new RegisterImCallback(null));
            DatabaseManager.getInstance().getUserRepository().saveUser(user);
            store.setLoginState(true);
            store.setPassword(password);
            // The listener runs only after the dialog is dismissed and the session and profile are
            // saved.
            dismiss();
            callback.onRegisterSuccess();
        } else {
            ToastUtil.makeText(getContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The status is logged for both outcomes.
        Logger.log("login " + apiResponse.getStatus());
    }
}
