/*
 * Orders WeatherCity entries by sort letter, with "@" first, "#" last and other letters in String
 * order. Entries that share a letter compare as equal, and "B" against "#" returns -1.
 */
package com.gartavel.main.pages.weather.util;

import com.gartavel.main.pages.weather.model.WeatherCity;

import java.util.Comparator;

public class CityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // The casts throw ClassCastException for any argument that is not a WeatherCity.
        WeatherCity c1= (WeatherCity) o1;
        WeatherCity c2= (WeatherCity) o2;
        return compareCities(c1,c2);
    }

    public int compareCities(WeatherCity city1,WeatherCity city2){

        if (city1.getSortLetters().equals(city2.getSortLetters())) {
            return 0;
        }
        //开头是@的在最前
        if (city1.getSortLetters().equals("@")
                || city2.getSortLetters().equals("#")) {
            return -1;
            //开头是#的在最后
        } else if (city1.getSortLetters().equals("#")
                || city2.getSortLetters().equals("@")) {
            return 1;

        } else {
            //其他按首字母大小排序
            return city1.getSortLetters().compareTo(city2.getSortLetters());

        }
    }
}
