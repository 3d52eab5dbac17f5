/*
 * Holds one weather report for display, built from a JSON object by fromJson and read through
 * getters. fromJson copies each field from the key of the same name. It adds a trailing U+00B0
 * character to a non-empty current temperature and stores an empty string otherwise.
 * hasWeatherData tells callers whether the report has both a condition and a temperature text.
 */
package com.gartavel.main.pages.weather.model;

import android.text.TextUtils;

import com.gartavel.global.util.StringUtil;

import org.json.JSONObject;

public class WeatherMessage {
    private String position;
    /**
     * Starts at -1 only for instances built with the constructor; fromJson overwrites it with
     * optInt, which yields 0 when the key is missing or not numeric.
     */
    private int weathConditionType = -1;
    private String weatherCondition;
    private String weatherTmp; //气温
    private String weatherWind; //风
    private String weatherInfo;
    private String time;
    private String nowTemp; //当前气温
    private int weatherType=-1;





    /**
     * optString returns a string rather than null for missing keys, so the string fields set here
     * are never null after parsing.
     */
    public static WeatherMessage fromJson(JSONObject jsonObject) {
        WeatherMessage weatherEvent = new WeatherMessage();
        weatherEvent.setPosition(jsonObject.optString("position"));
        weatherEvent.setWeathConditionType(jsonObject.optInt("weathConditionType"));
        weatherEvent.setWeatherCondition(jsonObject.optString("weatherCondition"));
        weatherEvent.setWeatherTmp(jsonObject.optString("weatherTmp"));
        weatherEvent.setWeatherWind(jsonObject.optString("weatherWind"));
        weatherEvent.setWeatherInfo(jsonObject.optString("weatherInfo"));
        weatherEvent.setTime(jsonObject.optString("time"));
        // Example: "nowTemp":"23" stores "23" followed by U+00B0, while a missing or empty value
        // stores "", so the suffix is never added on its own.
        if (TextUtils.isEmpty(jsonObject.optString("nowTemp", ""))) {
            weatherEvent.setNowTemp("");
        } else {
            weatherEvent.setNowTemp(jsonObject.optString("nowTemp")+(char) 0x00B0);
        }
        // A missing weatherType becomes 0, not -1; passed to WeatherIcons.setWeatherIcon, 0
        // selects a drawable while -1 hides the view.
        weatherEvent.setWeatherType(jsonObject.optInt("weatherType"));

        return weatherEvent;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getWeathConditionType() {
        return weathConditionType;
    }

    public void setWeathConditionType(int weathConditionType) {
        this.weathConditionType = weathConditionType;
    }
    public String getWeatherCondition() {
        return weatherCondition;
    }

    public void setWeatherCondition(String weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public String getWeatherTmp() {
        return weatherTmp;
    }

    public void setWeatherTmp(String weatherTmp) {
        this.weatherTmp = weatherTmp;
    }

    public String getWeatherWind() {
        return weatherWind;
    }

    public void setWeatherWind(String weatherWind) {
        this.weatherWind = weatherWind;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNowTemp() {
        return nowTemp;
    }

    public void setNowTemp(String nowTemp) {
        this.nowTemp = nowTemp;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    @Override
    public String toString() {
        return "WeatherMessage{" +
                "position='" + position + '\'' +
                ", weathConditionType=" + weathConditionType +
                ", weatherCondition='" + weatherCondition + '\'' +
                ", weatherTmp='" + weatherTmp + '\'' +
                ", weatherWind='" + weatherWind + '\'' +
                ", weatherInfo='" + weatherInfo + '\'' +
                ", time='" + time + '\'' +
                ", nowTemp='" + nowTemp + '\'' +
                ", weatherType=" + weatherType +
                '}';
    }


    /**
     * True only when both weatherCondition and weatherTmp pass StringUtil.isNotEmpty; the current
     * temperature and the other fields are not checked.
     */
    public boolean hasWeatherData() {
        return StringUtil.isNotEmpty(weatherCondition) && StringUtil.isNotEmpty(weatherTmp);
    }
}
