/*
 * A pull-to-refresh list whose lazily inflated header shows a video's name, author and memo and
 * hides each empty field. setVideoInfo creates and adds the header on its first call and refills
 * it on every call. setAdapter adds the header itself only if that has not happened yet, with
 * headerAdded recording it. showDivider and hideDivider look inside the header, so setVideoInfo
 * must have run before them.
 */
package com.gartavel.main.pages.videoDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.components.pullToRefresh.PullToRefreshListView;

import org.json.JSONObject;

public class VideoDetailListView extends PullToRefreshListView {
    private LinearLayout headerView;
    private boolean headerAdded = false;

    public VideoDetailListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoDetailListView(Context context) {
        super(context);
    }

    //设置视频信息
    public void setVideoInfo(JSONObject video) {
        // The header is inflated and added on the first call only. Later calls reuse it.
        if (headerView == null) {
            headerView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.item_video_description_panel, null);
            addHeader(headerView);
        }

        // Marks the header as added so that setAdapter does not add it a second time.
        if (!headerAdded) {
            headerAdded = true;
        }

        // A null video leaves the header's fields as they were.
        if (video != null) {
            TextView name = (TextView) headerView.findViewById(R.id.textName);
            TextView author = (TextView) headerView.findViewById(R.id.textAuthor);
            TextView memo = (TextView) headerView.findViewById(R.id.textMemo);
            // optString gives an empty string for a missing key, so a video without "author" hides
            // that line.
            setTextOrHide(name, video.optString("name"));
            setTextOrHide(author, video.optString("author"));
            setTextOrHide(memo, video.optString("memo"));
        }
    }

    @Override
    protected boolean isReadyForPull() {
        // Pulling is allowed only while the header is at or below the top of the list; there is
        // none to pull before setVideoInfo sets headerView.
        return headerView != null && headerView.getTop() >= 0;
    }

    //展示分割线
    public void showDivider() {
        final View divider = headerView.findViewById(R.id.divider);

        // Checking first avoids setting a visibility the divider already has.
        if (divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    //隐藏分割线
    public void hideDivider() {
        final View divider = headerView.findViewById(R.id.divider);

        if (divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }
    }

    private void setTextOrHide(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!headerAdded) {
            headerAdded = true;
            addHeader(headerView);
        }

        super.setAdapter(adapter);
    }
}
