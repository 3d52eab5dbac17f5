/*
 * Settings screen that turns taps on five rows into navigation or a network request. onCreate
 * inflates the layout, and initViews then registers this activity as the single click listener of
 * every row, so onClick dispatches on the view id. Account switching is started for a result, and
 * an OK result closes this screen too. The row with id logoutLayout posts a request with this
 * activity as callback. onSuccess reads an update message from the reply and may show an update
 * dialog, while onError toasts three error types.
 */
package com.gartavel.usercenter.pages.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.components.download.UpdateManager;
import com.gartavel.global.components.download.model.DownloadInfo;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.usercenter.pages.about.AboutActivity;
import com.gartavel.usercenter.pages.feedback.FeedbackActivity;
import com.gartavel.usercenter.pages.imSetting.IMSettingActivity;
import com.gartavel.usercenter.pages.swichAccout.SwichAccoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends NormalActivity implements
		View.OnClickListener, NetworkCallback {

	private LinearLayout switchAccountLayout;
	private LinearLayout aboutLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout imSettingLayout;
	private LinearLayout logoutLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initViews must run after setContentView, because findViewById searches the layout
		// inflated there.
		initViews();
		initTitle();
	}

	private void initTitle() {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.setting));
		// The title text is filled in, but the bar holding it is set to GONE, so no title shows on
		// this screen.
		titleLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		switchAccountLayout = (LinearLayout) findViewById(R.id.switchAccountLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLayout);
		imSettingLayout = (LinearLayout) findViewById(R.id.imSettingLayout);
		logoutLayout = (LinearLayout) findViewById(R.id.logoutLayout);

		switchAccountLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		imSettingLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switchAccountLayout:
			// 切换账户
			Intent swichAccoutIntent = new Intent(SettingActivity.this,
					SwichAccoutActivity.class);
			// Started for a result so that onActivityResult can close settings once the switch
			// screen returns RESULT_OK.
			startActivityForResult(swichAccoutIntent, 10000);
			break;

		case R.id.aboutLayout:
			// 关于
			Intent aboutIntent = new Intent(SettingActivity.this,
					AboutActivity.class);
			startActivity(aboutIntent);
			break;

		case R.id.feedbackLayout:
			// 反馈
			Intent feedIntent = new Intent(SettingActivity.this,
					FeedbackActivity.class);
			startActivity(feedIntent);
			break;

		case R.id.imSettingLayout:
			// 消息设置
			Intent imIntent = new Intent(SettingActivity.this,
					IMSettingActivity.class);
			startActivity(imIntent);
			break;
		case R.id.logoutLayout:
			// This activity serves as both context and NetworkCallback, so the reply arrives in
			// onSuccess or onError below; the request body is an empty JSON object.
			VolleyRequester requester = new VolleyRequester(this, this);
			JSONObject p = new JSONObject();
			requester.requestQuietly("logout", "/update/update.do", p);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so an OK result from any screen started for a result ends
		// this one; here only the switch-account screen is started that way.
		if (resultCode == RESULT_OK) {
			finish();
		}
	};


	@Override
	public void onSuccess(JsonResponse result) {
		ApiResponse response = new ApiResponse(result.getJson());
		try {
			if (response.isSuccess() && response.getData() != null) {
				DownloadInfo downloadInfo = new DownloadInfo();

				// updateMessage must carry title, content, url and type; a missing key throws
				// JSONException, which is only printed, so no dialog appears.
				JSONObject updateJson = response.getData().getJSONObject("updateMessage");
				downloadInfo.setPath(updateJson.getString("title"));
				downloadInfo.setName(updateJson.getString("content"));
				downloadInfo.setUrl(updateJson.getString("url"));
				downloadInfo.setType(updateJson.getInt("type"));
				// nextInterval is read again from the raw data object; only a positive value
				// replaces the session's minimum interval, so 0 or a negative value keeps the old
				// one.
				JSONObject dataJson = result.getJson().getJSONObject("data");
				long nextInterval = dataJson.getLong("nextInterval");
				if (nextInterval > 0) {
					AppSession.getInstance().setMinInterval(nextInterval);
				}
				// The update dialog opens only when DownloadInfo reports itself complete.
				if (downloadInfo.isComplete()) {
					UpdateManager updater = new UpdateManager(this, true);
					updater.showDialog(downloadInfo);
				}
			} else
				ToastUtil.makeText(this, response.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(RequestResult error) {
		// Error types other than these three produce no message.
		NetworkErrorType type = error.getErrorType();
		if (NetworkErrorType.ConnectError.equals(type)) {
			ToastUtil.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
		if (NetworkErrorType.NoNetwork.equals(type)) {
			ToastUtil.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
		if (NetworkErrorType.TimeoutError.equals(type)) {
			ToastUtil.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
		}
	}

}
