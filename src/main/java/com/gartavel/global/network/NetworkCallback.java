/*
 * Declares the success and error callbacks for one network request.
 */
package com.gartavel.global.network;

public interface NetworkCallback {
    /**
     * 网络请求成功的回调
     */
    void onSuccess(JsonResponse response);

    /**
     * 网络请求出错的回调
     */
    void onError(RequestResult ret);
}
