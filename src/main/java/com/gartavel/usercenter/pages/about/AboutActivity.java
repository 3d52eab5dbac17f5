/*
 * Shows the about screen. It puts the about string in the shared title bar, hides the bar's
 * right-hand view and writes the app version into the version label. If the reported version name
 * is blank, even when it is only spaces because it is trimmed first, the label falls back to
 * "1.00".
 */
package com.gartavel.usercenter.pages.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.util.DeviceUtil;

public class AboutActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// setupViews looks up views in the layout, so it has to run after setContentView.
		setupViews();
		TextView version = (TextView) findViewById(R.id.txt_version);
		String strVer = DeviceUtil.getVersionName(this);
		if (strVer.trim().length() == 0) {
			strVer = "1.00";
		}
		version.setText("版本 : V" + strVer);
	}

	private void setupViews() {
		RelativeLayout rightView = (RelativeLayout) findViewById(R.id.right);
		TextView titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText(getString(R.string.user_center_about));
		rightView.setVisibility(View.GONE);
	}
}
