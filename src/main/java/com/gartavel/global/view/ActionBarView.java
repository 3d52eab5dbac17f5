/*
 * Custom title bar that inflates its layout into itself, shows a title, and keeps a right-hand
 * icon hidden until a right-action listener is set. Clicks on the back area and on the right area
 * go through small listener objects. Those objects read this view's package-private listener
 * fields when the click happens, so listeners can be set or replaced after construction.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;

public class ActionBarView extends RelativeLayout {

	ActionBarListener actionBarListener;
	RightActionListener rightActionListener;
	
	private ImageView rightActionView;
	
	public ActionBarView(Context context) {
		super(context);
		initViews();
	}
	
	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.global_common_action_bar, this);
		rightActionView = (ImageView) findViewById(R.id.global_actionbar_right_view);
		// Stays hidden until setRightActionbarListener gets a non-null listener; passing null
		// later does not hide it again.
		rightActionView.setVisibility(GONE);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.global_actionbar_back_layout);
		backLayout.setOnClickListener(new BackArrowClickListener(this));
		
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.global_actionbar_right_icon_view_layout);
		rightLayout.setOnClickListener(new RightActionClickListener(this));
	}
	
	public void setTitle(String title) {
		if (title != null) {
			TextView titleView = (TextView) findViewById(R.id.global_actionbar_title_view);
			titleView.setText(title);
		}
	}
	
	public void setActionBarListener(ActionBarListener l) {
		this.actionBarListener = l;
	}
	
	public void setRightActionbarListener(RightActionListener l) {
		this.rightActionListener = l;
		if (l != null) {			
			rightActionView.setVisibility(VISIBLE);
		}
	}
	
}
