/*
 * Shows the current weather for the session's location in a window placed near the top of the
 * screen. It first renders whatever weather AppSession already holds. Fresh data is fetched when
 * the user taps refresh, the content or retry, or after picking a city in WeatherCityActivity. A
 * successful response is parsed into a WeatherMessage, stored in AppSession and drawn. Refresh
 * taps go through WeatherHandler, which calls requestWeather with the current location and
 * cityName fields.
 */
package com.gartavel.main.pages.weather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.main.pages.main.model.LocationEntry;
import com.gartavel.main.pages.weather.activity.WeatherCityActivity;
import com.gartavel.main.pages.weather.model.WeatherMessage;
import com.gartavel.main.pages.weather.util.WeatherIcons;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity  extends Activity  implements View.OnClickListener, NetworkCallback

{

	
    private ImageView weatherIcon;
    private TextView conditionText;
    private TextView locationText;
    private TextView temperatureText;
    private TextView humidityText;
    private TextView windText;
    private TextView dateText;
    private ImageView refreshIcon;
    private LinearLayout backgroundLayout;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    /**
     * This is the message last drawn. It is not null once bindViews has run, because showWeather
     * substitutes an empty message.
     */
    private WeatherMessage weatherInfo ;
    View rootView;
    WindowManager.LayoutParams windowParams;
    /**
     * These are set by showWeather from AppSession and by onActivityResult from the picked city.
     * WeatherHandler reads them for every refresh.
     */
    String location,cityName;
	/**
	 * Prevents the city picker from being opened twice before it returns; it is cleared in
	 * onActivityResult.
	 */
	private boolean  requestPending=false;
	/**
	 * The handler is created while the activity is built, so its messages run on the main thread.
	 */
	private Handler handler = new WeatherHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, 2130903096, null);
		setContentView(rootView);
		// bindViews must run before applyWindowLayout, which resizes temperatureText and so needs
		// it already found.
		bindViews();
		applyWindowLayout();
		
	}
	
	
	private void applyWindowLayout() {
		//设置布局
		 windowParams = getWindow().getAttributes(); 
		 windowParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		 // With TOP gravity, this margin offsets the window by 0.116 of the screen height.
		 windowParams.verticalMargin=0.116f;
		 // The window width is the screen width minus a margin of 60, or 30 when getScreenWidth is
		 // 480 or less. For example, 480 gives 450 and 720 gives 660.
		 int width=60;
		 if( DeviceUtil.getScreenWidth(this)<=480){
			 width=30;
			 temperatureText.setTextSize(65);
		 }
		 windowParams.width = DeviceUtil.getScreenWidth(this)- width;
		 getWindow().setAttributes(windowParams);
		
	}


	private void bindViews() {
		
		 weatherIcon = (ImageView)findViewById(R.id.weather_icon);
		 refreshIcon = (ImageView)findViewById(R.id.refresh_icon);
		 conditionText =(TextView)findViewById(R.id.info_text);
		 locationText=(TextView)findViewById(R.id.location_text); 
		 temperatureText=(TextView)findViewById(R.id.temperature_text);
		 humidityText=(TextView)findViewById(R.id.humidity_text); 
		 windText=(TextView)findViewById(R.id.wind_text); 
		 dateText=(TextView)findViewById(R.id.date_text);  
		 backgroundLayout=(LinearLayout)findViewById(R.id.background_View); 	 
		 LinearLayout refreshLayout=(LinearLayout)findViewById(R.id.refresh_layout); 
		 loadingLayout=(LinearLayout)findViewById(R.id.loading_layout); 
		 contentLayout=(LinearLayout)findViewById(R.id.content_layout); 
		 LinearLayout retry_layout=(LinearLayout)findViewById(R.id.retry_layout); 
		 
		 contentLayout.setOnClickListener(this); 
		 retry_layout.setOnClickListener(this); 
		 refreshLayout.setOnClickListener(this);
		 locationText.setOnClickListener(this); 
		 // The stored weather is drawn at once so the window has content before any refresh.
		 showWeather(null);
		
	}

	
	private void showWeather(WeatherMessage weatherMessage) {
		if(weatherMessage==null){
			weatherInfo =AppSession.getInstance().getWeather();
			// Nothing stored yet: an empty message, shown as no data.
			if(weatherInfo==null) weatherInfo =new WeatherMessage();
		}
		else{
			weatherInfo=weatherMessage;
		}
	   // hasWeatherData decides whether the content or the loading layout shows. The text fields
	   // below are filled either way, with null strings shown as empty.
	   if(weatherInfo==null||weatherInfo.hasWeatherData()){
		   loadingLayout.setVisibility(View.GONE);
		   contentLayout.setVisibility(View.VISIBLE);
		}else{
		  loadingLayout.setVisibility(View.VISIBLE);
		  contentLayout.setVisibility(View.GONE);
		}
	    // getLocation() is used without a null check, so a location must already be stored in
	    // AppSession.
	    LocationEntry locationEntry=AppSession.getInstance().getLocation();
	    location=locationEntry.getLocation();
	    cityName=locationEntry.getCityName();
	    Logger.log("location"+location+":"+cityName);
	    dateText.setText(weatherInfo.getWeatherCondition()==null?"":weatherInfo.getWeatherCondition());
	    refreshIcon.setBackgroundResource(2130837594);
	    windText.setText(weatherInfo.getTime()==null?"":weatherInfo.getTime());
	    humidityText.setText(weatherInfo.getWeatherTmp()==null?"":weatherInfo.getWeatherTmp()) ; ;
	    conditionText.setText(weatherInfo.getWeatherInfo()==null?"":weatherInfo.getWeatherInfo()) ;
	    locationText.setText(weatherInfo.getPosition()==null?"":weatherInfo.getPosition());
		temperatureText.setText(weatherInfo.getNowTemp());
		weatherIcon.setVisibility(View.VISIBLE);
		WeatherIcons.setWeatherIcon(weatherIcon, weatherInfo.getWeatherType());
		// Values 0 to 3 pick the sunshine, cloud, rain or snow asset, and any other value picks
		// the no-data picture.
		switch(weatherInfo.getWeathConditionType()){
		case 0:
			backgroundLayout.setBackgroundDrawable(loadBackground("weather/activity_weather_sunshine_bg.png"));
			break;
		case 1:
			backgroundLayout.setBackgroundDrawable(loadBackground("weather/activity_weather_cloud_bg.png"));
			break;
		case 2:
			backgroundLayout.setBackgroundDrawable(loadBackground("weather/activity_weather_rain_bg.png"));
			break;
		case 3:
			backgroundLayout.setBackgroundDrawable(loadBackground("weather/activity_weahter_snow_bg.png"));
			break;
		default:
			backgroundLayout.setBackgroundDrawable(loadBackground("weather/activity_weather_none_dataandfresh_bg.png"));
			break;
		}
		
	}

	/**
	 * Decodes an asset as RGB_565, which uses two bytes per pixel. A 720x1280 image takes about
	 * 1.8 MB this way, instead of about 3.7 MB as ARGB_8888.
	 */
	private BitmapDrawable loadBackground(String path) {
		BitmapDrawable drawable=null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options(); 
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			InputStream inputStream = getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt); 
            inputStream.close();
            drawable=new BitmapDrawable(bitmap);
		} catch (IOException e) {
			// On an IOException the method returns null, so the layout is given a null background
			// drawable.
			e.printStackTrace();
		}
		return drawable;
	}



	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // This is cleared for any result, including a cancel, so the location text can open the
		 // picker again.
		 requestPending=false;
		// Only result code 20 carries a new city. It is saved to AppSession before the request so
		// later showWeather calls read the same location.
		if(resultCode==20){
			// The icon animation runs until onSuccess or onError clears it.
			refreshIcon.startAnimation(AnimationUtils.loadAnimation(this, 2130968576));
			cityName=data.getStringExtra("cityName");
			location=data.getStringExtra("location");
			AppSession.getInstance().setLocation(new LocationEntry(location,cityName));
			requestWeather(location,cityName);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_text:
			// A second tap while the picker is open does nothing.
			if(!requestPending){
				requestPending=true;
				Intent intent=new Intent(this,WeatherCityActivity.class);
				intent.putExtra("position", weatherInfo.getPosition() );
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.refresh_layout:
			refreshIcon.startAnimation(AnimationUtils.loadAnimation(this, 2130968576));
			 // The request is queued on the handler, not made directly, so it runs on a later pass
			 // of the main looper. Content and retry taps refresh the same way but without the
			 // icon animation.
			 handler.sendEmptyMessage(WeatherHandler.REFRESH_WEATHER);
			break;
		case R.id.content_layout:
			 handler.sendEmptyMessage(WeatherHandler.REFRESH_WEATHER);
			break;
		case R.id.retry_layout:
			 handler.sendEmptyMessage(WeatherHandler.REFRESH_WEATHER);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The method is package-private so WeatherHandler can call it.
	 */
	final void requestWeather(String location, String cityName) {
		 try
		  {
		   // Posts location and cityName as JSON. The reply comes back to onSuccess or onError,
		   // because this activity is passed as the callback.
		   JSONObject jsonObject = new JSONObject();
		   jsonObject.put("location",location );
		   jsonObject.put("cityName", cityName);
		   Log.i("Weather",location+",");
		   new VolleyRequester(this,this).requestQuietly("location", "/weather/weather.do", jsonObject);
		  }
		  catch (JSONException e) {
		   e.printStackTrace();
		  }
	}
	  

	@Override
	public void onSuccess(JsonResponse response ) {
		
		Logger.log(String.valueOf(response.getJson()));
		refreshIcon.clearAnimation();
		// The weather is read from the "data" object. If that key is missing, getJSONObject throws
		// a JSONException, which is printed, and the screen keeps its old data.
		if(response.getJson()!=null){
			try {
				weatherInfo=WeatherMessage.fromJson(response.getJson().getJSONObject("data"));
				Logger.log(weatherInfo.toString());
				// Stored before drawing so that a later showWeather(null) shows the same data.
				AppSession.getInstance().setWeather(weatherInfo);
				showWeather(weatherInfo);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	

	@Override
	public void onError(RequestResult error) {
		// Stops the refresh animation and shows a toast; the data already on screen stays.
		refreshIcon.clearAnimation();
		ToastUtil.show(this, "获取天气失败,重新尝试");	
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rootView=null;
		System.gc();
		
	}
}
