/*
 * Handles the server reply to an un-like request for one feed card. When the response succeeds and
 * carries data, its "total" string is written to the count text and the feed model, the icon and
 * label switch to the unliked state, and the cache is updated asynchronously. Otherwise the server
 * message is shown in a toast. In every outcome, the button and the like group are re-enabled
 * afterwards so the card can be tapped again.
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

class DanceHomeFavoriteOffCallback implements NetworkCallback {
    final DanceHomeFragment fragment;
    final FeedViewHolder holder;
    final View button;

    DanceHomeFavoriteOffCallback(DanceHomeFragment danceHomeFragment, FeedViewHolder viewHolder, View view) {
        fragment = danceHomeFragment;
        holder = viewHolder;
        button = view;
    }

    @Override
    public void onSuccess(JsonResponse response) {
        JSONObject json = response.getJson();
        ApiResponse apiResponse = new ApiResponse(json);
        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
            String s = apiResponse.getData().optString("total");
            holder.likeCountText.setText(s);
            holder.feed.setLikes(s);
            holder.likeIcon.setSelected(false);
            holder.likeLabel.setText(fragment.getString(2131296380));
            holder.feed.setLiked(false);
            // getId() is unboxed with longValue(), so the feed must have a non-null id here; the
            // cached flag is false to match the card.
            ContentCacheRepository.updateLikeAsync(holder.feed.getId().longValue(), s, false);
        } else {
            ToastUtil.makeToast(fragment.getActivity(), apiResponse.getMessage(), 0).show();
        }
        button.setEnabled(true);
        holder.likeGroup.setEnabled(true);
        holder.likeGroup.setClickable(true);
    }

    @Override
    public void onError(RequestResult result) {
        // Error reporting is handed to the fragment first, and then the same controls are
        // re-enabled as on success.
        fragment.onError(result);
        button.setEnabled(true);
        holder.likeGroup.setEnabled(true);
        holder.likeGroup.setClickable(true);
    }
}
