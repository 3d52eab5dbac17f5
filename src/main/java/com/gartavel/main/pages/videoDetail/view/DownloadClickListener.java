/*
 * Handles taps on the detail panel's download button. It picks a toast, and possibly a download
 * start, from the button's tag and the stored download state of the video. The tag also serves as
 * a started-here flag: once startVideoDownload has been triggered, every later tap shows only the
 * waiting toast and never rechecks the state.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.view.View;

import com.gartavel.R;
import com.gartavel.global.components.downloads.pages.LoadState;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.DownloadStatusUtil;
import com.gartavel.global.util.ToastUtil;

import org.json.JSONObject;

class DownloadClickListener implements View.OnClickListener {
    final PanelView  panelView;
    final String videoId;
    final JSONObject video;
    DownloadClickListener(PanelView panelView, String videoId, JSONObject video){
        this.panelView = panelView;
        this.videoId = videoId;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Any non-null tag means a download was already launched from this button.
        if (view.getTag() != null) {
            ToastUtil.showToast(panelView.getContext(), panelView.getResources().getString(R.string.tips_loading_waite));
        } else {
            LoadState loadState = DownloadStatusUtil.getStatus(panelView.getContext(), videoId);

            if (loadState == LoadState.Success) {
                ToastUtil.showToast(panelView.getContext(), panelView.getResources().getString(R.string.tips_loading_finish));
            } else if (loadState == LoadState.None || loadState == LoadState.Error) {
                // New or failed downloads start only on Wi-Fi; without it, only a toast is shown.
                if (DeviceUtil.isWifiConnected()) {
                    // The tag is set before the download starts, so a quick second tap takes the
                    // waiting branch above.
                    view.setTag("isDownload");
                    ToastUtil.showToast(panelView.getContext(), panelView.getResources().getString(R.string.tips_loading_start));
                    panelView.startVideoDownload(video);
                } else {
                    ToastUtil.showToast(panelView.getContext(), panelView.getResources().getString(R.string.tips_loading_failwaite));
                }
            } else if (loadState == LoadState.Loading) {
                ToastUtil.showToast(panelView.getContext(), panelView.getResources().getString(R.string.tips_loading_waite));
            }
        }
    }
}
