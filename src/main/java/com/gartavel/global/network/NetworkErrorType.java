/*
 * Lists the kinds of network failure a request result can record.
 */
package com.gartavel.global.network;

public enum NetworkErrorType {
    NoNetwork,                 //没有网络
    ConnectError,              //网络无法连接
    TimeoutError,              //连接超时
}
