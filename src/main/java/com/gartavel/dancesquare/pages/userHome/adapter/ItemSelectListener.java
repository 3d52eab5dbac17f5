/*
 * Callback receiving the feed id of a clicked entry.
 */
package com.gartavel.dancesquare.pages.userHome.adapter;

public abstract interface ItemSelectListener {

    public abstract void onItemSelected(long feedId);
}
