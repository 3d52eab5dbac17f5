/*
 * Called by AutoLoadListView each time it enters the loading state at the end of its list.
 */
package com.gartavel.global.view;

public interface FooterAutoLoadListener {

    void onFooterLoad();

}
