/*
 * Tests VolleyRequester's error handling, using a plain activity whose content is a LoadingView
 * and a callback that keeps the last error result in the reported field. Page loads go through
 * handleLoadingError. NoConnectionError becomes NoNetwork and shows the no-network panel.
 * TimeoutError becomes TimeoutError, and any other error becomes ConnectError, and both of these
 * show the error panel. Requests that use a dialog go through handleError and show a
 * LogoutConfirmDialog for no network or a ConfirmDialog otherwise. The panel buttons are pressed
 * too: settings opens the wireless settings, and retry switches to the loading panel.
 */
package com.gartavel.global.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartavel.R;
import com.gartavel.global.dialog.ConfirmDialog;
import com.gartavel.global.dialog.LogoutConfirmDialog;
import com.gartavel.global.view.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The error rules every screen rests on: a Volley error becomes NoNetwork, TimeoutError or
 * ConnectError; a LoadingView then shows its no-network or its error panel (with working buttons),
 * and a dialog request shows the no-network dialog or the retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingErrorRulesTest {

    private Activity activity;
    private LoadingView loadingView;
    private VolleyRequester requester;
    /**
     * This holds the last RequestResult passed to onError. The tests read its error type after
     * each call.
     */
    private RequestResult reported;

    @Before
    public void setUp() {
        // setup() brings the activity up to the resumed state, so views and dialogs can be shown
        // on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadingView = new LoadingView(activity);
        activity.setContentView(loadingView);
        requester = new VolleyRequester(activity, new NetworkCallback() {
            @Override
            public void onSuccess(JsonResponse response) {
            }

            @Override
            public void onError(RequestResult result) {
                // Only errors are recorded, and onSuccess does nothing, because these tests fail
                // every request by hand.
                reported = result;
            }
        }, loadingView);
    }

    @After
    public void tearDown() {
        // Stopping the request queue ends its Volley dispatcher threads, so they do not outlive
        // the test.
        requester.requestQueue.stop();
        // The LoadingView's network receiver is removed, so it does not carry over into the next
        // test.
        loadingView.unregisterNetworkReceiver();
    }

    private NetworkErrorType failLoading(VolleyError error) {
        // The request is tagged "page_init" and handled as a page load, so the result shows up in
        // the LoadingView panels rather than in a dialog.
        requester.handleLoadingError(error, new RequestResult("/video/list.do", null, "page_init"));
        // A null result would mean onError was never called.
        assertNotNull(reported);
        return reported.getErrorType();
    }

    private boolean shown(int panelId) {
        return loadingView.findViewById(panelId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noConnectionShowsNoNetworkPanelWhoseButtonOpensSettings() {
        assertEquals(NetworkErrorType.NoNetwork, failLoading(new NoConnectionError()));
        assertTrue(shown(R.id.global_no_network_tip_view));
        // Exactly one panel is visible: the no-network panel. The error and loading panels stay
        // hidden.
        assertTrue(!shown(R.id.global_loading_error_tip_view) && !shown(R.id.global_loading_network_tip_view));

        loadingView.findViewById(R.id.global_loading_network_settings).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The settings button starts the system's wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.getAction());
    }

    @Test
    public void timeoutShowsErrorPanelWhoseButtonRetries() {
        assertEquals(NetworkErrorType.TimeoutError, failLoading(new TimeoutError()));
        assertTrue(shown(R.id.global_loading_error_tip_view));
        assertTrue(!shown(R.id.global_no_network_tip_view));

        loadingView.findViewById(R.id.global_loading_error_retry).performClick();
        // Retry switches the view from the error panel to the loading panel.
        assertTrue(shown(R.id.global_loading_network_tip_view));
        assertTrue(!shown(R.id.global_loading_error_tip_view));
        // Retry starts no activity, unlike the no-network settings button.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // any other error is a ConnectError, on the error panel too
        assertEquals(NetworkErrorType.ConnectError, failLoading(new ServerError()));
        assertTrue(shown(R.id.global_loading_error_tip_view));
    }

    @Test
    public void dialogRequestsShowNoNetworkOrRetryDialog() {
        // Passing the requester's own listener takes the dialog path instead of the LoadingView
        // path.
        requester.handleError(new NoConnectionError(), new RequestResult("/x.do", null, "a"), requester.listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutConfirmDialog && dialog.isShowing());
        assertEquals(NetworkErrorType.NoNetwork, reported.getErrorType());

        requester.handleError(new TimeoutError(), new RequestResult("/x.do", null, "b"), requester.listener);
        dialog = ShadowDialog.getLatestDialog();
        // A timeout on a dialog request shows a ConfirmDialog, which offers a retry, instead of
        // the no-network dialog.
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertEquals(NetworkErrorType.TimeoutError, reported.getErrorType());
    }
}
