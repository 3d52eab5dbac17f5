/*
 * Feeds the city list. Each row shows a city name, and the letter title appears only on the first
 * city of its letter group. That first city is found through the SectionIndexer methods, where a
 * section is a sort letter's char code, so titles are placed right only when the list is sorted by
 * sort letters. setCities swaps the whole list and triggers a redraw.
 */
package com.gartavel.main.pages.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.main.pages.weather.model.WeatherCity;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

	private List cities;

	private Context context;

	public CityAdapter(Context context,List cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {

		int position = -1;
        // This is a linear scan, and getView calls it for every row it binds, so each bind costs
        // time in proportion to the list length.
        for (int i = 0; i < getCount(); i++) {
            WeatherCity r = (WeatherCity) cities.get(i);
            // Uppercasing first means section 65 matches sort letters starting with "a" or "A".
            if (r.getSortLetters().toUpperCase().charAt(0) == sectionIndex) {
            	position = i;
                break;
            }
        }
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return ((WeatherCity) cities.get(position)).getSortLetters().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得当前对应的城市实体
		WeatherCity contact = (WeatherCity) cities.get(position);

		// A recycled row reuses the holder stored in its tag instead of looking up its views
		// again.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_dialog, null);
			holder.letter = (TextView) convertView.findViewById(R.id.catalog);
			holder.name = (TextView) convertView.findViewById(R.id.cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 根据position获得分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置， 则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(contact.getSortLetters());
		} else {
			holder.letter.setVisibility(View.GONE);
		}

		holder.name.setText(contact.getName());

		return convertView;
	}

	/**
	 * Keeps the given list reference, so later changes to that list show on the next redraw.
	 */
	public void setCities(List cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

}
