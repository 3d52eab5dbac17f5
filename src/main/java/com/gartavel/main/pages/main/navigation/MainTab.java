/*
 * Three main tabs, each carrying a fixed integer code from 0 to 2 that getCode returns.
 */
package com.gartavel.main.pages.main.navigation;

public enum MainTab {
    VideoSquare(0),//视频广场
    DanceSquare(1),//舞蹈广场
    UserCenter(2);//用户中心

    private int code;
    MainTab(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
