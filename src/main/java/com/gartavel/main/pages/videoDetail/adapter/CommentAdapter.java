/*
 * Backs the video comment list. It holds an ArrayList of Comment objects, reports the row count,
 * and fills rows through CommentViewHolder, reusing recycled rows. Each row shows time, content
 * and user name, the first row gets a label, and an avatar load starts keyed by the head picture
 * url, which AvatarLoadListener checks against the view tag. getLastComment exposes the tail item
 * of the list.
 */
package com.gartavel.main.pages.videoDetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.global.network.ImageLoader;
import com.gartavel.global.view.CustomImageView;
import com.gartavel.main.pages.videoDetail.model.Comment;
import com.gartavel.main.pages.videoDetail.model.CommentViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * The list passed in is kept, not copied, so appending to it or clearing it here also changes
     * the caller's list.
     */
    private ArrayList comments;

    private Context context;

    public CommentAdapter(Context context, ArrayList comments) {
        super();
        this.context = context;
        this.comments = comments;
    }

    /**
     * Swaps the list without notifying the view; the rows update only after notifyDataSetChanged
     * is called.
     */
    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    /**
     * Appends in place to the current list and does nothing when there is no list; it does not
     * notify the view either.
     */
    public void addComments(ArrayList comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
        }
    }

    /**
     * Returns the last item, or null when the list is null or empty; with three comments it
     * returns the one at index 2.
     */
    public Comment getLastComment() {
        if (comments != null && comments.size() > 0) {
            return (Comment) comments.get(comments.size() - 1);
        }
        return null;
    }

    /**
     * Clears the old list before dropping it, so a caller still holding that list sees it emptied.
     * Then it installs the new list and refreshes the rows.
     */
    public void replaceComments(ArrayList comments) {
        if (this.comments != null) {
            this.comments.clear();
            this.comments = null;
        }
        this.comments = comments;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id refers to a different comment once the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder;

        Comment comment = (Comment) getItem(position);

        // Only a new row is inflated and has its children looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_row, parent, false);
            viewHolder = new CommentViewHolder();
            viewHolder.avatar = (CustomImageView) convertView.findViewById(R.id.comment_row_avatar);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.comment_row_user_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.comment_row_comment);
            viewHolder.time = (TextView) convertView.findViewById(R.id.comment_row_time);
            viewHolder.firstLabel = (TextView) convertView.findViewById(R.id.comment_first_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // 第一条评论，显示标签
        if (position == 0) {
            viewHolder.firstLabel.setVisibility(TextView.VISIBLE);
        } else {
            viewHolder.firstLabel.setVisibility(TextView.GONE);
        }
        viewHolder.time.setText(comment.getTime());
        viewHolder.content.setText(comment.getContent());
        viewHolder.userName.setText(comment.getUserName());
        WeakReference viewWeakReference = new WeakReference(viewHolder.avatar);
        String imagePath = comment.getHeadPic();
        // The tag is set before loading, so a late result for an earlier comment on this reused
        // view can be rejected.
        viewHolder.avatar.setTag(imagePath);
        // With no head picture no load starts, and the row shows the default avatar.
        if (imagePath != null) {
            ImageLoader.getInstance().loadImage(imagePath, new AvatarLoadListener(this, viewWeakReference));
        } else {
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
        }
        return convertView;
    }

    /**
     * Empties the list and drops the context; getView needs the context only when it inflates a
     * new row.
     */
    public void release() {
        if (this.comments != null) {
            this.comments.clear();
        }
        this.context = null;
    }

}
