/*
 * Reusable list adapter over a LinkedList of AdapterItem entries. Mutators change the list under a
 * shared lock and may then call notifyDataSetChanged, while getCount, getEntry and getView read
 * the list to feed the list view. Each row view is inflated from one layout resource, reused when
 * the list view passes one back, and filled by the subclass's bindView. Row ids come from each
 * item's key, so keys are expected to be Long.
 */
package com.gartavel.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartavel.global.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <Pre>
 * Description
 * 可以重用的Adapter
 * </Pre>
 */
public abstract class ItemAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int dropDownResId;
	private int layoutResId;

	/**
	 * Backing list read by getCount, getEntry and getItemId; an item's index in this list is its
	 * row position.
	 */
	protected LinkedList items;
	/**
	 * When non-null, every add, remove and clear goes here instead of items, leaving items, which
	 * the views read, unchanged.
	 */
	private LinkedList pendingItems;

	/**
	 * Guards both lists so mutators on several threads don't interleave; the reads in getCount and
	 * getEntry don't take it.
	 */
	private final Object lock = new Object();

	private int pageSize = 0;
	/**
	 * Gates the notifyDataSetChanged call after each mutator; while it is false, callers must
	 * notify themselves.
	 */
	private boolean notifyOnChange = false;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public ItemAdapter(Context context, int layoutResId, List entry) {
		init(context, layoutResId, 0, entry);
	}

	/**
	 * 添加一个对象引用
	 * 
	 */
	public void addItem(AdapterItem item) {
		synchronized (lock) {
			if (pendingItems != null)
				pendingItems.add(item);
			else
				items.add(item);
		}
		// Runs outside the synchronized block, so observers are called without the lock held.
		if (notifyOnChange) {
			Logger.debug("add notify data");
			notifyDataSetChanged();
		}
	}

	public void addAllItems(Collection data) {
		synchronized (lock) {
			// A null collection adds nothing but still reaches the notify below.
			if (data != null) {
				if (pendingItems != null)
					pendingItems.addAll(data);
				else
					items.addAll(data);
			}
		}
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	/**
	 * 添加一个对象引用
	 * 
	 */
	public void addItemFirst(AdapterItem item) {
		synchronized (lock) {
			if (pendingItems != null)
				pendingItems.addFirst(item);
			else
				items.addFirst(item);
		}
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	public boolean containsItem(AdapterItem item) {
		synchronized (lock) {
			return pendingItems != null ? pendingItems.contains(item) : items.contains(item);
		}
	}

	/**
	 * 按照关键字删除对象
	 * 
	 * @param key
	 */
	public void removeItemsByKey(Serializable key) {
		// Removes every item whose key equals the given key, not just the first; an item with a
		// null key throws NullPointerException.
		synchronized (lock) {
			if (pendingItems != null) {
				Iterator it = pendingItems.iterator();
				while (it.hasNext()) {
					Object o = it.next();
					if (((AdapterItem) o).getKey().equals(key)) {
						it.remove();
					}
				}
			} else {
				Iterator it = items.iterator();
				while (it.hasNext()) {
					Object o = it.next();
					if (((AdapterItem) o).getKey().equals(key)) {
						it.remove();
					}
				}
			}
		}

		if (notifyOnChange)
			notifyDataSetChanged();

	}

	public void clearItems() {
		synchronized (lock) {
			if (pendingItems != null)
				pendingItems.clear();
			else
				items.clear();
		}

		if (notifyOnChange)
			notifyDataSetChanged();
	}

	public void clearAndNotify(boolean notify) {
		synchronized (lock) {
			if (pendingItems != null)
				pendingItems.clear();
			else
				items.clear();
		}
		// Both the argument and notifyOnChange must be true for observers to hear of the clear.
		if (notify && notifyOnChange)
			notifyDataSetChanged();

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private void init(Context context, int layoutResId, int pageSize, List entry) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The drop-down rows use the same layout as the normal rows.
		this.dropDownResId = this.layoutResId = layoutResId;

		// Copies the caller's list, so later changes to that list don't reach the adapter; a null
		// list throws NullPointerException.
		this.items = new LinkedList<AdapterItem>(entry);

		this.pageSize = pageSize;
	}

	public Context getContext() {
		return mContext;
	}

	public int getCount() {
		return items.size();
	}

	public AdapterItem getEntry(int position) {
		return (AdapterItem) items.get(position);
	}

	public long getItemId(int position) {
		// The key must be a Long or this cast throws ClassCastException; e.g. key 42L gives id 42,
		// while a null key at position 3 gives id 3.
		Long key = (Long) ((AdapterItem) getEntry(position)).getKey();
		return key == null ? position : key.longValue();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return inflateView(position, convertView, parent, layoutResId);
	}

	private View inflateView(int position, View convertView, ViewGroup parent, int resId) {
		View itemView;
		if (convertView == null) {
			// With attachToRoot false the parent's layout params are applied, but the list view
			// adds the row itself.
			itemView = mInflater.inflate(resId, parent, false);
		} else {
			itemView = convertView;
		}

		bindView(position, itemView, parent);
		return itemView;
	}

	protected abstract void bindView(int position, View view, ViewGroup parent);

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return inflateView(position, convertView, parent, dropDownResId);
	}
	
	/**
	 * Inserts at the given index of items directly; an index outside 0..size throws
	 * IndexOutOfBoundsException.
	 */
	public void insertItem(int location, AdapterItem item) {
		items.add(location, item);
	}

}
