/*
 * Callback that receives the text of a search query through onQuery.
 */
package com.gartavel.main.pages.weather.view;

public interface SearchListener {
    abstract void onQuery(String query);
}
