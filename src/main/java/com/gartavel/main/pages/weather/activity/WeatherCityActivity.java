/*
 * Shows a city picker. Creating the screen only inflates the layout and starts a loading animation
 * with a 700 ms timer. initData, run when the timer ends, reads the cities from a raw JSON
 * resource, sorts them, and wires up the list, side bar and search box. The listener classes reach
 * into the package-private fields, so those fields must be set before their events arrive. A pick
 * from a list row or a hot-city view goes through finishWithResult, which returns the location and
 * name to the caller and closes the screen.
 */
package com.gartavel.main.pages.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.PinyinHelper;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.weather.adapter.CityAdapter;
import com.gartavel.main.pages.weather.util.CityComparator;
import com.gartavel.main.pages.weather.model.WeatherCity;
import com.gartavel.main.pages.weather.view.SideBar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherCityActivity extends NormalActivity implements SectionIndexer {

    /**
     * Both are created in initData and used by filterCities, so filtering cannot run before
     * initData.
     */
    private PinyinHelper pinyinHelper;
	private CityComparator comparator;
	
	/**
	 * Package-private so the listener classes in this package can reach them; each is looked up in
	 * initData or in a setup method it calls.
	 */
	ListView cityList;
	LinearLayout floatingHeader;
	SideBar sideBar;
	TextView floatingLetterView;
	EditText searchInput;

	
	CityAdapter adapter;
	/**
	 * The full sorted list of WeatherCity items, or null if loading failed; the adapter may show a
	 * filtered list while this one stays whole.
	 */
	List cities;
	
	/**
	 * Starts at -1, which no clamped list position equals, so the first scroll event always sets
	 * the floating letter.
	 */
	int lastFirstVisible = -1;
	
	private View rootView;
	/**
	 * Inflated in setupListView; the search watcher removes it from the list while text is entered
	 * and adds it back when the text is empty.
	 */
	View headerView;
	private LoadingView loadingView;
	private LinearLayout emptyView;
	
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		rootView = View.inflate(this, R.layout.weather_city_manager, null);
		setContentView(rootView);
		
		startLoading();
	}
	
	
	/**
	 * 开启Loading
	 */
	private void startLoading() {
		setupTitle();
		loadingView = (LoadingView)findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation();
		
		// 700毫秒后初始化数据
		InitTimer initTimer = new InitTimer(this, 700, 700);
		// initData runs through the timer's onFinish after about 700 ms.
		initTimer.start();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Order matters here. The cities are sorted before setupListView hands that same list to the
	 * adapter. The list view also exists before setupSearch attaches watchers that add and remove
	 * its header. The loading view, found in startLoading, is hidden last.
	 */
	final void initData() {
		
		comparator = new CityComparator(); 
	    pinyinHelper = PinyinHelper.getInstance();
		
	    emptyView = (LinearLayout)findViewById(R.id.empty_footer);
	    floatingLetterView = (TextView)findViewById(R.id.floating_header_text);
		floatingHeader = (LinearLayout)findViewById(R.id.floating_header);
		
		
		setupSideBar();
		cities = loadCities();
		assert cities != null;
		for (Iterator it = cities.iterator(); it.hasNext();) {
			WeatherCity city = (WeatherCity)it.next();
			Logger.log("event" + city.toString());
		}
		
		Collections.sort(cities, comparator);
		
		setupListView();
		setupSearch();
		

		loadingView.stopAnimation();
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置Title
	 */
	private void setupTitle() {
		View backLayout = findViewById(R.id.back_layout);
		backLayout.setVisibility(View.GONE);
		
		TextView title = (TextView)findViewById(R.id.header_textview);
		title.setText(getString(R.string.select_city_title));
	}
	
	private void setupSearch() {
		ImageButton searchClearButton = (ImageButton)findViewById(R.id.contact_add_clear_button);
		searchInput = (EditText)findViewById(R.id.contact_add_search);
		searchInput.addTextChangedListener(new SearchTextWatcher(this, searchClearButton));
		searchClearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	private void setupListView() {
		// The caller's current location, passed as the "position" extra, labels the header row;
		// without it, a default string is shown.
		String location = this.getIntent().getStringExtra("position");
		headerView = View.inflate(this, R.layout.item_city_float_header, null);
		TextView locationView = (TextView)headerView.findViewById(R.id.floating_area);
		locationView.setText(location == null ? getString(R.string.location_default) : location);
		cityList = (ListView)findViewById(R.id.contact_add_listview);
		// The header is added before setAdapter because older platform versions reject headers
		// added to a ListView that already has an adapter.
		cityList.addHeaderView(headerView);

		adapter = new CityAdapter(this, cities);
		cityList.setAdapter(adapter);
		cityList.setOnScrollListener(new PinnedScrollListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));

    }
	
	private void setupSideBar() {
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		TextView dialogView = (TextView)findViewById(R.id.dialog);
		
		sideBar.setTextView(dialogView);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
	}
	
	/**
	 * Maps each hot-city view id to its location and name strings and returns them; any other id
	 * is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hot_city_sh:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_sh),
						WeatherCityActivity.this.getString(R.string.hot_city_sh));
				break;
			case R.id.hot_city_wh:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_wh),
						WeatherCityActivity.this.getString(R.string.hot_city_wh));
				break;
			case R.id.hot_city_bj:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_bj),
						WeatherCityActivity.this.getString(R.string.hot_city_bj));
				break;
			case R.id.hot_city_gz:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_gz),
						WeatherCityActivity.this.getString(R.string.hot_city_gz));
				break;
			case R.id.hot_city_sz:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_sz),
						WeatherCityActivity.this.getString(R.string.hot_city_sz));
				break;
			case R.id.hot_city_sjz:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_sjz),
						WeatherCityActivity.this.getString(R.string.hot_city_sjz));
				break;
			case R.id.hot_city_sy:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_sy),
						WeatherCityActivity.this.getString(R.string.hot_city_sy));
				break;
			case R.id.hot_city_gy:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_gy),
						WeatherCityActivity.this.getString(R.string.hot_city_gy));
				break;
			case R.id.hot_city_nj:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_nj),
						WeatherCityActivity.this.getString(R.string.hot_city_nj));
				break;
			case R.id.hot_city_hz:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_hz),
						WeatherCityActivity.this.getString(R.string.hot_city_hz));
				break;
			case R.id.hot_city_cd:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_cd),
						WeatherCityActivity.this.getString(R.string.hot_city_cd));
				break;
			case R.id.hot_city_xa:
				finishWithResult(WeatherCityActivity.this.getString(R.string.hot_city_location_xa),
						WeatherCityActivity.this.getString(R.string.hot_city_xa));
				break;
			default:
				break;
		}
	}
	
	/**
	 * The caller receives result code 20, not RESULT_OK, with the extras "location" and
	 * "cityName".
	 */
	final void finishWithResult(String location, String cityName) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("location", location);
		returnIntent.putExtra("cityName", cityName);
		setResult(20, returnIntent);
		finish();
	}
	
	/**
	 * An empty filter restores the full list. Otherwise a city matches when its name contains the
	 * text or when its pinyin, from PinyinHelper, starts with it; both checks are case-sensitive.
	 * The result is sorted and handed to the adapter, and the empty footer shows when nothing
	 * matches.
	 */
	final void filterCities(String filterStr) {
		List filterCities = new ArrayList();
		if (TextUtils.isEmpty(filterStr)) {
			// This is the full list itself, so the later sort reorders cities in place and the
			// adapter points at cities again.
			filterCities = cities;
			emptyView.setVisibility(View.GONE);
		} else {
			filterCities.clear();
			for (Iterator it = cities.iterator(); it.hasNext();) {
				WeatherCity city = (WeatherCity)it.next();
				String name = city.getName();
				if (name.contains(filterStr) || pinyinHelper.toPinyin(name).startsWith(filterStr)) {
					filterCities.add(city);
				}
			}
		}

		Collections.sort(filterCities, comparator);
		adapter.setCities(filterCities);

		if (filterCities.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The section is the char code of the first sort letter, for example 66 for "B". The position
	 * indexes the full list, not the adapter's filtered one.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return ((WeatherCity) cities.get(position)).getSortLetters().charAt(0);
	}

	/**
	 * Scans from the start and returns the first index whose first sort letter has this char code,
	 * or -1 if none does; since cities is sorted, that first match starts the letter's group.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		int position = -1;
		for (int i = 0; i < cities.size(); i++) {
			WeatherCity city = (WeatherCity) cities.get(i);
			if (city.getSortLetters().charAt(0) == sectionIndex) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * 释放view，array等等object
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		rootView = null;
		headerView = null;
		cities = null;
		loadingView.unregisterNetworkReceiver();
		
		System.gc();
	}
	
	/**
	 * 加载城市列表
	 */
	private List loadCities() {
		List result = null;
		try {
			InputStream raw = getResources().openRawResource(R.raw.province);
			InputStreamReader isr = new InputStreamReader(raw, "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder data = new StringBuilder("");
			String line = "";
			while ((line = reader.readLine()) != null) {
				data.append(line);
			}
			raw.close();
			
			Logger.log(data.toString());
			
			JSONObject json = new JSONObject(data.toString());
			JSONArray municipalities = json.getJSONArray("municipalities");
			JSONArray provinces = json.getJSONArray("provinces");
			result = WeatherCity.parseCityList(municipalities, provinces);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return result;
	}


}
