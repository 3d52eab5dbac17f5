/*
 * Builds the first splash page: it inflates the shared splash layout, hides its enter button, and
 * fills a background image and a bottom image decoded from bundled assets. The background bitmap
 * is kept in a field so onDetach can recycle it, and the view is built fresh on each onCreateView.
 */
package com.gartavel.main.pages.splash.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartavel.R;
import com.gartavel.main.pages.main.view.MeasureImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动图第一页
 */
public class FirstFragment extends Fragment {

    private View rootView;
    /**
     * Background bitmap decoded in onCreateView and recycled in onDetach, so it must not be drawn
     * after detach.
     */
    private Bitmap bitmap;

    public static FirstFragment newInstance() {
        FirstFragment fragment = new FirstFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splash_lives, container,
                false);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; a 1080×1920 decode takes
        // 4,147,200 bytes rather than 8,294,400.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            RelativeLayout rl_start_btn = (RelativeLayout) rootView.findViewById(R.id.setup_enter_layout);
            // ThirdFragment shows this button; this page removes it from layout.
            rl_start_btn.setVisibility(View.GONE);

            MeasureImageView imageView = (MeasureImageView) rootView
                    .findViewById(R.id.setup_back_img);
            MeasureImageView bottom = (MeasureImageView) rootView
                    .findViewById(R.id.setup_bottom_img);

            RelativeLayout bottomRL = (RelativeLayout) rootView.findViewById(R.id.setup_bottom_layout);

            InputStream is = getActivity().getAssets().open("splash/activity_splash_1.jpg");
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            imageView.setScale(1.65f);
            imageView.setImageBitmap(bitmap);

            bottom.setScale(0.4f);
            InputStream bottomIs = getActivity().getAssets().open("splash/activity_splash_1_bottom.png");
            bottom.setImageBitmap(BitmapFactory.decodeStream(bottomIs, null, options));
            bottomIs.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset makes onCreateView return null, so the page shows no
            // view.
            return null;
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        // The null and isRecycled checks let onDetach run even when decoding never happened or the
        // bitmap was already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        rootView = null;
        super.onDetach();
    }
}
