/*
 * One row of the user center: an inflated layout with an icon, a title and a "new" badge, sized to
 * full width and the height of its content. init caches the three child views, so setItem and
 * setStatus work only after construction; setItem fills all three, while setStatus toggles just
 * the badge. A click callback can be stored and read back.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavel.R;

public class UsercenterItemView extends RelativeLayout {

    private ViewClickCallback itemListener;

    public UsercenterItemView(Context context) {
        this(context, null);
    }

    public UsercenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added with explicit params, so the row fills the
        // width and wraps its height whatever the layout root declares.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_user_center_item_view, null);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout ctlLayout = (RelativeLayout) view.findViewById(R.id.user_center_item_view);
        textView = (TextView) view.findViewById(R.id.user_center_item_view_title);
        ivNewSign = (ImageView)view.findViewById(R.id.user_center_item_view_new_sign);
        imageView = (ImageView) view.findViewById(R.id.user_center_item_view_icon);
    }

    public void setItem(String text, boolean newSign, int iconsrc) {
        if(newSign){
            ivNewSign.setVisibility(View.VISIBLE);
        }else{
            ivNewSign.setVisibility(View.GONE);
        }
        textView.setText(text);
        // The icon is applied as the image view's background, not its image source.
        imageView.setBackgroundResource(iconsrc);
    }

    public void setStatus(boolean sgn) {
        if (sgn) {
            ivNewSign.setVisibility(View.VISIBLE);
        }
        else {
            ivNewSign.setVisibility(View.GONE);
        }
    }

    private TextView textView;
    private ImageView ivNewSign;
    private ImageView imageView;

    public ViewClickCallback getItemListener() {
        return itemListener;
    }

    public void setItemListener(ViewClickCallback itemListener) {
        this.itemListener = itemListener;
    }
}
