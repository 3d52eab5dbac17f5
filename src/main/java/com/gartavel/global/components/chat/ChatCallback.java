/*
 * Callback contract for chat setup: onReady on success, onFailure with a code and message.
 */
package com.gartavel.global.components.chat;

public interface ChatCallback {

    /**
     * 就绪回调
     */
    void onReady();

    /**
     * 失败回调
     */
    void onFailure(int code, String msg);

}
