/*
 * Mutable pair of a location string and a city name, set through either the constructor or the
 * setters. toString renders both values quoted inside LocationEntry{...}.
 */
package com.gartavel.main.pages.main.model;

public class LocationEntry {

    String location;

    /**
     * 城市名
     */
    String cityName;

    /**
     * The no-argument constructor leaves both fields null until the setters are called.
     */
    public LocationEntry() {}

    public LocationEntry(String location, String cityName) {
        this.location = location;
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "LocationEntry{" +
                "location='" + location + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
