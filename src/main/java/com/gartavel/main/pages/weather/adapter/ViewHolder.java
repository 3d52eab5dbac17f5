/*
 * Holds a city row's letter and name views, stored as the row's tag.
 */
package com.gartavel.main.pages.weather.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView letter;

    TextView name;

}
