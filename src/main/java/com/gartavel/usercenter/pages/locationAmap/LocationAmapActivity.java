/*
 * Shows a map that either marks a position passed in the launching intent or, when no latitude is
 * passed, asks the AMap location service for the device's position and marks each fix it reports.
 * In locate mode the activity also posts itself to a handler as a Runnable, so run() acts as a
 * 12-second timeout that stops locating if no fix has arrived. The latest fix and its description
 * are kept in fields, and sendLocation returns them to the caller as the activity result. Map view
 * lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.gartavel.usercenter.pages.locationAmap;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.gartavel.R;
import com.gartavel.usercenter.pages.imBase.IMBaseActivity;

/**
 * 地图页面：显示传入的位置，或定位当前位置
 */
public class LocationAmapActivity extends IMBaseActivity implements AMapLocationListener, Runnable {

	private AMap aMap;
	private MapView mapView;
	private Button locateButton;
	/**
	 * Most recent fix from onLocationChanged and null until the first one; run() checks it to
	 * decide whether to stop locating, and sendLocation reads it, so it must be set before
	 * sendLocation is called.
	 */
	private AMapLocation lastLocation;

	private double latitude;
	private double longitude;
	private String accuracyText;
	private String locationDesc;
	private String cityCode;

	/**
	 * Non-null only while updates are requested; stopLocation releases it and sets it back to
	 * null.
	 */
	private LocationManagerProxy locationManager = null;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_location_amap);
		locateButton = (Button) findViewById(R.id.locate_button);

		// 传过来的参数
		Intent intent = getIntent();
		// A latitude of 0, which is also the default when the extra is absent, selects locate mode
		// below; a passed latitude of exactly 0 does too.
		double initLatitude = intent.getDoubleExtra("latitude", 0);

		// 初始化地图
		mapView = (MapView) findViewById(R.id.map);
		// mapView.onCreate receives the saved state and runs before getMap() is used, matching the
		// onSaveInstanceState forwarding below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();

		// 显示地图位置
		if (initLatitude == 0) {
			// 定位控件
			locationManager = LocationManagerProxy.getInstance(this);
			// Registers this activity for updates from the "lbs" provider with the given time and
			// distance arguments; fixes arrive in onLocationChanged(AMapLocation).
			locationManager.requestLocationData("lbs", -1, 50, this);

			// 定位超时
			handler.postDelayed(this, 12000);
		} else {
			// With a passed position the locate button is hidden and the camera zooms to level 16
			// on that point with a default marker.
			locateButton.setVisibility(View.GONE);
			double longitude = intent.getDoubleExtra("longitude", 0);
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(initLatitude, longitude), 16));
			aMap.addMarker(new MarkerOptions().position(new LatLng(initLatitude, longitude)).icon(BitmapDescriptorFactory.defaultMarker(0)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending timeout first keeps run() from firing after destruction;
		// stopLocation then releases the location manager before the map view is destroyed.
		handler.removeCallbacks(this);
		stopLocation();
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * The plain Location callbacks are left empty; fixes are handled in the AMapLocation overload
	 * below.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) { // AMapLocationListener
		if (amapLocation != null) {
			// Enables the locate button once a fix exists; each fix also moves the camera to zoom
			// 16 and adds another marker.
			locateButton.setEnabled(true);
			lastLocation = amapLocation;

			latitude = amapLocation.getLatitude();
			longitude = amapLocation.getLongitude();
			// Accuracy is kept as text with a metre suffix, e.g. an accuracy of 30.0 gives
			// "30.0米".
			accuracyText = amapLocation.getAccuracy() + "米";

			Bundle bundle = amapLocation.getExtras();

			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 16));
			aMap.addMarker(new MarkerOptions().position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())).icon(BitmapDescriptorFactory.defaultMarker(0)));

			// desc and citycode are updated only when the fix carries extras; otherwise the
			// previous values remain.
			if (bundle != null) {
				locationDesc = bundle.getString("desc");
				cityCode = bundle.getString("citycode");
			}

			Log.i("MainActivity", "latitude = " + latitude + "longitude = " + longitude + "accuracy = " + accuracyText + "locationDesc = " + locationDesc + "cityCode = " + cityCode);
		}
	}

	/**
	 * Posted once from onCreate, so it runs 12 seconds after locating starts; with no fix by then,
	 * locating is stopped for good.
	 */
	@Override
	public void run() {
		// After a fix has arrived, updates run on until the page closes.
		if (lastLocation == null) {
			// 定位失败
			stopLocation();
		}
	}

	/**
	 * Can run more than once, as when the timeout has already stopped locating before onDestroy;
	 * the null check skips the release the second time.
	 */
	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * Puts the last fix and its description on the launching intent and returns it as RESULT_OK
	 * data; the View parameter is not used.
	 */
	public void sendLocation(View view) {
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", locationDesc);
		this.setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
}
