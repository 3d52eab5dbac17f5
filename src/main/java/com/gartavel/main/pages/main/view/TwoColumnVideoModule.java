/*
 * Builds a two-column grid of video cards in code from moduleData, below a header and above an
 * optional "more" button. Each card is a vertical LinearLayout holding a frame with a centred play
 * icon and a time label, followed by a one-line title; cards are placed with absolute margins in a
 * FrameLayout whose height is then set to fit all rows. bind must follow construction, which
 * inflates the layout and stores the context the size helpers need. Card images load through the
 * shared ImageLoader, taps go to per-card listeners, and postPageShow sends navigation requests
 * over the default EventBus.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.R;
import com.gartavel.global.event.PageShowEvent;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.StringUtil;
import com.gartavel.main.pages.main.navigation.PageTarget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwoColumnVideoModule extends LinearLayout {

    public TwoColumnVideoModule(Context context) {
        this(context, null);
    }

    public TwoColumnVideoModule(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_twocolumn_video, this, true);
    }

    public void bind(JSONObject data) {
        this.bindHeader(data);
        this.bindModules(data);
        this.bindEntry(data);
    }

    /**
     * 绑定"更多"按钮对应的事件
     */
    private void bindEntry(JSONObject data) {
        String entry = data.optString("entry");
        Button entryBtn = (Button) findViewById(R.id.twocolumnvideo_entry_btn);
        // An empty or missing entry hides the button entirely instead of showing it without text.
        if (StringUtil.isNotEmpty(entry)) {
            final PageTarget eventType = PageTarget.fromCode(data.optInt("entryEventType"));
            final String eventData = data.optString("entryEventData");
            entryBtn.setText(entry);
            entryBtn.setOnClickListener(new TwoColumnVideoClickListener(this, eventType, eventData));
        } else {
            entryBtn.setVisibility(GONE);
        }
    }

    /**
     * 绑定模块数据; 小视频绑定
     */
    private void bindModules(JSONObject data) {
        // A missing moduleData leaves the module empty.
        JSONArray moduleArray = data.optJSONArray("moduleData");
        if (moduleArray == null) {
            return;
        }

        // 循环加载小视频和标题
        // 用布局的宽度根据标准值去等比算出高度; 注意需要考虑padding
        int screenWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 30);
        screenWidth = screenWidth / 2;
        int space = DeviceUtil.dipToPx(context, 10);
        int txtTitleHeight = DeviceUtil.dipToPx(context, 20);
        FrameLayout moduleLayout = (FrameLayout) findViewById(R.id.twocolumnvideo_module_layout);

        // 每个小组件的高度综合
        int itemTotalHeight = 0;

        int dataItemCount = moduleArray.length();
        // 小视频的高度(等比扩大)
        int videoItemHeight = screenWidth * 293 / 510;
        // 视频与标题的展位间隔
        int videoTitleGap = DeviceUtil.dipToPx(context, 8);

        // Row pitch is thumbnail, title, title gap and the 10 dp spacing: 284 + 60 + 24 + 30 = 398
        // px, so four items (two rows) give 796. It is computed for every count but applied only
        // in the even branch; otherwise the layout keeps its XML height.
        itemTotalHeight = (videoItemHeight + txtTitleHeight + space + videoTitleGap) * (dataItemCount / 2);

        // 没有数据或数量不是偶数时，不添加任何子元素
        if (dataItemCount > 0 && dataItemCount % 2 == 0) {
            for (int i = 0; i < moduleArray.length(); i++) {
                int column = i % 2;  // 1,2列  0,1
                int row = i / 2;  // 1,2,3行

                // Each element must be a JSON object; a null item makes the reads below throw.
                JSONObject item = moduleArray.optJSONObject(i);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // 组装视频FrameLayout元素
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setBackgroundColor(context.getResources().getColor(R.color.page_background));
                FrameLayout.LayoutParams videoLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoItemHeight, Gravity.BOTTOM);

                // 视频左下角的时间
                TextView txtTime = new TextView(context);
                FrameLayout.LayoutParams timeLayoutParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
                txtTime.setBackgroundResource(R.drawable.twocolumnvideo_time_bg);
                txtTime.setText(item.optString("time"));
                txtTime.setTextColor(Color.WHITE);
                txtTime.setTextSize(12f);
                // This padding is in raw pixels, not dp.
                txtTime.setPadding(5, 5, 5, 5);

                // 组装主页-视频模块图片组
                ImageView videoIcon = new ImageView(context);
                videoIcon.setImageResource(R.drawable.mainpage_videoicon);
                videoIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams iconLyoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                frameLayout.addView(videoIcon, iconLyoutParam);
                frameLayout.addView(txtTime, timeLayoutParam);

                linearLayout.addView(frameLayout, videoLayoutParam);

                // 添加标题
                TextView txtTitle = new TextView(context);
                final String eventTitle = item.optString("title");
                final PageTarget eventType = PageTarget.fromCode(item.optInt("eventType"));
                final String eventData = item.optString("eventData");

                txtTitle.setText(eventTitle);
                txtTitle.setTextColor(context.getResources().getColor(R.color.text_gray));
                txtTitle.setTextSize(14f);
                txtTitle.setSingleLine(true);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);

                LinearLayout.LayoutParams paramswrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, txtTitleHeight);
                paramswrap.topMargin = videoTitleGap;

                linearLayout.addView(txtTitle, paramswrap);

                // 确定元素位置
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, videoItemHeight + txtTitleHeight + videoTitleGap, Gravity.LEFT | Gravity.TOP);

                // column代表列数: 第一列还是第二列
                params.leftMargin = column * (screenWidth + space) + space;
                // row代表行数: 第一行，第二行，第三行
                params.topMargin = (videoItemHeight+ txtTitleHeight + space + videoTitleGap)*row;
                moduleLayout.addView(linearLayout, params);

                // 加载图片
                ImageLoader.getInstance().loadImage(item.optString("image"), new TwoColumnVideoImageListener(this, frameLayout, videoIcon));

                // 跳转事件
                linearLayout.setOnClickListener(new TwoColumnVideoItemClickListener(this, eventType, eventData));
            }

            // New LinearLayout params, full width and itemTotalHeight tall, replace the ones from
            // XML.
            LinearLayout.LayoutParams newParms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemTotalHeight);
            moduleLayout.setLayoutParams(newParms);
        }

    }

    ArrayList bitmaps = new ArrayList();
    Context context;

    // 发送页面跳转事件
    void postPageShow(PageTarget eventType,String args){
        // Wraps the target and its argument in a PageShowEvent and posts it on the default
        // EventBus, reaching whatever subscribers are registered there.
        EventBus.getDefault().post(new PageShowEvent(eventType,args));
    }

    private void bindHeader(JSONObject data) {
        TextView headerTitle = (TextView) findViewById(2131100002);
        NetworkImageView headerIcon = (NetworkImageView) findViewById(2131100001);
        headerTitle.setText(data.optString("title"));
        headerIcon.setImageUrl(data.optString("icon"),ImageLoader.getInstance().getImageLoader());
    }

    public void recycleBitmaps() {

        // Skips nulls and already recycled bitmaps, empties the list, then requests a collection,
        // the same cleanup TopicVideoModule performs.
        for (Object entry: bitmaps ) {
            Bitmap bitmap = (Bitmap)entry;
            if (bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }

        bitmaps.clear();
        System.gc();
    }
}
