/*
 * Registration dialog: the user fills in a nickname, phone and password, validateInput checks them
 * and toasts the first failure, and submitRegister posts them to /user/register.do behind a
 * progress dialog. The reply comes back to onSuccess, which on a success status stores the session
 * data, starts the chat login, saves the user, dismisses the dialog and notifies the
 * RegisterSuccessListener. The login button swaps this dialog for a LoginDialog that shares the
 * same listener. The nickname, phone and password fields are written by validateInput and read
 * later by the request and by the reply handler.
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
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends BaseDialog implements
        View.OnClickListener, NetworkCallback {

    EditText nickNameInput;
    EditText phoneInput;
    EditText passwordInput;
    Button registerButton;
    private int state = -1;
    String nickName;
    String phone;
    String password;
    /**
     * Told once a registration has been stored; it is also handed on to LoginDialog.
     */
    RegisterSuccessListener callback;
    /**
     * Shared session singleton; the login state, uid, mobile and password are written here.
     */
    AppSession store;
    Context context;

    public RegisterDialog(Context context, RegisterSuccessListener callback) {
        super(context, R.style.HuoliFullScreenDialog);
        this.context = context;
        this.callback = callback;
        store = AppSession.getInstance();
        // Asks for the soft keyboard as soon as the dialog is constructed.
        DeviceUtil.showKeyboard(context);

    }

    @Override
    public void initView() {
        View dialogLayout = View.inflate(getContext(),
                R.layout.component_dialog_register, null);
        setContentView(dialogLayout);
        nickNameInput = (EditText) dialogLayout.findViewById(R.id.edit_nickNmame);
        phoneInput = (EditText) dialogLayout.findViewById(R.id.edit_phone);
        passwordInput = (EditText) dialogLayout
                .findViewById(R.id.edit_password);
        View closeButton = dialogLayout.findViewById(R.id.component_close_btn);
        registerButton = (Button) dialogLayout.findViewById(R.id.btn_register);
        Button loginButton = (Button) dialogLayout.findViewById(R.id.btn_login);
        TextView contentTitle = (TextView) dialogLayout.findViewById(R.id.component_dialog_title);
        contentTitle.setText(getContext().getResources().getString(R.string.component_label_register));
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.component_close_btn) {
            this.dismiss();

        } else if (i == R.id.btn_login) {
            // The login dialog gets the same listener, so the caller learns of success from either
            // path.
            LoginDialog loginDialog = new LoginDialog(getContext(), callback);
            this.dismiss();
            loginDialog.show();
        } else if (i == R.id.btn_register) {
            // Marks the session logged out before the request; only a successful reply sets it
            // back to true.
            store.setLoginState(false);
            submitRegister();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onSuccess(JsonResponse response) {
        Logger.log("register" + response.getJson().toString());
        // Only replies tagged register_post, the tag set in submitRegister, are handled here.
        if ("register_post".equals(response.getTag())) {

            try {
                JSONObject state = response.getJson().getJSONObject("state");
                // A status of 10000 counts as success; any other value shows the server's
                // state.message in a toast and leaves the dialog open.
                if (10000 == state.getInt("status")) {
                    UserProfile user = UserProfile.parse(response.getJson().getJSONObject("data").getJSONObject("user"));
                    // Unless both chat credentials are non-empty, nothing is stored and the dialog
                    // stays open, with no message to the user.
                    if (user.getHxUserName().length() > 0 && user.getHxPassword().length() > 0) {
                        store.setUid(user.getUid());
                        store.setMobile(this.phone);
                        // Chat login runs asynchronously and its callback only logs, so the steps
                        // below go ahead whatever its outcome.
                        ChatLogin.login(user.getHxUserName(), user.getHxPassword(), new RegisterImCallback(this));
                        DatabaseManager.getInstance().getUserRepository().saveUser(user);
                        // The login state and password are written only after the user row is
                        // saved; the listener is called last, after the dialog is dismissed.
                        store.setLoginState(true);
                        store.setPassword(password);
                        this.dismiss();
                        callback.onRegisterSuccess();
                    }
                } else {
                    ToastUtil.makeText(this.getContext(), state.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A malformed reply is only printed; the dialog stays open and the login state
                // stays false.
                e.printStackTrace();
            }
            Logger.log("interface success");
        }

    }

    protected void submitRegister() {
        boolean pass = validateInput();
        if (pass) {
            JSONObject registerInfo = new JSONObject();
            try {
                registerInfo.put("loginNme", phone);
                registerInfo.put("password", password);
                registerInfo.put("nickName", nickName);
                registerInfo.put("clientId", AppSession.getInstance().getClientId());
                // Shows the requesting text in a progress dialog while the POST runs; the reply
                // arrives in onSuccess.
                new VolleyRequester(this.getContext(), this)
                        .requestWithDialog(getText(R.string.component_registerr_requesting), "register_post", "/user/register.do", registerInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean validateInput() {
        // The fields are trimmed and cached here; submitRegister and onSuccess read these copies,
        // so this must run first.
        nickName = nickNameInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // All three fields must be non-empty; otherwise one combined toast asks for them.
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            // Rejects nicknames under 2 trimmed characters, for example "a", with the nickname
            // hint string.
            if (nickName.length() < 2 || nickNameInput.length() > 10) {
                ToastUtil.makeText(getContext(), "昵称应为" + getText(R.string.component_label_nickname), Toast.LENGTH_SHORT).show();
            } else {
                if (!DeviceUtil.isValidName(nickName)) {
                    ToastUtil.makeText(getContext(), "用户名不可有特殊字符！", Toast.LENGTH_SHORT).show();
                } else {
                    phone = phoneInput.getText().toString().trim();
                    // The phone must be exactly 11 characters before the pattern check, so a
                    // 10-digit entry gets the first phone toast, not the second.
                    if (phone.length() != 11) {
                        ToastUtil.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!StringUtil.isValidPhone(phone)) {
                            ToastUtil.makeText(getContext(), "请输入正确的手机号", Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            // This is the last check, so its result decides the whole validation.
                            return checkPassword(getContext(), password);
                        }
                    }
                }
            }
        } else {
            ToastUtil.makeText(getContext(), "请填写用户名，手机号，密码完成注册！", Toast.LENGTH_SHORT).show();
        }
        // Every failed branch falls through to here after its single toast.
        return false;
    }

    /**
     * The password rule (register, change password): at least 6 characters and isValidPassword;
     * toasts the first failure.
     */
    public static boolean checkPassword(Context context, String password) {
        // Length is checked first, so a 5-character password with a special character shows only
        // the length toast.
        if (password.length() < 6) {
            ToastUtil.makeText(context, "密码长度不能小于6位！", Toast.LENGTH_SHORT).show();
        } else if (!DeviceUtil.isValidPassword(password)) {
            ToastUtil.makeText(context, "密码不能含有特殊字符！", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

}
