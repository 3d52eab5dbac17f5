/*
 * Shows one featured video card: a header with title and icon, then a thumbnail, title and time
 * taken from the first entry of moduleData. bind must run after construction, which inflates the
 * layout every lookup depends on; the header is bound first and is filled even when moduleData is
 * absent. Tapping the card goes to a listener holding the entry's event type and data, and the
 * thumbnail is fetched through the shared ImageLoader.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.main.pages.main.navigation.PageTarget;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleVideoModule extends LinearLayout {

    private Context context;

    public SingleVideoModule(Context context) {
        this(context, null);
    }

    public SingleVideoModule(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_single_video, this, true);
    }

    public void bind(JSONObject data) {
        bindHeader(data);
        bindVideo(data);
    }

    private void bindVideo(JSONObject data) {
        // Only the first element of moduleData is used. A missing array leaves the video unbound,
        // and a missing element makes the lines below throw.
        JSONArray moduleData = data.optJSONArray("moduleData");
        if (moduleData == null) {
            return;
        }
        final JSONObject videoObj = moduleData.optJSONObject(0);
        final String eventData = videoObj.optString("eventData");
        // A missing eventType is read as 0 before the target is resolved.
        final PageTarget eventType = PageTarget.fromCode(videoObj.optInt("eventType"));

        FrameLayout videoLayout = (FrameLayout)findViewById(R.id.module_single_video_container);
        videoLayout.setOnClickListener(new SingleVideoClickListener(this, eventType, eventData));

        // 调整图片高度
        int moduleWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 40);
        int moduleHeight = moduleWidth * 563 / 998;   // 视频图片的宽高比
        // 填充标题和时间
        TextView txtTitle = (TextView) findViewById(R.id.module_single_video_title);
        txtTitle.setText(videoObj.optString("title"));

        TextView txtTime = (TextView) findViewById(R.id.module_single_video_time);
        txtTime.setText(videoObj.optString("time"));

        ImageView imgVideo = (ImageView) findViewById(R.id.module_single_video_image);
        // Only the image's height is fixed here; its width follows the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, moduleHeight);
        imgVideo.setLayoutParams(layoutParams);

        String imgUrl = videoObj.optString("image");
        ImageLoader.getInstance().loadImage(imgUrl, new SingleVideoImageListener(this, imgVideo));
    }

    Bitmap bitmap;
    private void bindHeader(JSONObject data) {
        // Header text and icon URL come from the top-level object, not from moduleData.
        TextView txtHeaderTitle = (TextView) findViewById(2131099990);
        NetworkImageView imgHeaderIcon = (NetworkImageView) findViewById(2131099989);

        // 填充headerview
        txtHeaderTitle.setText(data.optString("title"));

        // 加载
        imgHeaderIcon.setImageUrl(data.optString("icon"), ImageLoader.getInstance().getImageLoader());
    }

}
