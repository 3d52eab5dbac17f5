/*
 * Click handler for the weather area that starts WeatherActivity from the video home fragment's
 * activity through IntentUtils.
 */
package com.gartavel.main.pages.main.fragment;

import android.view.View;

import com.gartavel.global.util.IntentUtils;
import com.gartavel.main.pages.weather.WeatherActivity;

class VideoHomeWeatherClickListener implements View.OnClickListener {
    final VideoHomeFragment fragment;

    VideoHomeWeatherClickListener(VideoHomeFragment videoHomeFragment) {
        fragment = videoHomeFragment;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.startActivity(fragment.getActivity(), WeatherActivity.class);
    }
}
