/*
 * Vertical letter index drawn as 27 equal bands, "#" then A to Z, that scrolls an attached
 * ListView while the finger moves over it. Drawing sets the band height that touch handling later
 * uses to turn a y coordinate into a letter. A touch-down finds the header_dialog_text view in the
 * parent, shows the current letter there and sets a pressed background. Moves keep updating the
 * letter and the list position, and release or cancel hide the header and clear the background.
 * The attached list's adapter must be a ContactAdapter whose sections are strings.
 */
package com.gartavel.usercenter.pages.dancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.gartavel.R;
import com.gartavel.usercenter.adapter.ContactAdapter;

public class MyDancersSidebar extends View {

    /**
     * Array order is drawing order from top to bottom, so index i owns the i-th horizontal band.
     */
    protected String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint;

    private TextView headerText;

    /**
     * Set only in onDraw, so getSectionIndex relies on at least one draw having happened first.
     */
    private float sectionHeight;

    private Context context;

    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public MyDancersSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(DensityUtil.sp2px(context, 10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = getWidth() / 2;
        // Integer division: a 550 px tall view gives 550 / 27 = 20, so the bands cover 540 px and
        // the last 10 px map to "Z" through the clamp in getSectionIndex.
        sectionHeight = getHeight() / letters.length;
        for (int i = letters.length - 1; i > -1; i--) {
            // The text baseline sits at the bottom of band i, so "#" is drawn at y = 20 and "Z" at
            // y = 540 when each band is 20 px tall.
            canvas.drawText(letters[i], x, sectionHeight * (i + 1), paint);
        }
    }

    /**
     * Maps a touch y to a band index, clamped to 0 through 26 so drags above or below the view
     * still pick "#" or "Z"; y = 45 with 20 px bands gives 2, which is "B".
     */
    protected int getSectionIndex(float y) {
        int oSectionIndex = (int) (y / sectionHeight);
        if (oSectionIndex < 0) {
            oSectionIndex = 0;
        }
        if (oSectionIndex > letters.length - 1) {
            oSectionIndex = letters.length - 1;
        }
        return oSectionIndex;
    }

    /**
     * Needs headerText already looked up by ACTION_DOWN; when no list is attached it returns
     * before updating the header. Sections are scanned from last to first, and the first exact
     * letter match scrolls the list to that section's start; no match leaves the list where it is.
     */
    private void setHeaderTextAndscroll(MotionEvent event) {
        if (listView == null) {
            return;
        }
        String tempString = letters[getSectionIndex(event.getY())];
        headerText.setText(tempString);
        ContactAdapter adapter = (ContactAdapter) listView.getAdapter();
        String[] section = (String[]) adapter.getSections();
        try {
            for (int i = section.length - 1; i > -1; i--) {
                if (section[i].equals(tempString)) {
                    listView.setSelection(adapter.getPositionForSection(i));
                    return;
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e("setHeaderTextAndscroll", e.getMessage());

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean resule = false;
        switch (event.getAction()) {
            // Returning true on the down event is what makes the following move and up events come
            // to this view.
            case MotionEvent.ACTION_DOWN:
                if (headerText == null) {
                    // Looked up once, on the first touch-down, and reused; the up and cancel
                    // branches depend on this having run.
                    headerText = (TextView) ((View) getParent()).findViewById(R.id.header_dialog_text);
                }
                setHeaderTextAndscroll(event);
                headerText.setVisibility(View.VISIBLE);
                setBackgroundResource(R.drawable.sidebar_background);
                resule = true;
                break;
            case MotionEvent.ACTION_UP:
                headerText.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                resule = true;
                break;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndscroll(event);
                resule = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                headerText.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                resule = true;
                break;
            default:
                resule = super.onTouchEvent(event);
                break;
        }
        return resule;
    }

}
