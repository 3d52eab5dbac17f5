/*
 * Event carrying the main-page tab to return to; the tab is fixed at construction and has no
 * setter.
 */
package com.gartavel.global.event;

import com.gartavel.main.pages.main.navigation.MainTab;

public class BackMainPageEvent {

    public BackMainPageEvent(MainTab menuType){
        this.menuType = menuType;
    }

    private MainTab menuType;

    public MainTab getMenuType() {
        return menuType;
    }
}
