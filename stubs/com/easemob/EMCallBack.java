// Stand-in for the Easemob chat SDK's EMCallBack: the result callback of an operation the
// in-process chat service runs (login, send). It is called on the service's worker thread.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
