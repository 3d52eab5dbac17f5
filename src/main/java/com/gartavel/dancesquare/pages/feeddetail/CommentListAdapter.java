/*
 * Turns FeedComment entries into list rows: bindView looks up the row's widgets once, caches them
 * in a FeedDetailViewHolder stored as the row's tag, then fills in nickname, creation time,
 * content and avatar. FeedDetailItemClickListener reads that same holder tag back when a row is
 * tapped.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.adapter.ItemAdapter;
import com.gartavel.global.model.FeedComment;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;

import java.util.List;

/**
 * Binds FeedComment entries into rows showing avatar, nickname, creation time and comment content.
 */
public class CommentListAdapter extends ItemAdapter {
	final FeedDetailActivity activity;
	
	public CommentListAdapter(FeedDetailActivity activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	protected void bindView(int position, View view, ViewGroup parent) {
		FeedDetailViewHolder holder;
		
		// A row with no tag has never been bound, so its widgets are found and cached here;
		// recycled rows reuse the holder and skip the lookups.
		if (view.getTag() == null) {
			holder = new FeedDetailViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.feed_detail_list_item_image);
			holder.title = (TextView) view.findViewById(R.id.feed_detail_list_item_title);
			holder.subtitle = (TextView) view.findViewById(R.id.feed_detail_list_item_subtitle);
			holder.detail = (TextView) view.findViewById(R.id.feed_detail_list_item_detail);
		} else {
			holder = (FeedDetailViewHolder) view.getTag();
		}
		
		FeedComment commentItem = (FeedComment) getEntry(position);
		
		holder.commentItem = commentItem;
		holder.title.setText(commentItem.getNickName());
		holder.subtitle.setText(commentItem.getCreateTime());
		holder.detail.setText(commentItem.getContent());
		
		// An empty avatar string falls back to a default picture chosen from the gender value
		// instead of loading one.
		if (StringUtil.isNotEmpty(commentItem.getAvatar())) {
			holder.image.setTag(commentItem.getAvatar());
			ImageUtil.loadAvatar(holder.image,commentItem.getAvatar());
		} else {
			ImageUtil.setDefaultAvatar(holder.image, commentItem.getGendar());
		}
		
		// The tag is stored after filling, so the holder and its entry travel with the row to the
		// click listener.
		view.setTag(holder);
	}
	
	private boolean checkable;
	
	public boolean getKey(){
		return checkable;
	}
	
	public void setCheckable(boolean checkable){
		this.checkable = checkable;
	}
}
