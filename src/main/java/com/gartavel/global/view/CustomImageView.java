/*
 * ImageView that draws its drawable as a circle or a rounded rectangle by painting through a
 * BitmapShader instead of drawing the drawable directly. Type, corner radius and the rounded
 * border flag come from styled attributes. onMeasure squares the view for circles, onSizeChanged
 * builds the rounded content rect, and onDraw rebuilds the shader whenever toBitmap returns a
 * different bitmap object. setType, setRounded and setBorderRadius re-run the size or draw steps
 * so changes show at once.
 */
package com.gartavel.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.gartavel.R;

public class CustomImageView extends ImageView {

    private int type;
    private Paint bitmapPaint;
    private Paint borderPaint;
    private Bitmap bitmap;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private static final int CIRCLE = 0;
    private static final int ROUND = 1;
    private static final int DEFAULT_BORDER_RADIUS = 5;
    private int diameter;
    private RectF contentRect;
    private int borderRadius;
    private boolean rounded;
    private RectF shadowRect;
    private int radius;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setFilterBitmap(true);
        // Fill colour of the border drawn behind the content when rounded is true.
        borderPaint.setColor(0x88FFFFFF);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);

        // Attributes are read by index rather than by the generated styleable constants, so their
        // order in the CustomImageView styleable decides the meaning: 0 is the radius, 1 is
        // rounded and 2 is the type. The default radius is 5dp in pixels, for example 10px at
        // density 2.
        borderRadius = ta.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        // Defaults to ROUND when the attribute is missing.
        type = ta.getInt(2, ROUND);
        rounded = ta.getBoolean(1, false);

        ta.recycle();
    }

    public CustomImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (type == CIRCLE) {
            // Squares the view on its smaller side: a 200x120 measure becomes 120x120 with radius
            // 60, which onDraw and updateShader then use.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    public void setRounded(boolean aRounded) {
        this.rounded = aRounded;
        // Replays the size callback with the current size so contentRect picks up the new inset.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    private void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // For a BitmapDrawable this is an identity check that skips rebuilding when the same
        // bitmap is shown again. Other drawables get a fresh bitmap from every call, so their
        // shader is rebuilt on each draw.
        if (bitmap == toBitmap(drawable)) {
            return;
        }

        bitmap = toBitmap(drawable);

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;

        if (type == CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the shorter bitmap side to the diameter: a 400x300 bitmap in a 120px circle
            // gets 120/300 = 0.4. The shader starts at the top-left, so the longer side is cut off
            // on the right or bottom.
            scale = 1.0f * diameter / bSize;
        } else if (type == ROUND && (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight())) {
            // Scale to fill the entire bound.
            scale = Math.max((getWidth() * 1.0f / bitmap.getWidth()), getHeight() * 1.0f / bitmap.getHeight());
        }

        // For ROUND, taking the larger ratio covers the whole view: a 100x50 bitmap in a 200x200
        // view scales by max(2.0, 4.0) = 4, becoming 400x200, and the extra width is cut off on
        // the right.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        bitmapPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // Image changes are picked up here, because no image setter is overridden.
        updateShader();

        if (type == ROUND) {

            if (rounded) {
                // Cached until onSizeChanged clears it. It is 10px larger than contentRect, so
                // with the 5px inset it spans the whole view: a 100x80 view gives content 5..95 x
                // 5..75 and a shadow of 0..100 x 0..80.
                if (shadowRect == null) {
                        shadowRect = new RectF(0, 0,
                                contentRect.width() + 10,
                                contentRect.height() + 10);
                }
                canvas.drawRoundRect(shadowRect, borderRadius, borderRadius, borderPaint);
            }

            // contentRect comes from onSizeChanged, which sets it only while the type is ROUND.
            canvas.drawRoundRect(contentRect, borderRadius, borderRadius, bitmapPaint);
        } else {
            // A circle centred at (radius, radius) fits the square size set in onMeasure.
            canvas.drawCircle(radius, radius, radius, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Dropped so that onDraw rebuilds it for the new content size.
        shadowRect = null;

        if (type == ROUND) {
        	if (rounded) {
        		// The 5px inset on each side leaves room for the border painted behind the
        		// content.
        		contentRect = new RectF(5, 5, w - 5, h - 5);	
        	} else {
        		contentRect = new RectF(0, 0, w, h);
        	}
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bmp;

        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, such as colour drawables, use the view's size
            // instead. That size is at least 1x1, because createBitmap rejects zero dimensions.
            if (width <= 0 || height <= 0) {
                width = Math.max(getWidth(), 1);
                height = Math.max(getHeight(), 1);
            }
            // Other drawables are rendered at their intrinsic size, or at the view's size when they
            // report none, into a new ARGB_8888 bitmap.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }

        return bmp;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the parent state in a Bundle under fixed keys. rounded is not saved, so it comes
        // back from the attributes or from a later setRounded.
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only Bundles are unpacked; any other state goes straight to the parent.
            super.onRestoreInstanceState(((Bundle) state).getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 设置边角的弧度
     *
     * @param borderRadius 以dp为单位
     */
    public void setBorderRadius(int borderRadius) {
        // The input is in dp, and the comparison uses the converted pixels, so values that round
        // to the same pixel count don't trigger a redraw.
        int pxVal = dpToPx(borderRadius);

        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;

            // Unknown types fall back to CIRCLE: setType(7) stores CIRCLE.
            if (this.type != ROUND && this.type != CIRCLE) {
                this.type = CIRCLE;
            }

            // Replaying the size callback creates contentRect when switching to ROUND, and
            // requestLayout re-measures so CIRCLE gets its square size.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            requestLayout();
        }
    }

    public int dpToPx(int dp) {
        // The cast truncates toward zero: 5dp at density 1.5 is 7.5, which gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
