/*
 * Builds a row of channel buttons from JSON: each element of the moduleData array becomes a white,
 * centered button in the channel_module layout, titled from its title field. Its icon is loaded
 * from the image path through ImageLoader with a listener given the sizes and button, and a click
 * listener holds that element.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelModule extends LinearLayout {

	ArrayList<Bitmap> buttons = new ArrayList<Bitmap>();
			
	public ChannelModule(Context context) {
		this(context, null);
	}
	
	public ChannelModule(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context,attrs);
	}
	private void inflateLayout(Context context,AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.channel_module, this,true);
	}
	
	/**
	 * Adds the button to parent at the given width and wrap-content height and returns it; it
	 * never returns null.
	 */
	private Button addChannelButton(LinearLayout parent,int width){
		Button button = new Button(getContext());
		button.setBackgroundColor(Color.WHITE);
		button.setTextSize(13);
		button.setTextColor(getResources().getColor(R.color.dark_gray));
		button.setGravity(Gravity.CENTER);		
		parent.addView(button,new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		return button;
	}
	
	public void setModuleData(JSONObject moduleData){
		LinearLayout parent = (LinearLayout) this.findViewById(R.id.channel_module);
		JSONArray data = moduleData.optJSONArray("moduleData");
		// Without a moduleData array no button is added.
		if (data == null) {
			return;
		}
		int divier = DeviceUtil.dipToPx(getContext(), 15); 
		// four buttons share the screen width
		int buttonWitdh = (DeviceUtil.getScreenWidth(getContext()) - divier)/4;
		// Buttons are appended, so a second call adds to the earlier buttons rather than replacing
		// them.
		for(int i = 0;i < data.length();i++){
			JSONObject responseModel = data.optJSONObject(i);
			Button button = addChannelButton(parent,buttonWitdh);
			if(button != null){
				// A missing title shows empty text.
				button.setText(responseModel.optString("title", ""));
				button.setVisibility(View.VISIBLE);
				String iconPath = responseModel.optString("image");
				ImageLoader.getInstance().loadImage(iconPath,new ChannelButtonIconListener(this, buttonWitdh, divier, button));
				button.setOnClickListener(new ChannelEventClickListener(this,responseModel));
			}
		}
	}
}
