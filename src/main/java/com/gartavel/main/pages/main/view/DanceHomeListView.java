/*
 * A pull-to-refresh list whose two constructors each add the view_searching layout as a header.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;

public class DanceHomeListView extends PullToRefreshListView {

	public DanceHomeListView(Context context) {
		super(context);
		this.initView(context);
	}
	
	public DanceHomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}
	
	/**
	 * Public, so each further call adds one more header.
	 */
	public void initView(Context context){
		View headView = View.inflate(context, R.layout.view_searching, null);
		
		this.addHeader(headView);
	}
}
