/*
 * Checks and submits a new comment on the current video. Empty text is rejected with a toast.
 * Otherwise the keyboard is hidden and a doComment request, tagged video_comment, goes out through
 * the activity's API helper while a progress dialog is shown.
 */
package com.gartavel.main.pages.videoDetail;

import android.view.View;
import android.widget.EditText;

import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.CommentListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论监听器
 */
class CommentActionListener implements CommentListener {

    final VideoDetailActivity activity;

    CommentActionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(EditText mComment, View mContentView) {
        String content = mComment.getText().toString();
        // Only exactly empty text is rejected; text made only of spaces still passes.
        if (content.isEmpty()) {
            ToastUtil.show(activity, "评论不能为空！");
            return;
        }
        activity.hideKeyboard(mComment);
        // Without a video id nothing is sent, even though the keyboard has already been hidden.
        if (activity.videoId != null) {
            JSONObject para = new JSONObject();
            try {
                para.put("videoId", activity.videoId);
                para.put("content", content);
                activity.apiRequest.requestWithDialog("正在提交，请稍后..", "video_comment", "/video/doComment.do", para);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
