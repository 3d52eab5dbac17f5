/*
 * Checks the weather feature. A last known network location with a city in its extras brings
 * weather into the home header. The weather window refreshes from the server, and its city picker
 * filters, jumps by side letter and hands a picked city back. openCities builds the started
 * WeatherCityActivity from the recorded intent, and returnTo feeds its result back to the
 * WeatherActivity. Server swaps replace backend.server, and one swap serves changed weather text
 * for the refresh.
 */
package com.gartavel.main.pages.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavel.AppRun;
import com.gartavel.R;
import com.gartavel.main.pages.main.MainActivity;
import com.gartavel.main.pages.weather.activity.WeatherCityActivity;

/** The location fix brings weather to the home header; the weather window refreshes and follows a picked city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static List<String> cities(ListView list) {
        return AppRun.rows(list, R.id.cityname);
    }

    /** Taps the location on the weather window: the city picker it opens. */
    private static WeatherCityActivity openCities(WeatherActivity weather) {
        weather.findViewById(R.id.location_text).performClick();
        WeatherCityActivity picker = Robolectric.buildActivity(WeatherCityActivity.class,
                shadowOf(weather).getNextStartedActivityForResult().intent).setup().get();
        AppRun.waitUntil("city list", () -> ((ListView) picker.findViewById(R.id.contact_add_listview)).getAdapter() != null);
        return picker;
    }

    /** The picker's result handed back to the weather window, as the host does. */
    private static void returnTo(WeatherActivity weather, WeatherCityActivity picker) {
        assertTrue(picker.isFinishing());
        // Requires the picker to have finished, then delivers its request intent, result code and
        // result intent to the weather window.
        shadowOf(weather).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void locationBringsWeatherAndAPickedCityBringsItsOwn() throws Exception {
        Location fix = new Location("network");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setExtras(new Bundle());
        // The city name travels in the location's extras, and the window later shows it without
        // the trailing 市.
        fix.getExtras().putString("city", "北京市");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation("network", fix);
        MainActivity main = AppRun.launch();
        AppRun.waitUntil("home header", () -> "晴22°C".equals(AppRun.text(main, R.id.tv_weatherText)));

        main.findViewById(R.id.ll_weatherContainer).performClick();
        WeatherActivity weather = AppRun.next(WeatherActivity.class);
        assertEquals("北京", AppRun.text(weather, R.id.location_text));

        // refresh: the server's new weather
        backend.server.stop();
        // The string pair replaces the served weather description with 晴转多云, which the refresh is
        // expected to show.
        backend.server = AppRun.startBackend("天气晴好，适合户外跳舞", "晴转多云");
        weather.findViewById(R.id.refresh_layout).performClick();
        AppRun.waitUntil("refreshed", () -> "晴转多云".equals(AppRun.text(weather, R.id.info_text)));

        // the city list: by letter, filtered by name and by pinyin; a side letter jumps to its group
        WeatherCityActivity picker = openCities(weather);
        ListView list = (ListView) picker.findViewById(R.id.contact_add_listview);
        assertEquals("北京", AppRun.text(picker, R.id.floating_area));
        List<String> all = cities(list);
        // The unfiltered picker lists 30 cities, and this copy is compared again after clearing
        // the filter.
        assertEquals(30, all.size());
        TextView search = (TextView) picker.findViewById(R.id.contact_add_search);
        search.setText("州");
        // A Chinese character matches anywhere in the name, while a Latin string matches the
        // pinyin.
        assertEquals(Arrays.asList("广州", "贵州", "杭州", "苏州"), cities(list));
        search.setText("shen");
        assertEquals(Arrays.asList("沈阳", "深圳"), cities(list));
        picker.findViewById(R.id.contact_add_clear_button).performClick();
        assertEquals(all, cities(list));
        View side = picker.findViewById(R.id.sidrbar);
        // The side bar is drawn once onto a bitmap of its own size before it is touched.
        side.draw(new Canvas(Bitmap.createBitmap(side.getWidth(), side.getHeight(), Bitmap.Config.ARGB_8888)));
        // The touch lands at 8.5/27 of the height, the middle of the ninth of 27 equal bands,
        // which should pick H.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 8.5f / 27, 0));
        // The list has one row before the cities, so the H group starts at 1 plus the index of its
        // first city, 河北.
        AppRun.waitUntil("jump to H", () -> list.getFirstVisiblePosition() == 1 + all.indexOf("河北"));
        assertEquals("H", AppRun.text(picker, R.id.floating_header_text));

        // a row picks its city
        int row = 1 + all.indexOf("杭州");
        // row is a list position, while getChildAt needs an index among the visible children.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        returnTo(weather, picker);
        AppRun.waitUntil("杭州", () -> "杭州".equals(AppRun.text(weather, R.id.location_text)));
        assertEquals("18°", AppRun.text(weather, R.id.temperature_text));

        // a city picked while the server is down is the one a later refresh brings
        backend.server.stop();
        picker = openCities(weather);
        picker.findViewById(R.id.hot_city_nj).performClick();
        returnTo(weather, picker);
        // With the server stopped, picking 南京 ends in the failure toast.
        AppRun.waitUntil("failed", () -> "获取天气失败,重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        backend.server = AppRun.startBackend();
        weather.findViewById(R.id.refresh_layout).performClick();
        // The refresh after the restart brings the city picked during the failure, not the one
        // shown before it.
        AppRun.waitUntil("南京", () -> "南京".equals(AppRun.text(weather, R.id.location_text)));
    }

    @Test
    public void withoutALocationTheWindowShowsNoDataUntilAHotCityIsPicked() throws Exception {
        AppRun.launch().findViewById(R.id.ll_weatherContainer).performClick();
        WeatherActivity weather = AppRun.next(WeatherActivity.class);
        // Without a location, the window stays in its loading layout.
        assertEquals(View.VISIBLE, weather.findViewById(R.id.loading_layout).getVisibility());
        WeatherCityActivity picker = openCities(weather);
        picker.findViewById(R.id.hot_city_nj).performClick();
        returnTo(weather, picker);
        AppRun.waitUntil("南京", () -> "南京".equals(AppRun.text(weather, R.id.location_text)));
        // Picking a hot city switches to the content layout.
        assertEquals(View.VISIBLE, weather.findViewById(R.id.content_layout).getVisibility());
    }
}
