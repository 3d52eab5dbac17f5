/*
 * Sets an ImageView's background drawable from an integer weather type code. Codes 0 through 24
 * each select one fixed drawable resource through a switch, and -1 makes the view invisible. Any
 * other value leaves the view as it was.
 */
package com.gartavel.main.pages.weather.util;

import android.view.View;
import android.widget.ImageView;

import com.gartavel.R;

public class WeatherIcons {

    /**
     * The drawable is applied with setBackgroundResource, so it replaces the view's background
     * rather than its image source. Visibility is only ever set to INVISIBLE here, so a caller
     * that reuses a view must restore VISIBLE itself.
     */
    public static void setWeatherIcon(ImageView icon, int weatherType){
        // Example: weatherType 12 sets R.drawable.weather_rain_icon, while 25 or -2 matches no
        // case and changes nothing, because the switch has no default branch.
        switch (weatherType){
            case 0:
                icon.setBackgroundResource(R.drawable.weather_trans_icon);
                break;
            case 1:
                icon.setBackgroundResource(R.drawable.weather_d4_icon);
                break;
            case 2:
                icon.setBackgroundResource(R.drawable.weather_d8_icon);
                break;
            case 3:
                icon.setBackgroundResource(R.drawable.weather_fogged6_icon);
                break;
            case 4:
                icon.setBackgroundResource(R.drawable.weather_rain_snow_icon);
                break;
            case 5:
                icon.setBackgroundResource(R.drawable.weather_d15_icon);
                break;
            case 6:
                icon.setBackgroundResource(R.drawable.weather_d11_icon);
                break;
            case 7:
                icon.setBackgroundResource(R.drawable.weather_d18_icon);
                break;
            case 8:
                icon.setBackgroundResource(R.drawable.weather_d27_icon);
                break;
            case 9:
                icon.setBackgroundResource(R.drawable.weather_d19_icon);
                break;
            case 10:
                icon.setBackgroundResource(R.drawable.weather_d5_icon);
                break;
            case 11:
                icon.setBackgroundResource(R.drawable.weather_d2_icon);
                break;
            case 12:
                icon.setBackgroundResource(R.drawable.weather_rain_icon);
                break;
            case 13:
                icon.setBackgroundResource(R.drawable.weather_d10_icon);
                break;
            case 14:
                icon.setBackgroundResource(R.drawable.weather_d17_icon);
                break;
            case 15:
                icon.setBackgroundResource(R.drawable.weather_d6_icon);
                break;
            case 16:
                icon.setBackgroundResource(R.drawable.weather_d7_icon);
                break;
            case 17:
                icon.setBackgroundResource(R.drawable.weather_d9_icon);
                break;
            case 18:
                icon.setBackgroundResource(R.drawable.weather_d12_icon);
                break;
            case 19:
                icon.setBackgroundResource(R.drawable.weather_rain_snow_icon2);
                break;
            case 20:
                icon.setBackgroundResource(R.drawable.weather_rain_snow_icon3);
                break;
            case 21:
                icon.setBackgroundResource(R.drawable.weather_d3_icon);
                break;
            case 22:
                icon.setBackgroundResource(R.drawable.weather_snowfall_icon);
                break;
            case 23:
                icon.setBackgroundResource(R.drawable.weather_nd4_icon);
                break;
            case 24:
                icon.setBackgroundResource(R.drawable.weather_fw4_icon);
                break;
            // -1 hides the view without touching its background, so the last drawable set stays
            // attached while the view is invisible.
            case -1:
                icon.setVisibility(View.INVISIBLE);
                break;


        }
    }
}
