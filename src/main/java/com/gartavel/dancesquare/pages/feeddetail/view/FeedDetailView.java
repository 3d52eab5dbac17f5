/*
 * Shows one feed's header: author, avatar, time, text, images, like state and the comment and like
 * tab buttons. initViews inflates the layout into this view and attaches this package's click
 * listener classes, which read the package-visible widgets and listener fields directly and call
 * back into onUserClick and onDeleteClick. A caller binds data with setFeedDetail or
 * setFeedDetailData, registers callbacks through the setters, and later updates counts and like
 * state with setCommentText, setLikeText and setLiked. Like state lives in three places kept in
 * step: the icon's selected flag, the label text and the like layout's tag.
 */
package com.gartavel.dancesquare.pages.feeddetail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.popup.FeedMoreMenuDialog;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.dancesquare.view.GalleryView;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.model.FeedItem;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailView extends LinearLayout {
    /**
     * MoreMenuClickListener builds this on the first tap and reuses it for later taps.
     */
    FeedMoreMenuDialog moreMenu;

    private LinearLayout userLayout;
    private LinearLayout likeLayout;
    private TextView likeLabel;
    /**
     * Its selected flag is the current like state that LikeClickListener reports to the caller.
     */
    ImageView likeIcon;

    private LinearLayout singleImageLayout;

    private TextView noContentText;
    private GalleryView galleryView;

    private Button moreButton;
    /**
     * The tab buttons and indicators are package-visible so the tab click listeners can recolour
     * them and show or hide them; indicator visibility marks the selected tab.
     */
    Button commentButton;
    Button likeButton;
    ImageView likeIndicator;
    ImageView commentIndicator;

    /**
     * The click listener classes read these directly; each may be null, and every reader checks
     * before calling.
     */
    OnFeedLikeClickListener feedLikeListener;
    OnSwitchCommentClickListener commentSwitchListener;
    OnSwitchLikeClickListener likeSwitchListener;
    private OnFeedDeleteClickListener deleteListener;

    public FeedDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FeedDetailView(Context context) {
        super(context);
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and then added with fill-parent params, so it
        // becomes this LinearLayout's single child.
        LinearLayout feedDetailLayout = (LinearLayout) inflate(context, R.layout.feed_detail_info, null);
        addView(feedDetailLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        noContentText = (TextView) feedDetailLayout.findViewById(R.id.feed_detail_no_content);

        commentIndicator = (ImageView) feedDetailLayout.findViewById(R.id.feed_tab_comment_indicator);
        likeIndicator = (ImageView) feedDetailLayout.findViewById(R.id.feed_tab_like_indicator);

        moreButton = (Button) feedDetailLayout.findViewById(R.id.feed_detail_more);
        moreButton.setOnClickListener(new MoreMenuClickListener(this));

        commentButton = (Button) feedDetailLayout.findViewById(R.id.feed_detail_comment_count);
        commentButton.setOnClickListener(new CommentTabClickListener(this));
        likeButton = (Button) feedDetailLayout.findViewById(R.id.feed_detail_like_count);
        likeButton.setOnClickListener(new LikeTabClickListener(this));

        likeLayout = (LinearLayout) feedDetailLayout.findViewById(R.id.feed_detail_like_layout);
        likeLayout.setOnClickListener(new LikeClickListener(this));
        likeLabel = (TextView) feedDetailLayout.findViewById(R.id.feed_detail_like_label);
        likeIcon = (ImageView) feedDetailLayout.findViewById(R.id.feed_detail_like_icon);

        galleryView = (GalleryView) feedDetailLayout.findViewById(R.id.feed_detail_gallery);
        // Both image areas start hidden; only setFeedDetail, through setFeedImages, shows one of
        // them.
        galleryView.setVisibility(View.GONE);

        singleImageLayout = (LinearLayout) feedDetailLayout.findViewById(R.id.feed_detail_single_image);
        singleImageLayout.setVisibility(View.GONE);

        userLayout = (LinearLayout) feedDetailLayout.findViewById(R.id.feed_detail_user);
        userLayout.setOnClickListener(new UserClickListener(this));
    }

    /**
     * Reached when the more menu's dialog is confirmed; with no registered delete listener, the
     * confirmation does nothing.
     */
    void onDeleteClick(View view) {
        if (deleteListener != null) {
            deleteListener.onDeleteClick(view);
        }
    }

    void onUserClick(View view) {
        Bundle bundle = new Bundle();
        // The tag is the author's id set by setFeedDetail or setFeedDetailData; before either
        // runs, it is null.
        Long userId = (Long) view.getTag();

        if (userId != null) {
            bundle.putLong("user_id", userId);
        }
        // The own profile is not opened from here
        if ((userId == null || userId.longValue() != AppSession.getInstance().getUid())) {
            IntentUtils.startActivity(getContext(), UserProfileActivity.class, bundle);
        }
    }

    /**
     * Binds the header fields without touching the image areas, and hides the text view when the
     * content is blank; a null feed leaves the view unchanged. getContent must not return null,
     * because it is trimmed.
     */
    public void setFeedDetailData(FeedItem feedItem) {
        if (feedItem != null) {
            long uid = AppSession.getInstance().getUid();
            // The more button appears only on the session user's own feed that is not marked top;
            // a top feed by the same user keeps it hidden.
            if (feedItem.getUserId() == uid && !feedItem.isTop()) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
            userLayout.setTag(feedItem.getUserId());
            // The liked flag is mirrored into the like layout's tag, matching what setLiked writes
            // later.
            likeLayout.setTag(feedItem.isLiked());
            if (feedItem.isLiked()) {
                likeIcon.setSelected(true);
                likeLabel.setText(getContext().getString(R.string.like));
            } else {
                likeIcon.setSelected(false);
                likeLabel.setText(getContext().getString(R.string.dislike));
            }
            TextView createTimeView = (TextView) findViewById(R.id.feed_detail_create_time);
            createTimeView.setText(feedItem.getCreateTime());

            ImageView iconImage = (ImageView) findViewById(R.id.feed_detail_avatar);
            // The avatar string is stored on the image view before either loading it or falling
            // back to the default picture chosen by gender.
            iconImage.setTag(feedItem.getAvatar());
            if (StringUtil.isNotEmpty(feedItem.getAvatar())) {
                ImageUtil.loadAvatar(iconImage, feedItem.getAvatar());
            } else {
                ImageUtil.setDefaultAvatar(iconImage, feedItem.getGendar());
            }
            TextView nickNameText = (TextView) findViewById(R.id.feed_detail_nickname);
            nickNameText.setText(feedItem.getNickName());

            TextView feedContentText = (TextView) findViewById(R.id.feed_detail_content);
            // Whitespace-only content such as "   " trims to empty and hides the text view;
            // otherwise the untrimmed text is shown.
            if (TextUtils.isEmpty(feedItem.getContent().trim())) {
                feedContentText.setVisibility(View.GONE);
            } else {
                feedContentText.setVisibility(View.VISIBLE);
                feedContentText.setText(feedItem.getContent());
            }
            commentButton.setText(buildCommentText(feedItem.getComment()));
            likeButton.setText(buildLikeText(feedItem.getLikes()));
        }

    }

    /**
     * LikeClickListener disables the layout on every tap, so the caller must pass true here before
     * another like tap is accepted.
     */
    public void setLikeEnabled(boolean enabled) {
        likeLayout.setClickable(enabled);
        likeLayout.setEnabled(enabled);
    }

    /**
     * Binds the same header fields as setFeedDetailData, but always sets the content text without
     * the blank check, and also binds the feed's images.
     */
    public void setFeedDetail(FeedItem feedItem) {
        if (feedItem != null) {
            long uid = AppSession.getInstance().getUid();
            if (feedItem.getUserId() == uid && !feedItem.isTop()) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
            userLayout.setTag(feedItem.getUserId());
            likeLayout.setTag(feedItem.isLiked());
            if (feedItem.isLiked()) {
                likeIcon.setSelected(true);
                likeLabel.setText(getContext().getString(R.string.like));
            } else {
                likeIcon.setSelected(false);
                likeLabel.setText(getContext().getString(R.string.dislike));
            }
            TextView createTimeView = (TextView) findViewById(R.id.feed_detail_create_time);
            createTimeView.setText(feedItem.getCreateTime());

            ImageView iconImage = (ImageView) findViewById(R.id.feed_detail_avatar);
            iconImage.setTag(feedItem.getAvatar());
            if (StringUtil.isNotEmpty(feedItem.getAvatar())) {
                ImageUtil.loadAvatar(iconImage, feedItem.getAvatar());
            } else {
                ImageUtil.setDefaultAvatar(iconImage, feedItem.getGendar());
            }
            TextView nickNameText = (TextView) findViewById(R.id.feed_detail_nickname);
            nickNameText.setText(feedItem.getNickName());

            TextView feedContentText = (TextView) findViewById(R.id.feed_detail_content);
            feedContentText.setText(feedItem.getContent());
            commentButton.setText(buildCommentText(feedItem.getComment()));
            likeButton.setText(buildLikeText(feedItem.getLikes()));

            setFeedImages(feedItem.getImages());
        }
    }

    /**
     * Chooses between the single-image area and the gallery; a null or empty list changes neither
     * area's visibility.
     */
    private void setFeedImages(List images) {
        if (images != null && !images.isEmpty()) {
            int count = images.size();
            if (count == 1) {
                // A single image is shown on its own instead of in the gallery
                galleryView.setVisibility(View.GONE);
                singleImageLayout.setVisibility(View.VISIBLE);
                // The area's first child must be an ImageView; it shows the middle-size image and
                // opens the src image in the gallery page on tap.
                ImageView feedImage = (ImageView) singleImageLayout.getChildAt(0);
                FeedImage image = (FeedImage) images.get(0);
                feedImage.setTag(image.getMiddle());
                feedImage.setOnClickListener(new FeedImageClickListener(this, image));
                // An empty middle string skips loading, but the click listener is still attached;
                // otherwise the screen's width and height are passed as size bounds.
                if (StringUtil.isNotEmpty(image.getMiddle())) {
                    int screenWidth = DeviceUtil.getScreenWidth(getContext());
                    int screenHeight = DeviceUtil.getScreenHeight(getContext());
                    ImageUtil.loadImage(feedImage, image.getMiddle(), screenWidth, screenHeight);
                }
            } else {
                galleryView.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.GONE);

                List src = new ArrayList();
                for (Object item : images) {
                    FeedImage image = (FeedImage) item;
                    src.add(image.getSrc());
                }

                // The gallery receives the FeedImage list itself and is collapsed after each
                // rebind.
                galleryView.setImages(images);
                galleryView.collapse();
            }
        }

    }

    /**
     * The count is inserted verbatim between two string resources with no formatting, so a null
     * count shows as the text null.
     */
    private String buildLikeText(String likeNum) {
        return getContext().getString(R.string.like_number_begin) + likeNum + getContext().getString(R.string.like_number_end);
    }

    private String buildCommentText(String commentNum) {
        return getContext().getString(R.string.comment_number_begin) + commentNum + getContext().getString(R.string.comment_number_end);
    }

    public void setCommentText(String comments) {
        commentButton.setText(buildCommentText(comments));
    }

    public void setLikeText(String likes) {
        likeButton.setText(buildLikeText(likes));
    }

    /**
     * Updates the icon, the label and the layout tag together, the same three values the bind
     * methods set.
     */
    public void setLiked(boolean isLiked) {
        likeIcon.setSelected(isLiked);
        if (isLiked) {
            likeLabel.setText(getContext().getString(R.string.like));
        } else {
            likeLabel.setText(getContext().getString(R.string.dislike));
        }
        likeLayout.setTag(isLiked);
    }

    /**
     * LikeClickListener calls this listener with the like state from before the tap.
     */
    public void setOnFeedLikeClickListener(OnFeedLikeClickListener listener) {
        feedLikeListener = listener;
    }

    public void setOnFeedDeleteClickListener(OnFeedDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Called on every comment tab tap, whereas the like-switch listener is called only when the
     * like tab actually switches.
     */
    public void setOnSwitchCommentClickListener(OnSwitchCommentClickListener commentSwitchListener) {
        this.commentSwitchListener = commentSwitchListener;
    }

    public void setOnSwitchLikeClickListener(OnSwitchLikeClickListener likeSwitchListener) {
        this.likeSwitchListener = likeSwitchListener;
    }

    public void setNoContentText(String text) {
        noContentText.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setNoContentVisible(int visible) {
        noContentText.setVisibility(visible);
    }
}
