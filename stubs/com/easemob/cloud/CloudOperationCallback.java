// Stand-in for the Easemob chat SDK's CloudOperationCallback: progress and result of a file
// transfer (HttpFileManager), called on the transferring thread.
package com.easemob.cloud;

public interface CloudOperationCallback {

    void onSuccess(String result);

    void onError(String msg);

    void onProgress(int percent);
}
