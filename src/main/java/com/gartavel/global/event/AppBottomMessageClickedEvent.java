/*
 * Bottom-bar message event whose style is fixed to DANCESQUARE at construction, carrying no
 * message data.
 */
package com.gartavel.global.event;

/**
 *   广场点击事件
 */
public class AppBottomMessageClickedEvent extends  AppBottomMessageEvent{

    public AppBottomMessageClickedEvent() {
        super(AppBottomMessageEvent.BottomStatus.DANCESQUARE);
    }

}
