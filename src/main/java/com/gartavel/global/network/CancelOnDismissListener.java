/*
 * Cancel callback that cancels every request queued under its tag in the owner's request queue.
 */
package com.gartavel.global.network;

import com.gartavel.global.dialog.CancelCallback;

class CancelOnDismissListener implements CancelCallback {
	final VolleyRequester owner;
	final String tag;

	CancelOnDismissListener(VolleyRequester volleyNetworkAdapter, String tag) {
		owner = volleyNetworkAdapter;
		this.tag = tag;
	}

	@Override
	public void onCancel() {
		owner.requestQueue.cancelAll(tag);
	}
}
