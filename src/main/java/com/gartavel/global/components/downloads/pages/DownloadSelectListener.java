/*
 * Callback given a download row's id and its new checked state.
 */
package com.gartavel.global.components.downloads.pages;

public interface DownloadSelectListener {
	public abstract void onSelectChanged(long downloadId, boolean selected);
}
