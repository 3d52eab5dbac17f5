/*
 * Builds the third and last splash page with the same layout and scales as the other two pages,
 * but makes the enter button visible. It logs the screen size after the images load. The
 * background bitmap is held in a field so onDetach can recycle it.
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
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.main.pages.main.view.MeasureImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动图第三页
 */
public class ThirdFragment extends Fragment {

    private View rootView;
    private Bitmap bitmap;

    public static ThirdFragment newInstance() {
        ThirdFragment fragment = new ThirdFragment();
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
        RelativeLayout rl_start_btn = (RelativeLayout) rootView.findViewById(R.id.setup_enter_layout);
        // This is set before the try block, so the button is made visible even if an asset then
        // fails to open; in that case the null return discards the view anyway.
        rl_start_btn.setVisibility(View.VISIBLE);
        // RGB_565 uses 2 bytes per pixel, so a 1080×1920 decode takes about 4.1 MB instead of 8.3
        // MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            MeasureImageView imageView = (MeasureImageView) rootView
                    .findViewById(R.id.setup_back_img);

            MeasureImageView bottom = (MeasureImageView) rootView
                    .findViewById(R.id.setup_bottom_img);

            RelativeLayout bottomRL = (RelativeLayout) rootView.findViewById(R.id.setup_bottom_layout);
            InputStream is = getActivity().getAssets().open("splash/activity_splash_3.jpg");
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            // The background is drawn at 1.65 and the bottom image at 0.4, the same factors the
            // other two pages use.
            imageView.setScale(1.65f);

            imageView.setImageBitmap(bitmap);

            bottom.setScale(0.4f);

            InputStream bottomIs = getActivity().getAssets().open("splash/activity_splash_3_bottom.png");
            bottom.setImageBitmap(BitmapFactory.decodeStream(bottomIs, null, options));
            bottomIs.close();
            // Logs width and height as reported by DeviceUtil for this activity.
            Logger.info(DeviceUtil.getScreenWidth(getActivity()) + " =====" + DeviceUtil.getScreenHeight(getActivity()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        // Recycles only the background bitmap, and skips it when nothing was decoded or it was
        // already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        rootView = null;
        super.onDetach();
    }

}
