/*
 * Click handler that forwards each click to submitFeedback on the FeedbackActivity it was built
 * with.
 */
package com.gartavel.usercenter.pages.feedback;

import android.view.View;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
class FeedbackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }

}
