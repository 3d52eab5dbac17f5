package com.gartavel.usercenter.pages.alertPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.dialog.RegisterDialog;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页（个人资料页进入）: the old password must be the kept one, the new one follows the
 * register rule and is typed twice; /user/modifyPassword.do changes it, and the session keeps it.
 */
public class AlertPWDActivity extends NormalActivity implements NetworkCallback {

	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_pwd);
	}

	/**
	 * The submit button (android:onClick); each check toasts its message, the first failure stops.
	 */
	public void submit(View view) {
		String old = ((EditText) findViewById(R.id.pwd_old)).getText().toString().trim();
		password = ((EditText) findViewById(R.id.pwd_new)).getText().toString().trim();
		String confirm = ((EditText) findViewById(R.id.pwd_new_confirm)).getText().toString().trim();
		if (!old.equals(AppSession.getInstance().getPassword())) {
			ToastUtil.show(this, "原密码错误");
		} else if (!password.equals(confirm)) {
			ToastUtil.show(this, "两次输入的新密码不一致");
		} else if (RegisterDialog.checkPassword(this, password)) {
			try {
				JSONObject data = new JSONObject();
				data.put("oldPassword", old);
				data.put("newPassword", password);
				new VolleyRequester(this, this).requestWithDialog("正在修改密码...", "modify_password",
						"/user/modifyPassword.do", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the server's message; on success the session keeps the new password (the splash's
	 * auto login and the chat login read it there) and the page closes.
	 */
	@Override
	public void onSuccess(JsonResponse response) {
		if ("modify_password".equals(response.getTag()) && response.getJson() != null) {
			ApiResponse apiResponse = new ApiResponse(response.getJson());
			if (apiResponse.isSuccess()) {
				AppSession.getInstance().setPassword(password);
				finish();
			}
			ToastUtil.show(this, apiResponse.getMessage());
		}
	}

	@Override
	public void onError(RequestResult result) {
		ToastUtil.show(this, "网络连接失败");
	}
}
