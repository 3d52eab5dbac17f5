/*
 * Turns JSON city data into a flat list of WeatherCity entries for a sortable city list. Each
 * entry keeps a name, a location string and a one-character sort key: the first letter of the
 * name's pinyin, upper-cased, or "#" when that letter is not A-Z. parseCityList puts hot cities
 * first, then each group followed by its nested cities, and CityComparator orders entries by the
 * sort key.
 */
package com.gartavel.main.pages.weather.model;

import com.gartavel.global.util.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCity {
    private String name; // 名称
    private String sortLetters; // 显示数据拼音的首字母
    private String location;


    public WeatherCity() {
        super();
    }

    public WeatherCity(String name,String location) {
        super();
        this.name = name;
        this.location=location;

        // Example: a name whose pinyin starts with "b" gives sort "B"; one whose pinyin starts
        // with a digit gives "#".
        String pinyin = PinyinHelper.getInstance().toPinyin(name);
        String sort = pinyin.substring(0, 1).toUpperCase();

        if (sort.matches("[A-Z]")) {
            this.sortLetters = sort.toUpperCase();
        } else {
            this.sortLetters = "#";
        }
    }
    public static List<WeatherCity> parseCityList(JSONArray hot,JSONArray cities){
        List<WeatherCity> cs=new ArrayList();
        try {
        for (int i = 0; i < hot.length(); i++) {
                JSONObject jsonObject=  hot.getJSONObject(i);
                WeatherCity hotCity=parseCity(jsonObject);
                cs.add(hotCity);

        }
        // Each group object is itself added as an entry before its children, so hot=[A] and
        // cities=[{P, cities:[X,Y]}] yields [A, P, X, Y].
        for(int i = 0; i < cities.length(); i++){
            JSONObject jsonObject=  cities.getJSONObject(i);
            cs.add(new WeatherCity(jsonObject.optString("n"),jsonObject.optString("g")));

            JSONArray cityarray=jsonObject.getJSONArray("cities");
           for(int j=0;j<cityarray.length();j++){
            JSONObject cityJson=  cityarray.getJSONObject(j);
            WeatherCity city=parseCity(cityJson);
            cs.add(city);
            }
        }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cs;
    }
    private static WeatherCity parseCity(JSONObject o){
        return new WeatherCity(o.optString("n"),o.optString("g"));
    }
    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "WeatherCityEvent{" +
                "location='" + location + '\'' +
                ", name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
