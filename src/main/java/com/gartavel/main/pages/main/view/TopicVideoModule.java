/*
 * Shows a topic block: a header, three image tiles taken from the first three entries of
 * moduleData, and a "more" button. bind fills them in that order once construction has inflated
 * the layout. Each tile gets a height from the screen width, a click listener holding its JSON
 * entry, and an image request through the shared ImageLoader. recycleBitmaps frees whatever
 * bitmaps sit in the shared list.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.main.pages.main.navigation.PageTarget;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicVideoModule extends LinearLayout {

    private Context context;

    public TopicVideoModule(Context context) {
        this(context,null);
    }

    public TopicVideoModule(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_topic_video, this, true);
    }

    public void bind(JSONObject data){
        bindHeader(data);
        bindModules(data);
        bindEntry(data);
    }

    public void bindEntry(JSONObject data){
        // 更多；
        String entry = data.optString("entry");
        // The button is bound in every case, even when entry is empty, and a missing
        // entryEventType is read as 0.
        final String entryEventData = data.optString("entryEventData");

        final PageTarget eventType = PageTarget.fromCode(data.optInt("entryEventType"));
        Button btnEntry = (Button) findViewById(R.id.topicvideo_entry_btn);
        btnEntry.setText(entry);
        btnEntry.setOnClickListener(new TopicVideoClickListener(this, eventType, entryEventData));
    }

    public void bindModules(JSONObject data){
        // A missing moduleData leaves every slot unbound. Slots with no matching element keep no
        // image and no click.
        JSONArray modules = data.optJSONArray("moduleData");
        if (modules == null) {
            return;
        }
        this.bindModuleItem(R.id.module_topic_ohter_ibtn_1, 0, modules);
        this.bindModuleItem(R.id.module_topic_ohter_ibtn_2, 1, modules);
        this.bindModuleItem(R.id.module_topic_ohter_ibtn_3, 2, modules);
    }

    private void bindHeader(JSONObject data) {
        NetworkImageView imgHeaderIcon = (NetworkImageView) findViewById(2131099995);
        TextView txtHeaderTitle = (TextView) findViewById(2131099996);

        imgHeaderIcon.setImageUrl(data.optString("icon"),ImageLoader.getInstance().getImageLoader());
        txtHeaderTitle.setText(data.optString("title"));
    }

    /**
     * Bitmaps held for recycleBitmaps; a raw list, so entries are cast back when read.
     */
    ArrayList bitmaps = new ArrayList();

    /**
     * 为视频模块选项设置背景图片
     * @param imgId 视频模块2号/3号/4号ID
     * @param index 0/1/2 -> 2号/3号/4号
     */
    private void bindModuleItem(int imgId, int index, JSONArray moduleItemList){
        ImageButton existingImage = (ImageButton)findViewById(imgId);
        // Clearing the background first means a slot bound again with no matching entry keeps
        // nothing from before.
        existingImage.setBackgroundResource(0);

        JSONObject moduleItem = moduleItemList.optJSONObject(index);

        // 获取屏幕宽度
        if (moduleItem != null) {
            // Tile width is half of the screen less 30 dp, and the tall tile's height is width
            // times the fixed ratio. At 1080 px and density 3: (1080 - 90) / 2 = 495, height
            // (int)(495 * 1.1921...) = 590.
            int screenWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 30);
            screenWidth = screenWidth / 2;
            int screenHeight = (int) (screenWidth * 1.192156862745098);
            int space = DeviceUtil.dipToPx(context, 10);

            ViewGroup.LayoutParams layoutParams = existingImage.getLayoutParams();
            switch (index) {
                case 0:
                    layoutParams.height = (int) (screenWidth * 1.192156862745098);
                    existingImage.setLayoutParams(layoutParams);

                    break;
                case 1:
                case 2:
                    // The two smaller tiles share the tall tile's height with a 10 dp gap between
                    // them: (590 - 30) / 2 = 280 each, and 280 + 30 + 280 = 590.
                    layoutParams.height = (screenHeight - space) / 2;
                    existingImage.setLayoutParams(layoutParams);

                    break;
            }
            existingImage.setOnClickListener(new TopicVideoEventClickListener(this, moduleItem));

            // 加载图片
            ImageLoader.getInstance().loadImage(moduleItem.optString("image"), new TopicVideoImageListener(this, existingImage));
        }
    }

    /**
     * 处理回收图片资源
     */
    public void recycleBitmaps()
    {
        // Skips nulls and bitmaps already recycled, then empties the list and asks the VM for a
        // collection.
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
