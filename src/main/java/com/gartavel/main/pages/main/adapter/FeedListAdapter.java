/*
 * Binds Feed items to list rows and keeps the list in step with paged results. bindView reuses a
 * FeedViewHolder kept as the row's tag, fills in text, like state, avatar and images, and attaches
 * click handlers that either open the detail screen or report to the FeedActionListener.
 * appendPage and prependPage first run mergeUpdates over the feeds already held, refreshing author
 * info and removing deleted ones, and only then add the page's list, so new feeds skip that pass.
 * updateItem applies one changed profile to every feed by that user.
 */
package com.gartavel.main.pages.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.FeedDetailActivity;
import com.gartavel.dancesquare.view.GalleryView;
import com.gartavel.global.adapter.ItemAdapter;
import com.gartavel.global.model.Feed;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.model.FeedPage;
import com.gartavel.global.model.OwnerType;
import com.gartavel.global.model.UserProfile;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.view.CustomImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class FeedListAdapter extends ItemAdapter {

    /**
     * The click handlers read this when clicked, so a listener set after rows are bound is still
     * used; while it is null, action and delete clicks do nothing.
     */
    FeedActionListener listener;

    public void setListener(FeedActionListener listener) {
        this.listener = listener;
    }

    public FeedListAdapter(Context context, int resource, List items) {
        super(context, resource, items);
    }


    @Override
    protected void bindView(int pos, View row, ViewGroup parent) {
        FeedViewHolder holder = null;

        // A row without a tag has not been bound yet, so its views are looked up once here; later
        // binds reuse them from the tag.
        if (row.getTag() == null) {
            holder = new FeedViewHolder();
            holder.contentText = (TextView) row.findViewById(R.id.feed_content);
            holder.commentCountText = (TextView) row.findViewById(R.id.message_number);
            holder.likeCountText = (TextView) row.findViewById(R.id.like_number);
            holder.nickNameText = (TextView) row.findViewById(R.id.user_name);
            holder.timeText = (TextView) row.findViewById(R.id.post_time);
            holder.avatar = (CustomImageView) row.findViewById(R.id.avatar);
            holder.commentIcon = (ImageView) row.findViewById(R.id.message_icon);
            holder.likeIcon = (ImageView) row.findViewById(R.id.like_icon);
            holder.commentGroup = (LinearLayout) row.findViewById(R.id.msg_group);
            holder.likeGroup = (LinearLayout) row.findViewById(R.id.like_group);
            holder.likeLabel = (TextView) row.findViewById(R.id.like_label);
            holder.topIcon = (ImageView) row.findViewById(R.id.top_icon);
        } else {
            holder = (FeedViewHolder) row.getTag();
        }

        Feed item = (Feed) getEntry(pos);
        holder.feed = item;
        Logger.debug("item " + item.toString());
        holder.nickNameText.setText(item.getNickName());
        // A null from formatRelativeTime falls back to the raw create-time string.
        String timeStr = StringUtil.formatRelativeTime(item.getCreateDate(), System.currentTimeMillis());
        Logger.debug(item.getNickName() + " time " + item.getCreateDate() + " system" + System.currentTimeMillis());
        if (timeStr == null) {
            timeStr = item.getCreateTime();
        }
        holder.timeText.setText(timeStr);
        holder.commentCountText.setText(item.getComment());
        holder.likeCountText.setText(item.getLikes());
        if (StringUtil.isNotEmpty(item.getContent()))
        {
            holder.contentText.setText(item.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // Selected state and label both follow isLiked, so the like group's text switches between
        // the like and cancel-like strings.
        holder.likeIcon.setSelected(item.isLiked());
        if (item.isLiked())
            holder.likeLabel.setText(getContext().getString(R.string.feed_like_action_cancelled));
        else
            holder.likeLabel.setText(getContext().getString(R.string.feed_like_action));

        // The action handlers fetch the holder from this tag when clicked, so the tag is what ties
        // a click to the row's current feed.
        row.setTag(holder);
        holder.commentGroup.setOnClickListener(new ActionClickListener(this, row));
        long id = item.getId();
        // Handlers are made anew on every bind so each holds the id of the feed now shown; three
        // areas of the row open the same detail screen.
        row.findViewById(R.id.five).setOnClickListener(new OpenDetailClickListener(this, id));
        row.findViewById(R.id.content_rl).setOnClickListener(new OpenDetailClickListener(this, id));
        row.findViewById(R.id.image_layout).setOnClickListener(new OpenDetailClickListener(this, id));

        // An empty avatar url falls back to a default chosen by the feed's gender value.
        if (StringUtil.isNotEmpty(item.getAvatar())) {
            setImage(holder.avatar, item.getAvatar());

        } else {
            ImageUtil.setDefaultAvatar(holder.avatar, item.getGendar());
        }

        // Only the current user's own feeds can be deleted
        Button deleteBtn = (Button) row.findViewById(R.id.feed_delete);
        long uid = AppSession.getInstance().getUid();
        if (item.getType() == OwnerType.Self.ordinal() && item.getUserId() == uid) {
            deleteBtn.setOnClickListener(new DeleteClickListener(this, id));
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        // Runs after the ownership check, so a pinned feed hides the delete button even when it
        // belongs to the current user.
        updateActionVisibility(item, holder.topIcon, deleteBtn);
        holder.likeGroup.setOnClickListener(new SecondActionClickListener(this, row));

        if (item.getImages() != null && !item.getImages().isEmpty()) {

            // One image uses the single-image view and two or more use the gallery; the other view
            // is hidden in each case so a recycled row never shows both.
            if (item.getImages().size() == 1) {
                LinearLayout layout = (LinearLayout) row.findViewById(R.id.single_image_layout);
                layout.setVisibility(View.VISIBLE);
                ImageView view = (ImageView) layout.getChildAt(0);
                FeedImage feedImage = (FeedImage) item.getImages().get(0);
                view.setTag(feedImage.getMiddle());
                if (!StringUtil.isEmpty(feedImage.getMiddle())) {
                    int sizePx = DeviceUtil.dpToPx(getContext(), 180);
                    ImageUtil.loadImage(view, feedImage.getMiddle(), sizePx, sizePx);
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous feed's
                    // image.
                    view.setImageDrawable(null);
                }
                view.setOnClickListener(new ImageClickListener(this, pos, feedImage));
                row.findViewById(R.id.gallery).setVisibility(View.GONE);
            } else {
                GalleryView gallery = (GalleryView) row.findViewById(R.id.gallery);
                gallery.setVisibility(View.VISIBLE);
                gallery.setImages(item.getImages());
                row.findViewById(R.id.single_image_layout).setVisibility(View.GONE);
            }
        } else {
            // With a null or empty image list both image areas are hidden.
            row.findViewById(R.id.single_image_layout).setVisibility(View.GONE);
            row.findViewById(R.id.gallery).setVisibility(View.GONE);
        }
    }


    // Pinned feeds show the top icon and never offer deletion
    private void updateActionVisibility(Feed item, ImageView topIcon, Button deleteBtn) {
        // A feed that is not pinned leaves the delete button as bindView set it.
        if (item.isTop()) {
            topIcon.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else {
            topIcon.setVisibility(View.GONE);
        }

    }

    private void setImage(ImageView imgView, String path) {
        imgView.setTag(path);
        ImageUtil.displayImage(imgView, path);
    }

    void openDetail(long feedId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", feedId);
        IntentUtils.startActivity(getContext(), FeedDetailActivity.class, bundle);

    }

    // Refreshes author info from the page's profiles and drops feeds the page marks as deleted
    private void mergeUpdates(FeedPage page) {

        // Removal goes through the iterator, so dropping entries while walking the list does not
        // throw ConcurrentModificationException.
        ListIterator<Feed> feedItr = items.listIterator();
        HashMap<Long, UserProfile> map = page.getMap();
        HashSet<Long> deletedIds = page.getSet();

        while (feedItr.hasNext()) {
            Feed item = feedItr.next();
            long uid = item.getUserId();
            long localLastActive = item.getLastEditDate();

            // Author info is copied only when the stored last-edit date differs from the profile's
            // last-active value: 100 against 120 copies avatar and nickname and sets the feed's
            // date to 120, so a later page also carrying 120 leaves the feed alone.
            if (map.containsKey(uid)) {
                UserProfile profile = map.get(uid);
                if (localLastActive != profile.getLastActive()) {
                    item.setAvatar(profile.getAvatar());
                    item.setNickName(profile.getNickName());
                    item.setLastEditDate(profile.getLastActive());
                }
            }

            // Checked by feed id after the profile step, so a deleted feed is dropped whether or
            // not its author was in the map.
            if (deletedIds.contains(item.getId())) {
                feedItr.remove();
            }
        }

    }

    /**
     * Every feed whose user id matches the profile uid gets the new nickname and avatar; the list
     * is redrawn only if at least one matched.
     */
    public void updateItem(UserProfile profile) {

        ListIterator<Feed> feedItr = items.listIterator();
        boolean updated = false;

        while (feedItr.hasNext()) {
            Feed item = feedItr.next();
            if (item.getUserId() == profile.getUid()) {
                updated = true;
                item.setNickName(profile.getNickName());
                item.setAvatar(profile.getAvatar());
            }
        }

        if (updated) {
            notifyDataSetChanged();
        }

    }

    public void appendPage(FeedPage page) {
        mergeUpdates(page);
        items.addAll(page.getList());
    }

    public void prependPage(FeedPage page) {
        mergeUpdates(page);
        // A pinned feed at the head is removed first; the size check keeps getFirst from running
        // on an empty list.
        if (items.size() > 0 && ((Feed) items.getFirst()).isTop()) {
            items.remove();
        }
        items.addAll(0, page.getList());

    }

    public void removeFirstItem() {
        items.removeFirst();
    }

    /**
     * The given feeds go in front in their list order, with no merge pass or pinned-head check.
     */
    public void prependItems(LinkedList<Feed> feeds) {
        items.addAll(0, feeds);
    }

}
