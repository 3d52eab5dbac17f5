/*
 * EditText that shows a clear icon in its right compound-drawable slot while it holds text and has
 * focus, and empties the field when that icon is tapped. init captures the icon, then registers
 * the view as its own focus and text listener. setClearIconVisible swaps only the right drawable,
 * and onTouchEvent finds taps on it from the touch coordinates.
 */
package com.gartavel.main.pages.weather.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gartavel.R;

/**
 * Function:带清除图标的EditText
 *
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    // 删除按钮的引用
    private Drawable clearIcon;

    /**
     * 构造函数
     */
	public ClearEditText(Context context, AttributeSet attrs) {        
	    // Passing android.R.attr.editTextStyle keeps the platform EditText styling for views
	    // inflated from XML.
	    this(context, attrs,android.R.attr.editTextStyle);        
	}    
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {       
	    super(context, attrs, defStyle);        
	    init();   
	} 

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片   
        clearIcon = getCompoundDrawables()[2]; 
		if (clearIcon == null) {			
			clearIcon = getResources().getDrawable(R.drawable.search_clear_icon);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set to the
		// intrinsic size here or the icon would be drawn at zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());        
		// 默认设置隐藏图标        
		setClearIconVisible(false);   
        // 设置焦点改变的监听        
		setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听        
		addTextChangedListener(this);
    }
	
	/**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件     
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {        
		if (getCompoundDrawables()[2] != null) {
			// Example: with width 300, right padding 10 and a 40-pixel icon, a release between x
			// 250 and 290 counts as a tap; the vertical position is not checked.
			boolean tappedX = event.getAction() == MotionEvent.ACTION_UP && (event.getX() >
			getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
			&& (event.getX() < getWidth() - getPaddingRight());
			if (tappedX) {
				// Clearing the text fires onTextChanged, which hides the icon again.
				setText("");
			}
		}       
		return super.onTouchEvent(event);   
	}

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
