/*
 * Receives the selected count, the total row count and the current mode after selection changes.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

public abstract interface SelectionListener
{
    public abstract void onSelectionChanged(int selectedCount, int totalCount, SelectMode mode);
}
