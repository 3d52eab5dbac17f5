/*
 * Lays out a list of strings as tappable TextViews that flow left to right and wrap onto new rows,
 * using absolute margins inside a FrameLayout. The constructor reads colour, text size, spacing
 * and padding from custom attributes and works out the width a row may fill from the declared
 * layout width and margins. setTextViews then measures each label and places it, and each label
 * gets a click listener and its list index as tag.
 */
package com.gartavel.main.pages.main.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.util.DeviceUtil;

import java.util.List;

public class MultipleTextView extends FrameLayout {

	private Context context;
	private int itemPadding;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int paddingTop;
	private int paddingBottom;
	private int textColor;
	private float textSize;
	private int availableWidth; // 组件可用宽度
	MultipleTextCallback onItemClickListener;

	public MultipleTextCallback getOnMultipleTVItemClickListener() {
		return onItemClickListener;
	}

	public void setOnMultipleTVItemClickListener(MultipleTextCallback listener) {
		this.onItemClickListener = listener;
	}

	public MultipleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyView);

		// 获取在XML文件中自定义的属性值
		textColor = a.getColor(R.styleable.MyView_textColor, Color.GREEN); // 文字默认颜色
		textSize = a.getDimension(R.styleable.MyView_textSize, 24f); // 文字默认大小
		// getDimension gives pixels while TextView.setTextSize takes sp, so the value is
		// converted; the default 24 px at a scaled density of 3 becomes (int)(8 + 0.5) = 8 sp.
		textSize = pxToSp(context, textSize);

		horizontalSpacing = a.getDimensionPixelSize(R.styleable.MyView_textWordMargin, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.MyView_textLineMargin, 0);
		itemPadding = a.getDimensionPixelSize(R.styleable.MyView_textPaddingLeft, 0);
		paddingTop = a.getDimensionPixelSize(R.styleable.MyView_textPaddingTop, 0);
		paddingBottom = a.getDimensionPixelSize(R.styleable.MyView_textPaddingBottom, 0);

		a.recycle(); // 回收

		// 在代码中获取在XML文件中设置的属性值
		TypedArray a_code = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.id,
				android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height,
				android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight, });
		try {
			// A layout_width of match_parent or wrap_content is not a dimension and makes this
			// read throw, so the screen width is used instead.
			availableWidth = a_code.getDimensionPixelSize(2, -1);// id:0,layout_width:2,layout_height:3
		} catch (Exception e) {
			// 获取失败时使用屏幕宽度
			availableWidth = getResources().getDisplayMetrics().widthPixels;
		}
		int leftMarginInChange = a_code.getDimensionPixelSize(4, 0);
		int rightMarginInChange = a_code.getDimensionPixelSize(5, 0);
		// Side margins and a fixed 15 dp on each side are removed: a 1080 px width with no margins
		// at density 3 leaves 1080 - 2 * 45 = 990 px per row.
		availableWidth -= (leftMarginInChange + rightMarginInChange + DeviceUtil.dipToPx(context, 15) * 2);
		a_code.recycle(); // 回收
	}

	/**
	 * 传递需要呈现的文字列表
	 */
	public void setTextViews(List namelist) {
		// Each element must be a CharSequence. Views from earlier calls are not removed, so a
		// second call lays new labels over them starting again from the top-left.
		if (namelist == null || namelist.size() == 0)
			return;
		int left = 0;
		int right = 0;
		int top = 0;
		int itemHeight = 0;
		for (int i = 0; i < namelist.size(); i++) {
			TextView textView = new TextView(context);
			CharSequence text = (CharSequence) namelist.get(i);
			textView.setText(text);
			textView.setTextSize(textSize);
			textView.setBackgroundResource(R.drawable.comment_tailist_bg);
			textView.setTextColor(textColor);
			textView.setPadding(0, paddingTop, 0, paddingBottom);
			textView.setGravity(Gravity.CENTER);

			textView.setTag(i);
			textView.setOnClickListener(new MultipleTextClickListener(this, textView));

			// 获取view的宽高
			textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			itemHeight = textView.getMeasuredHeight();
			int itemWidth = textView.getMeasuredWidth() + 2 * itemPadding;

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight, Gravity.LEFT
					| Gravity.TOP);

			// With a 300 px row, 10 px spacing and 100 px labels, the first two go at left 0 and
			// 110 (right becomes 220); the third would reach 330, so it starts a new row at left 0
			// with top raised by its height plus the vertical spacing.
			if (right + itemWidth + horizontalSpacing > availableWidth) {
				// 宽展示不下，重新放在下一行
				right = 0;
				left = 0;

				// 单行增加的高度 = 单个item高度+垂直间隔
				top += itemHeight + verticalSpacing;
			}

			right += itemWidth + horizontalSpacing;

			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			left = right;
			this.addView(textView, layoutParams);
		}
	}

	/**
	 * 将px值换算为sp值
	 */
	public static int pxToSp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the cast rounds to the nearest whole sp, e.g. 50 px at scaled density
		// 3 gives (int)(16.67 + 0.5) = 17.
		return (int) (pxValue / fontScale + 0.5f);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
