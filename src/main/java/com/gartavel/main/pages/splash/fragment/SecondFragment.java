/*
 * Builds the second splash page with the same shared layout and the same scales as the first page,
 * hiding the enter button and loading the second asset pair. Here the background bitmap is wrapped
 * in a BitmapDrawable and set as the view's background instead of its image content. The decoded
 * bitmap stays in a field so onDetach can recycle it.
 */
package com.gartavel.main.pages.splash.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartavel.R;
import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.main.view.MeasureImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动图第二页
 */
public class SecondFragment extends Fragment {

    private View rootView;
    private Bitmap bitmap;

    public static SecondFragment newInstance() {
        SecondFragment fragment = new SecondFragment();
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
        // RGB_565 halves memory per pixel against ARGB_8888 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            RelativeLayout rl_start_btn = (RelativeLayout) rootView.findViewById(R.id.setup_enter_layout);
            // The enter button is hidden here; only the third page shows it.
            rl_start_btn.setVisibility(View.GONE);

            MeasureImageView img = (MeasureImageView) rootView
                    .findViewById(R.id.setup_back_img);
            MeasureImageView bottom = (MeasureImageView) rootView
                    .findViewById(R.id.setup_bottom_img);

            RelativeLayout bottomRL = (RelativeLayout) rootView.findViewById(R.id.setup_bottom_layout);
            InputStream is = getActivity().getAssets().open("splash/activity_splash_2.jpg");
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            Logger.debug("scale" + 1.65f);
            img.setScale(1.65f);
            // Set as a background drawable, so it fills the view's bounds; the field still holds
            // the bitmap so onDetach can recycle it.
            img.setBackgroundDrawable(new BitmapDrawable(bitmap));

            bottom.setScale(0.4f);
            InputStream bottomIs = getActivity().getAssets().open("splash/activity_splash_2_bottom.png");
            bottom.setImageBitmap(BitmapFactory.decodeStream(bottomIs, null, options));
            bottomIs.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the fragment returns null and shows no view.
            return null;
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        // Skips recycling when nothing was decoded or the bitmap is already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        rootView = null;
        super.onDetach();
    }

}
