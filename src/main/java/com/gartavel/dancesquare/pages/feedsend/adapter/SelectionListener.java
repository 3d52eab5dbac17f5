/*
 * Receives the new selected count after each toggle, before the adapter's selectedPaths changes.
 */
package com.gartavel.dancesquare.pages.feedsend.adapter;

public interface SelectionListener {

    void onSelectionChanged(int count);

}
