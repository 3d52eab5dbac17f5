/*
 * Placeholder panel that switches between a loading animation, a no-network tip and an error tip,
 * with retry and settings buttons. It registers a connectivity receiver on creation, and
 * NetworkChangeReceiver is handed this view. retryIfVisible reruns the retry callback when network
 * is needed and the view is visible. showNetworkStatus and onCancelled report the new state
 * through setLoadingStatus, which informs the ViewStateCallback.
 */
package com.gartavel.global.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartavel.R;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.util.IntentUtils;

/**
 * Loading and network error view.
 *
 */
public class LoadingView extends LinearLayout {

    private ImageView loadingAnimation;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout noNetworkLayout;
    private Button retryButton;
    /**
     * Created together with the view, so the same instance is registered in initViews and later
     * unregistered.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    private ViewClickCallback retryListener;
    private ViewActionCallback cancelListener;
    private ViewStateCallback statusListener;

    public LoadingView(Context context) {
        super(context);
        initViews(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LinearLayout loadingView = (LinearLayout) inflate(context, R.layout.global_list_loading_view, null);
        addView(loadingView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        retryButton = (Button) loadingView.findViewById(R.id.global_loading_error_retry);
        retryButton.setOnClickListener(new LoadingViewClickListener(this));

        loadingAnimation = (ImageView) loadingView.findViewById(R.id.global_loading_animation_view);

        Button settingsButton = (Button) loadingView.findViewById(R.id.global_loading_network_settings);
        settingsButton.setOnClickListener(new LoadingViewRetryClickListener(this));

        // These are looked up on this view rather than on the inflated child; that works because
        // the child has already been added.
        noNetworkLayout = (LinearLayout) findViewById(R.id.global_no_network_tip_view);
        errorLayout = (LinearLayout) findViewById(R.id.global_loading_error_tip_view);
        loadingLayout = (LinearLayout) findViewById(R.id.global_loading_network_tip_view);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(1000);
        // Every construction registers the receiver, so each LoadingView needs a matching
        // unregisterNetworkReceiver call.
        getContext().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Calls the retry callback first, then switches to the loading panel directly rather than
     * through setLoadingStatus, so the ViewStateCallback is not told about this change.
     */
    void onRetryClicked(View view) {
        if (retryListener != null) {
            retryListener.onViewClick(view);
        }
        noNetworkLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public void resetState() {
        // Nothing to reset.
    }

    final void onSettingsClicked(View view) {
        IntentUtils.openNetworkSettings(getContext());
    }

    public void showNetworkStatus(NetworkErrorType errorType) {
        // Any error type other than NoNetwork, including null, shows the generic error panel.
        if (errorType == NetworkErrorType.NoNetwork) {
            noNetworkLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            setLoadingStatus(ViewState.NoNetwork);
        } else {
            noNetworkLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            setLoadingStatus(ViewState.NetworkError);
        }
    }

    public void setOnRetryClickedListener(ViewClickCallback l) {
        this.retryListener = l;
    }

    public ViewClickCallback getOnRetryClickedListener() {
        return this.retryListener;
    }

    /**
     * Stopping first makes start() take effect even if the animation was already running. The
     * ImageView's background must be an AnimationDrawable, or the cast fails.
     */
    public void startAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnimation.getBackground();
        animationDrawable.stop();
        animationDrawable.start();
    }

    public void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnimation.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any visibility other than GONE, including INVISIBLE, starts the animation.
        if (visibility == View.GONE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    public void onCancelled() {
        if (cancelListener != null) {
            cancelListener.onAction();
        }

        noNetworkLayout.setVisibility(View.GONE);
        // Cancelling shows the same error panel used for network errors and reports Canceled.
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        setLoadingStatus(ViewState.Canceled);
    }

    public void setOnStatusChangedListener(ViewStateCallback l) {
        this.statusListener = l;
    }

    public void setOnCancelListener(ViewActionCallback l) {
        this.cancelListener = l;
    }

    public void setLoadingStatus(ViewState status) {
        if (statusListener != null) {
            statusListener.onStateChanged(status);
        }

        // Only Loading changes panels here; for the other states, the panels stay as the caller
        // set them.
        switch (status) {
        case Loading:
            noNetworkLayout.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            break;
        default:
            break;
        }
    }

    void retryIfVisible(boolean needNetwork) {
        // Runs only while this view is VISIBLE, and passes the view itself as the clicked view.
        if (needNetwork && getVisibility() == View.VISIBLE) {
            if (retryListener != null) {
                retryListener.onViewClick(LoadingView.this);
            }
        }
    }

    /**
     * Unregistering the same receiver twice makes unregisterReceiver throw
     * IllegalArgumentException, so this must run once per construction.
     */
    public void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

}
