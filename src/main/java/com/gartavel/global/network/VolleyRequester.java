/*
 * Sends JSON requests through one Volley queue in several modes: with a loading dialog, with an
 * in-page loading view, quietly, or with a custom timeout. Each send method builds the body with
 * RequestBuilder, prefixes relative URLs with the session's server URL, tags the request and
 * attaches listener objects constructed with this instance. Those listeners call back into the
 * notify and handle methods, which classify Volley errors, report to the callback and drive
 * dialogs that are created lazily and reused.
 */
package com.gartavel.global.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gartavel.global.dialog.ConfirmDialog;
import com.gartavel.global.dialog.LoadingDialog;
import com.gartavel.global.dialog.LogoutConfirmDialog;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.LoadingView;
import com.gartavel.global.view.ViewState;

import org.json.JSONObject;

public class VolleyRequester {
	/**
	 * Default per-attempt timeout in milliseconds, used by every send method except
	 * requestWithTimeout with a positive timeout.
	 */
	private int timeoutMs = 25000;
	/**
	 * Package-visible so the listener classes can cancel by tag; shared by all requests of this
	 * instance.
	 */
	RequestQueue requestQueue;
	private Context context;
	/**
	 * Receives results from the notify and handle methods; each checks for null, so a null
	 * listener just drops results.
	 */
	NetworkCallback listener;
	/**
	 * Null when built with the Context constructor and not set later; every loading-view step is
	 * then skipped.
	 */
	LoadingView loadingView;
	LoadingDialog loadingDialog;
	ConfirmDialog errorDialog;
	private LogoutConfirmDialog noNetworkDialog;

	public VolleyRequester(Activity context, NetworkCallback listener,
			LoadingView loadingView) {
		this.context = context;
		this.loadingView = loadingView;
		this.listener = listener;
		// Volley.newRequestQueue creates and starts a new queue, so each instance has its own
		// worker threads and cancelling by tag never reaches another instance's requests.
		requestQueue = Volley.newRequestQueue(context);
	}

	public VolleyRequester(Context context, NetworkCallback listener) {
		this.context = context;
		this.listener = listener;
		requestQueue = Volley.newRequestQueue(context);
	}

	public void setLoadingView(LoadingView view) {
		this.loadingView = view;
	}

	/**
	 * Sends a request while showing a loading dialog; cancelling the dialog
	 * cancels the pending request.
	 * 
	 * @param loadingMsg
	 *            message shown in the loading dialog
	 * @param tag
	 *            request tag, also passed back with the result
	 * @param url
	 *            url
	 * @param data
	 *            post parameter
	 */
	public void requestWithDialog(String loadingMsg, final String tag,
			String url, JSONObject data) {
		// The original url, not requestUrl, is handed to the listeners, so results report the path
		// the caller passed.
		JSONObject postParam = RequestBuilder.buildRequestBody(data, context);
		Logger.log(tag + " :  params" + postParam.toString());
		String requestUrl = url;
		// For example "user/info" becomes the server URL plus "user/info"; absolute URLs are sent
		// as given.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			requestUrl = getBaseUrl() + url;
		}
		// The dialog is built once; its cancel listener is set on each request, so cancelling
		// cancels the request now shown.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.setCancelListener(new CancelOnDismissListener(this,
				tag));
		if (StringUtil.isNotEmpty(loadingMsg)) {
			loadingDialog.setMessage(loadingMsg);
		}
		// Showing only when hidden lets overlapping requests share one visible dialog.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		JsonObjectRequest request = new JsonObjectRequest(requestUrl,
				postParam, new JsonSuccessListener(this, url, tag),
				new ErrorListenerWithResult(this, url,
						data, tag, loadingMsg));
		request.setTag(tag);
		// One retry with backoff multiplier 1, so a failing request may be sent twice before the
		// error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
				1, 1.0F));
		requestQueue.add(request);
	}

	public void requestWithCallback(String loadingMsg, final String tag,
			String url, JSONObject data, NetworkCallback callback) {
		requestDelayed(loadingMsg, tag, url, data, callback, 0);
	}

	/**
	 * Like requestWithDialog, but reports to the given callback and posts the
	 * request after the given delay.
	 * 
	 * @param loadingMsg
	 *            message shown in the loading dialog
	 * @param tag
	 *            request tag, also passed back with the result
	 * @param url
	 *            url
	 * @param data
	 *            post parameter
	 */
	public void requestDelayed(String loadingMsg, final String tag,
			String url, JSONObject data, final NetworkCallback callback,
			int delayMills) {
		JSONObject postParam = RequestBuilder.buildRequestBody(data, context);
		Logger.log(tag + " :  params" + postParam.toString());
		String requestUrl = url;
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			requestUrl = getBaseUrl() + url;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.setCancelListener(new DialogCallback(this, tag));
		if (StringUtil.isNotEmpty(loadingMsg)) {
			loadingDialog.setMessage(loadingMsg);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		JsonObjectRequest request = new JsonObjectRequest(requestUrl, postParam,
				new CallbackResponseListener(this, callback, url, tag),
				new CallbackErrorListener(this, url, data, tag, callback));
		request.setTag(tag);
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
				1, 1.0F));

		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one; the request is not added to the queue here but handed to the runnable,
		// posted after delayMills milliseconds.
		Handler handler = new Handler();
		DeliverImageRunnable runnable = new DeliverImageRunnable(this, request);
		handler.postDelayed(runnable, delayMills);
	}

	/**
	 * Checks network before timeout, so NetworkError and NoConnectionError map to NoNetwork,
	 * TimeoutError to TimeoutError and anything else, such as server errors, to ConnectError; the
	 * given callback is told before any dialog changes.
	 */
	void handleError(VolleyError error, RequestResult item,
			NetworkCallback callback) {
		if (isNetworkError(error)) {
			item.setErrorType(NetworkErrorType.NoNetwork);
		} else if (isTimeout(error)) {
			item.setErrorType(NetworkErrorType.TimeoutError);
		} else {
			item.setErrorType(NetworkErrorType.ConnectError);
		}
		if (callback != null) {
			callback.onError(item);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// No-network errors get the shared network dialog without a per-error listener; others get
		// the error dialog bound to this item.
		if (item.getErrorType() == NetworkErrorType.NoNetwork) {
			if (noNetworkDialog == null) {
				noNetworkDialog = new LogoutConfirmDialog(context);
			}
			if (!noNetworkDialog.isShowing()) {
				noNetworkDialog.show();
			}
		} else {
			// The dialog is reused; its listener is bound to the item and callback of this error.
			if (errorDialog == null) {
				errorDialog = new ConfirmDialog(context);
			}
			errorDialog.setListener(new DismissAndCallbackListener(this,
					item, callback));
			if (!errorDialog.isShowing()) {
				errorDialog.show();
			}
		}

	}

	/**
	 * Reports to the field listener, not a per-request callback, then closes the loading dialog.
	 */
	void notifySuccess(JSONObject response, String url, String tag) {
		if (listener != null) {
			listener.onSuccess(new JsonResponse(response, url, tag));
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Loading-view mode: the view shows progress and, on failure, the error state with a retry
	 * that calls this method again with the same tag, url and raw data.
	 */
	public void requestWithLoadingView(String tag, String url,
			JSONObject data) {
		JSONObject postParam = RequestBuilder.buildRequestBody(data, context);
		Logger.log(tag + " :  params" + postParam.toString());
		String requestUrl = url;
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			requestUrl = getBaseUrl() + url;
		}
		if (loadingView != null) {
			loadingView.startAnimation();
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingStatus(ViewState.Loading);
			loadingView.setOnCancelListener(new ViewCallback(this, tag));
		}
		JsonObjectRequest request = new JsonObjectRequest(requestUrl,
				postParam, new LoadingSuccessListener(this, url,
						tag), new LoadingErrorListener(this,
						url, data, tag));
		request.setTag(tag);
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
				1, 1.0F));
		requestQueue.add(request);

	}

	void notifyLoadedSuccess(JSONObject response, String url, String tag) {
		if (listener != null) {
			listener.onSuccess(new JsonResponse(response, url, tag));
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same classification as handleError, but the failure is shown in the loading view instead of
	 * a dialog, and the field listener is used.
	 */
	final void handleLoadingError(VolleyError error, RequestResult item) {
		if (isNetworkError(error)) {
			item.setErrorType(NetworkErrorType.NoNetwork);
		} else if (isTimeout(error)) {
			item.setErrorType(NetworkErrorType.TimeoutError);
		} else {
			item.setErrorType(NetworkErrorType.ConnectError);
		}
		if (listener != null) {
			listener.onError(item);
		}
		if (loadingView != null) {
			loadingView.showNetworkStatus(item.getErrorType());
			// Set on each error, so a retry click resends the request that failed last.
			loadingView.setOnRetryClickedListener(new RetryClickListener(
					this, item));
		}
	}

	private boolean isTimeout(Object error) {
		return (error instanceof TimeoutError);
	}

	private boolean isNetworkError(Object error) {
		if (error instanceof NetworkError || error instanceof NoConnectionError) {
			return true;
		}
		return false;
	}

	/**
	 * Cancels every queued or running request of this instance with the tag; Volley then delivers
	 * no response for them.
	 */
	public void cancelRequests(String tag) {
		requestQueue.cancelAll(tag);
	};

	/**
	 * Read on every send, so a server URL changed in the session applies to the next request.
	 */
	public String getBaseUrl() {
		return AppSession.getInstance().getServerUrl();
	}

	/**
	 * Quiet mode: no dialog or loading view while running; success reaches only the listener, but
	 * failures go to handleErrorWithDialog and can show a dialog.
	 */
	public void requestQuietly(String tag, String url, JSONObject data) {

		JSONObject postParam = RequestBuilder.buildRequestBody(data, context);
		Logger.log(tag + " :  params" + postParam.toString());
		String requestUrl = url;
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			requestUrl = getBaseUrl() + url;
		}
		JsonObjectRequest request = new JsonObjectRequest(requestUrl,
				postParam, new SilentSuccessListener(this, url,
						tag), new SilentErrorListener(this,
						url, data, tag));
		request.setTag(tag);
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
				1, 1.0F));
		requestQueue.add(request);
	}

	/**
	 * Like requestQuietly but with a caller-chosen timeout, and failures reach only the listener
	 * through handleErrorCallback, with no dialog.
	 */
	public void requestWithTimeout(String tag, String url, JSONObject data,
			int timeout) {
		JSONObject postParam = RequestBuilder.buildRequestBody(data, context);
		Logger.log(tag + " :  params" + postParam.toString());
		String requestUrl = url;
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			requestUrl = getBaseUrl() + url;
		}
		JsonObjectRequest request = new JsonObjectRequest(requestUrl,
				postParam, new QuietSuccessListener(this, url, tag),
				new ErrorCallbackListener(this, url, data, tag));
		// A timeout of zero or below falls back to timeoutMs, for example 0 gives 25000 ms per
		// attempt.
		if (timeout > 0) {
			request.setRetryPolicy(new DefaultRetryPolicy(timeout, 1,
					1.0F));
		} else {
			request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
					1, 1.0F));
		}
		request.setTag(tag);
		requestQueue.add(request);

	}

	/**
	 * Classifies like handleError and tells only the field listener; no dialog or view is touched.
	 */
	final void handleErrorCallback(VolleyError error, RequestResult item) {
		if (isNetworkError(error)) {
			item.setErrorType(NetworkErrorType.NoNetwork);
		} else if (isTimeout(error)) {
			item.setErrorType(NetworkErrorType.TimeoutError);
		} else {
			item.setErrorType(NetworkErrorType.ConnectError);
		}
		if (listener != null) {
			listener.onError(item);
		}
	}

	/**
	 * Unlike handleError, no loading dialog is dismissed and the error dialog's listener gets only
	 * the item, not a callback.
	 */
	final void handleErrorWithDialog(VolleyError error, RequestResult item) {
		if (isNetworkError(error)) {
			item.setErrorType(NetworkErrorType.NoNetwork);
		} else if (isTimeout(error)) {
			item.setErrorType(NetworkErrorType.TimeoutError);
		} else {
			item.setErrorType(NetworkErrorType.ConnectError);
		}
		if (listener != null) {
			listener.onError(item);
		}
		if (item.getErrorType() == NetworkErrorType.NoNetwork) {
			if (noNetworkDialog == null) {
				noNetworkDialog = new LogoutConfirmDialog(context);
			}
			if (!noNetworkDialog.isShowing()) {
				noNetworkDialog.show();
			}
		} else {
			if (errorDialog == null) {
				errorDialog = new ConfirmDialog(context);
			}
			errorDialog.setListener(new DialogRetryListener(this, item));
			if (!errorDialog.isShowing()) {
				errorDialog.show();
			}
		}

	}

	final void notifyQuietSuccess(JSONObject response, String url, String tag) {
		if (listener != null) {
			listener.onSuccess(new JsonResponse(response, url, tag));
		}
	}

	
	
}
