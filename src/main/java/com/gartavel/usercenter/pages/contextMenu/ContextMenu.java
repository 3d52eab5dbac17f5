/*
 * Activity shown as a context menu for one chat message. It picks a layout from the message type
 * passed in the intent. Each button handler returns a numbered result code, carrying the message's
 * list position, to the caller and then closes. Touching outside the buttons closes it without
 * setting a result.
 */
package com.gartavel.usercenter.pages.contextMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage.Type;
import com.gartavel.R;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

/**
 * 上下文菜单ACTIVITY
 */
public class ContextMenu extends IMBaseActivity {
	
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The extra holds an EMMessage.Type ordinal; -1 or any type other than these five leaves
		// the activity with no content view.
		int type = getIntent().getIntExtra("type", -1);
		
		if(type == Type.TXT.ordinal()){
			setContentView(R.layout.context_menu_for_text);
		}else if(type == Type.LOCATION.ordinal()){
			setContentView(R.layout.context_menu_for_locationmsg);
		}else if(type == Type.IMAGE.ordinal()){
			setContentView(R.layout.context_menu_for_imgmsg);
		}else if(type == Type.VOICE.ordinal()){
			setContentView(R.layout.context_menu_for_voicemsg);
		}else if(type == Type.VIDEO.ordinal()){
			setContentView(R.layout.context_menu_for_videomsg);
		}
		// Defaults to -1 when absent; it is only echoed back, never checked here.
		position = getIntent().getIntExtra("position", -1);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	
	/**
	 * The handlers share the public void (View) shape that android:onClick uses; the result codes
	 * run 1 copy, 2 delete, 3 forward, 4 open, 5 download, 6 toCloud.
	 */
	public void copy(View view){
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

    /**
     * 删除
     * @param view View
     */
    public void delete(View view){
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}
	
	public void forward(View view){
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

    /**
     * 打开
     * @param view View
     */
    public void open(View view){
		setResult(4,new Intent().putExtra("position", position));
		finish();
	}

    /**
     * 下载
     * @param view View
     */
    public void download(View view){
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}

    public void toCloud(View view){
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}
}
