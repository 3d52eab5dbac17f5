/*
 * Bottom panel of the video detail page with favorite and download buttons. After inflation,
 * setUpFavorite and setUpDownload read the stored favorite and download state, mark the buttons
 * and attach listeners that call back into this view. The download listener triggers
 * startVideoDownload, which sends the download service an intent describing the video. The
 * favorite listener field is package-private so FavoriteClickListener can read it at tap time.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.components.downloads.pages.LoadState;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.network.RequestBuilder;
import com.gartavel.global.util.DownloadStatusUtil;

import org.json.JSONObject;

public class PanelView extends LinearLayout {
    FavoriteListener favoriteListener;

    public PanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public PanelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_panel, this);
    }
    //收藏
    public void setUpFavorite(String videoId){
        LinearLayout favorite = (LinearLayout) findViewById(R.id.buttonFavorite);
        favorite.setOnClickListener(new FavoriteClickListener(this));
        // Selection is only ever set here, never cleared, so for a non-favorite the button keeps
        // whatever state it already has.
        if (DatabaseManager.getInstance().getContactRepository().isFavorite(videoId)) {
            favorite.setSelected(true);
        }
    }
    //下载
    public void setUpDownload(JSONObject video){
        // optString yields an empty string when the JSON has no id, and that empty id is then used
        // for both the status lookup and the listener.
        String videoId = video.optString("id");
        LinearLayout download = (LinearLayout) findViewById(R.id.buttonDownload);
        TextView textView = (TextView) findViewById(R.id.textDownload);

        if(DownloadStatusUtil.getStatus(getContext(), videoId) == LoadState.Success){
            textView.setText(getContext().getString(R.string.detail_bottom_panel_download_complete));
        }else {
            // When the video is not fully downloaded, the service is started with type 0 before
            // any tap.
            startDownloadService(getContext());
        }

        download.setOnClickListener(new DownloadClickListener(this, videoId, video));
    }
    //开启下载服务
    private void startDownloadService(Context context) {
        // The service is addressed by its action, within this package. Type 0 here and type 6 in
        // startVideoDownload are the only values sent.
        Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(context.getPackageName());
        intent.putExtra("type", 0);
        context.startService(intent);
    }
    //开始下载
    void startVideoDownload(JSONObject video) {
        // "&op=2" is appended unchanged to whatever buildUrlWithParams returns.
        String videoUrl = RequestBuilder.buildUrlWithParams(getContext(), video.optString("url")) + "&op=2";
        Intent intent = new Intent("com.gartavel.services.DownloadService").setPackage(getContext().getPackageName());
        intent.putExtra("type", 6);
        intent.putExtra("url", videoUrl);
        intent.putExtra("video_cover", video.optString("image"));
        intent.putExtra("video_id", video.optString("id"));
        intent.putExtra("video_title", video.optString("name"));
        // Missing JSON keys become empty strings for the text extras and 0 for the size, through
        // optString and optLong.
        intent.putExtra("video_size", video.optLong("size"));
        getContext().startService(intent);
    }
    //收藏监听
    public void setPanelViewListener(FavoriteListener listener) {
        this.favoriteListener = listener;
    }
}
