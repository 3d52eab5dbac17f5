/*
 * Applies a detail screen's changes for one feed, named by the broadcast's feed id, to the
 * fragment's list. A deletion removes the feed from the cache and the adapter. Otherwise only the
 * rows on screen are scanned for the matching holder, and its like state, like count and comment
 * count are set on both the views and the Feed.
 */
package com.gartavel.main.pages.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gartavel.R;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.StringUtil;
import com.gartavel.main.pages.main.adapter.FeedViewHolder;

public class LocalBroadcastLikeCommentReceiver extends BroadcastReceiver {
	
	final DanceHomeFragment fragment;
	
	public LocalBroadcastLikeCommentReceiver(DanceHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		long feedId = intent.getLongExtra("feed", -1);
		// A missing feed extra defaults to -1, and such a broadcast is ignored.
		if(feedId != -1) {
			
			String mComment = intent.getStringExtra("comment");
			String mLike = intent.getStringExtra("like");
			// A deletion removes the cache entry and the list item, on screen or not, and skips the
			// count updates.
			if(intent.getBooleanExtra("deleted", false)) {
				DatabaseManager.getInstance().getCacheRepository().deleteByDataIdAsync(DanceHomeFragment.TAG, "/feed/list.do", AppSession.getInstance().getUid(), String.valueOf(feedId));
				fragment.adapter.removeItemsByKey(feedId);
				fragment.adapter.notifyDataSetChanged();
				return;
			}
			// 0 marks the feed unliked and 1 marks it liked; -1 (absent) or any other value leaves
			// the like state unchanged.
			final int favorite = intent.getIntExtra("liked", -1);
			
			final ListView listView = (ListView) fragment.listView.getRefreshableView();
			// getChildCount covers only visible rows, so a feed scrolled off screen keeps its old
			// values in both the view and the model.
			int count = listView.getChildCount();
			
			int index = 0;
			View view = null;
			
			while(index < count) {
				view = listView.getChildAt(index);
				final FeedViewHolder holder = (FeedViewHolder) view.getTag();
				if(null != holder) {
					if(null != holder.feed && holder.feed.getId() != null && holder.feed.getId() == feedId) {
						
						if (favorite != -1) {
		                    if (favorite == 0) {
		                        holder.likeLabel.setText(fragment.getString(R.string.favorite));
		                        holder.likeIcon.setSelected(false);

		                        holder.feed.setLiked(false);

		                    } else if (favorite == 1) {
		                        holder.likeLabel.setText(fragment.getString(R.string.favorited));
		                        holder.likeIcon.setSelected(true);

		                        holder.feed.setLiked(true);
		                    }
		                }

		                // Counts arrive as strings and are applied only when non-empty.
		                if (StringUtil.isNotEmpty(mLike)) {
		                    holder.likeCountText.setText(mLike);

		                    holder.feed.setLikes(mLike);
		                }

		                if (StringUtil.isNotEmpty(mComment)) {
		                    holder.commentCountText.setText(mComment);

		                    holder.feed.setComment(mComment);
		                }
		                // Stops at the first matching row.
		                return;
					}
				}
				index++;
			}
		}
	}
}
