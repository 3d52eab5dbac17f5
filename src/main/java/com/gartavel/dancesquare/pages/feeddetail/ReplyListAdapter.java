/*
 * Turns FeedLike entries into list rows with the same cached-holder scheme as CommentListAdapter:
 * the holder is built on first bind, stored as the row tag and reused afterwards. It fills in
 * nickname, creation time and avatar, and keeps the entry in the holder for
 * FeedDetailItemClickListener.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.adapter.ItemAdapter;
import com.gartavel.global.model.FeedLike;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;

import java.util.List;

/**
 * Binds FeedLike entries into rows with avatar, nickname and creation time; unlike comment rows,
 * no detail text is looked up or bound.
 */
public class ReplyListAdapter extends ItemAdapter {
	final FeedDetailActivity activity;
	
	public ReplyListAdapter(FeedDetailActivity activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	protected void bindView(int position, View view, ViewGroup parent) {
		FeedDetailViewHolder holder;
		
		// Untagged rows get their three widgets looked up once; the holder's detail field is never
		// set here.
		if (view.getTag() == null) {
			holder = new FeedDetailViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.feed_detail_list_item_image);
			holder.title = (TextView) view.findViewById(R.id.feed_detail_list_item_title);
			holder.subtitle = (TextView) view.findViewById(R.id.feed_detail_list_item_subtitle);
		} else {
			holder = (FeedDetailViewHolder) view.getTag();
		}
		
		FeedLike replyItem = (FeedLike) getEntry(position);
		
		holder.replyItem = replyItem;
		holder.title.setText(replyItem.getNickName());
		holder.subtitle.setText(replyItem.getCreateTime());
		
		// With an empty avatar string, a default picture chosen by gender is shown instead of a
		// loaded one.
		if (StringUtil.isNotEmpty(replyItem.getAvatar())) {
			holder.image.setTag(replyItem.getAvatar());
			ImageUtil.loadAvatar(holder.image,replyItem.getAvatar());
		} else {
			ImageUtil.setDefaultAvatar(holder.image, replyItem.getGendar());
		}
		
		// Tagging last makes the filled holder available to later binds and to the row click
		// listener.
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
