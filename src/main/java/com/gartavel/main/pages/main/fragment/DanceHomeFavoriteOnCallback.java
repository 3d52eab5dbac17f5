/*
 * Handles the server reply to a like request for one feed card, mirroring the un-like callback
 * with the selected state set to true. When the response succeeds and carries data, its "total"
 * updates the icon, count text, label, feed model and cache. A failed response shows the server
 * message in a toast. The button is re-enabled before the JSON is parsed, and the like group is
 * re-enabled after either branch.
 */
package com.gartavel.main.pages.main.fragment;

import android.view.View;

import com.gartavel.global.database.ContentCacheRepository;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

import org.json.JSONObject;

class DanceHomeFavoriteOnCallback
        implements NetworkCallback {
    final DanceHomeFragment fragment;
    final View button;
    final FeedViewHolder holder;

    DanceHomeFavoriteOnCallback(DanceHomeFragment danceHomeFragment, View view, FeedViewHolder viewHolder) {
        fragment = danceHomeFragment;
        button = view;
        holder = viewHolder;
    }

    @Override
    public void onSuccess(JsonResponse response) {
        button.setEnabled(true);
        JSONObject json = response.getJson();
        ApiResponse apiResponse = new ApiResponse(json);
        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
            JSONObject data = apiResponse.getData();
            holder.likeIcon.setSelected(true);
            String s = data.optString("total");
            holder.likeCountText.setText(s);
            holder.feed.setLikes(s);
            holder.likeLabel.setText(fragment.getString(2131296381));
            holder.feed.setLiked(true);
            ContentCacheRepository.updateLikeAsync(holder.feed.getId().longValue(), s, true);
        } else {
            ToastUtil.makeToast(fragment.getActivity(), apiResponse.getMessage(), 0).show();
        }
        holder.likeGroup.setEnabled(true);
        holder.likeGroup.setClickable(true);
    }

    /**
     * On a network error nothing is shown to the user from here; the button and the like group are
     * only re-enabled, so the user can tap again.
     */
    @Override
    public void onError(RequestResult result) {
        button.setEnabled(true);
        holder.likeGroup.setEnabled(true);
        holder.likeGroup.setClickable(true);
    }
}
