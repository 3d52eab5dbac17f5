/*
 * Shows one feed post with its comment and like lists. It loads the post by the id passed in the
 * intent and lets the user like or unlike it, comment on it, delete it and page through either
 * list. Every server call goes through one VolleyRequester under a string tag, and onSuccess and
 * onError dispatch on that tag to the matching handler. The visibility of the comment input bar
 * doubles as the record of which tab is shown, so the tab switches, loadMoreItems and the response
 * handlers all read or set it. Counts, the liked state and the deleted flag gathered along the way
 * go out in a local broadcast from onDestroy, and feed, like and comment changes are also written
 * to the local content cache.
 */
package com.gartavel.dancesquare.pages.feeddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feeddetail.view.FeedDetailListView;
import com.gartavel.dancesquare.pages.feeddetail.view.FeedDetailView;
import com.gartavel.dancesquare.pages.userHome.UserHomeActivity;
import com.gartavel.dancesquare.pages.userProfile.UserProfileActivity;
import com.gartavel.global.activity.NormalActivity;
import com.gartavel.global.database.ContentCacheRepository;
import com.gartavel.global.database.DatabaseManager;
import com.gartavel.global.model.ApiResponse;
import com.gartavel.global.model.FeedComment;
import com.gartavel.global.model.FeedItem;
import com.gartavel.global.model.FeedLike;
import com.gartavel.global.model.FriendEntry;
import com.gartavel.global.network.NetworkCallback;
import com.gartavel.global.network.JsonResponse;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.VolleyRequester;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.IntentUtils;
import com.gartavel.global.util.StringUtil;
import com.gartavel.global.util.TaskRunner;
import com.gartavel.global.util.ToastUtil;
import com.gartavel.global.view.CommentListener;
import com.gartavel.global.view.CommentView;
import com.gartavel.global.view.DanceHeaderView;
import com.gartavel.global.view.ErrorView;
import com.gartavel.global.view.LoadingView;
import com.gartavel.main.pages.main.fragment.DanceHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailActivity extends NormalActivity implements NetworkCallback, CommentListener {
    /**
     * Comment total as text, exactly as the server sent it. It is null until a feed or comment
     * response sets it, and it is added to the closing broadcast only when non-null.
     */
    String commentTotal;

    private DanceHeaderView headerView;
    private FeedDetailListView listView;
    private VolleyRequester requester;

    /**
     * Like total as text, set from a feed response or a like or cancel response. While it is null
     * the like extra is left out of the broadcast.
     */
    String likeTotal;
    /**
     * Set after a successful delete, or when the initial load finds no feed, so that the closing
     * broadcast reports the feed as gone.
     */
    private boolean deleted;
    private boolean feedbackSent;
    /**
     * Like outcome for the broadcast: -1 while the user has not changed it on this screen, 1 after
     * a successful like, and 0 after a successful cancel.
     */
    private int likedState = -1;

    private FeedDetailView feedDetailView;
    private CommentListAdapter commentAdapter;
    private ReplyListAdapter likeAdapter;
    private LoadingView loadingView;
    private ErrorView errorView;

    /**
     * Stays 0 when the intent has no "id" extra, and the cache tasks are skipped in that case.
     */
    long feedId;// Identification of feed
    private CommentView commentView;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        headerView = findHeaderView(R.id.header_view);
        headerView.setOnLeftItemClickListener(new FeedDetailBackClickListener(this));
        // The feed id must be read before any request body is built, because every request carries
        // it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            feedId = bundle.getLong("id");
        }
        initViews();
        // Created after initViews because it takes the loading view, and this activity receives
        // every callback as the NetworkCallback.
        requester = new VolleyRequester(this, this, loadingView);
        JSONObject data = new JSONObject();
        try {
            data.put("id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page_init answer fills the header and both lists through handleFeedInitResponse.
        requester.requestWithLoadingView("page_init", "/feedInfo/feedInfo.do", data);
    }

    /**
     * Attaches the like adapter and hides the comment bar, which isCommentListShown then reads as
     * the like tab being shown. An empty like list shows the no-like placeholder in the header
     * view.
     */
    void showLikeList(View view) {
        listView.setAdapter(likeAdapter);
        listView.setCanLoading(likeAdapter.getKey());
        commentView.setVisibility(View.GONE);
        likeAdapter.notifyDataSetChanged();
        if (likeAdapter.getCount() == 0) {
            feedDetailView.setNoContentText(getString(R.string.no_like_simple));
            feedDetailView.setNoContentVisible(View.VISIBLE);
        } else {
            feedDetailView.setNoContentVisible(View.GONE);
        }
    }

    /**
     * Mirror of showLikeList for comments: making the comment bar visible marks the comment tab as
     * shown for loadMoreItems and the response handlers.
     */
    void showCommentList(View view) {
        listView.setAdapter(commentAdapter);
        listView.setCanLoading(commentAdapter.getKey());
        commentAdapter.notifyDataSetChanged();
        commentView.setVisibility(View.VISIBLE);
        if (commentAdapter.getCount() == 0) {
            feedDetailView.setNoContentText(getString(R.string.no_comment_simple));
            feedDetailView.setNoContentVisible(View.VISIBLE);
        } else {
            feedDetailView.setNoContentVisible(View.GONE);
        }
    }

    /**
     * set is the button's current liked state. True sends a cancel (type false) under
     * feed_praise_cancel, and false sends a like (type true) under feed_praise. Both requests go
     * to the same endpoint and differ only by type and tag.
     */
    void toggleLike(View view, boolean set) {
        if (set) {
            JSONObject data = new JSONObject();
            try {
                data.put("id", feedId);
                data.put("type", false);// Cancel like
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String loadingMsg = getString(R.string.string_loading);
            requester.requestWithDialog(loadingMsg, "feed_praise_cancel", "/feedInfoLike/feedInfoLike.do", data);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("id", feedId);
                data.put("type", true);// Add like
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String loadingMsg = getString(R.string.string_loading);
            requester.requestWithDialog(loadingMsg, "feed_praise", "/feedInfoLike/feedInfoLike.do", data);
        }
    }

    /**
     * The answer arrives under feed_delete; on success it sets deleted and finishes the activity.
     */
    void deleteFeed(View view) {
        String loadingMsg = getString(R.string.string_loading);
        JSONObject data = new JSONObject();
        try {
            data.put("id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.requestWithDialog(loadingMsg, "feed_delete", "/deleteFeed/deleteFeed.do", data);
    }

    /**
     * Reloads the feed without a loading view or dialog. The page_refresh branch ends the
     * pull-to-refresh and passes the data to handleFeedResponse.
     */
    final void refreshFeed() {
        JSONObject data = new JSONObject();
        try {
            data.put("id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.requestQuietly("page_refresh", "/feedInfo/feedInfo.do", data);
    }

    /**
     * Called from onDestroy, so it reports the state the screen ended with. The feed id, deleted
     * flag and likedState are always sent; the two totals are sent only if they were received.
     */
    private void broadcastFeedResult() {
        Intent intent = new Intent("com.gartavel.activity.feeddetail.sendsuccess");
        intent.putExtra("feed", feedId);
        intent.putExtra("deleted", deleted);
        intent.putExtra("liked", likedState);
        if (commentTotal != null) {
            intent.putExtra("comment", commentTotal);
        }
        if (likeTotal != null) {
            intent.putExtra("like", likeTotal);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected DanceHeaderView findHeaderView(int headerViewRes) {
        return (DanceHeaderView) findViewById(headerViewRes);
    }

    /**
     * The comment bar, list and error view start hidden, so only the loading view shows until
     * page_init answers. Both adapters begin empty, and the comment adapter is attached first to
     * match the comment tab that handleFeedInitResponse opens.
     */
    private void initViews() {
        commentView = (CommentView) findViewById(R.id.cv_view);
        commentView.setCommentListener(this);
        commentView.setVisibility(View.GONE);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnStatusChangedListener(new FeedDetailStatusChangedListener(this));
        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        feedDetailView = new FeedDetailView(this);
        feedDetailView.setOnFeedDeleteClickListener(new FeedDetailDeleteClickListener(this));
        feedDetailView.setOnFeedLikeClickListener(new FeedDetailLikeToggleListener(this));
        feedDetailView.setOnSwitchCommentClickListener(new FeedDetailSwitchCommentListener(this));
        feedDetailView.setOnSwitchLikeClickListener(new FeedDetailSwitchLikeListener(this));
        listView = (FeedDetailListView) findViewById(R.id.feed_container);
        listView.setHeaderView(feedDetailView);
        listView.setOnRefreshListener(new FeedDetailRefreshListener(this));
        listView.setVisibility(View.GONE);
        listView.initFooter();
        listView.setOnFooterAutoLoadListener(new FeedDetailLoadMoreListener(this));
        listView.setOnItemClickListener(new FeedDetailItemClickListener(this));
        // Create adapters.
        likeAdapter = new ReplyListAdapter(this, this, R.layout.item_reply_user, new ArrayList<FeedLike>());
        commentAdapter = new CommentListAdapter(this, this, R.layout.item_comment_user, new ArrayList<FeedComment>());
        listView.setAdapter(commentAdapter);
    }

    @Override
    protected void showMessage(String msg) {
        if (msg != null) {
            headerView.setTitle(msg);
        }
    }

    /**
     * Opens the profile of the user behind a clicked row: the holder's comment item user if
     * present, otherwise its reply item user. The session's own user goes to UserHomeActivity and
     * anyone else to UserProfileActivity. position and id are not used, and a null holder or a
     * holder with neither item does nothing.
     */
    final void openUserPage(int position, long id, FeedDetailViewHolder holder) {
        // Sent as user_id when the comment's user id is 0 or the reply's user id is null.
        long userId = -1;
        if (holder != null) {
            Bundle bundle = new Bundle();
            if (holder.commentItem != null) {
                Long uid = holder.commentItem.getUserId();
                bundle.putLong("user_id", uid != 0 ? uid : userId);
                bundle.putString("user_avatar", holder.commentItem.getAvatar());
                bundle.putString("user_nickname", holder.commentItem.getNickName());
                bundle.putInt("user_gendar", holder.commentItem.getGendar());
                if (uid == AppSession.getInstance().getUid()) {
                    IntentUtils.startActivity(this, UserHomeActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(this, UserProfileActivity.class, bundle);
                }
            } else if (holder.replyItem != null) {
                Long uid = holder.replyItem.getUserId();
                bundle.putLong("user_id", uid != null ? uid : userId);
                bundle.putString("user_avatar", holder.replyItem.getAvatar());
                bundle.putString("user_nickname", holder.replyItem.getNickName());
                bundle.putInt("user_gendar", holder.replyItem.getGendar());
                if (uid == AppSession.getInstance().getUid()) {
                    IntentUtils.startActivity(this, UserHomeActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(this, UserProfileActivity.class, bundle);
                }
            }
        }
    }

    /**
     * The comment bar is shown with the comment tab and hidden with the like tab, so its
     * visibility tells the two tabs apart.
     */
    private boolean isCommentListShown() {
        return commentView.getVisibility() == View.VISIBLE;
    }

    // Load the next page of comments or like users.
    final void loadMoreItems() {
        JSONObject data = new JSONObject();
        try {
            data.put("id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Load more comments.
        if (isCommentListShown()) {
            // The last loaded item's creation date and id are sent as lastDate and lastId. With an
            // empty list these are left out, and the body holds only the feed id.
            int itemCount = commentAdapter.getCount();
            if (itemCount > 0) {
                FeedComment comment = (FeedComment) commentAdapter.getEntry(itemCount - 1);
                try {
                    data.put("lastDate", comment.getCreateDate());
                    data.put("lastId", comment.getId());
                    data.put("orderId", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The feed_feedback_pager answer is appended by handleCommentPageResponse.
            requester.requestQuietly("feed_feedback_pager", "/feedCommentList/feedCommentList.do", data);
        } else {
            // Load more like users.
            int itemCount = likeAdapter.getCount();
            if (itemCount > 0) {
                FeedLike like = (FeedLike) likeAdapter.getEntry(itemCount - 1);
                try {
                    data.put("lastDate", like.getCreateDate());
                    data.put("lastId", like.getId());
                    data.put("orderId", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The feed_praise_pager answer is appended by handleLikePageResponse.
            requester.requestQuietly("feed_praise_pager", "/feedLikeList/feedLikeList.do", data);
        }
    }

    @Override
    public void onSuccess(JsonResponse response) {
        String tag = response.getTag();
        ApiResponse apiResponse = new ApiResponse(response.getJson());
        if (StringUtil.isEqual(tag, "feed_delete")) {
            // finish leads to onDestroy, whose broadcast then carries deleted as true.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                ToastUtil.showToast(this, getString(R.string.delete_success));
                deleted = true;
                finish();
            } else {
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
        } else if (StringUtil.isEqual(tag, "feed_feedback_pager")) {// Load more comments.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleCommentPageResponse(apiResponse.getData());
            } else {
                // Loading is turned back on and the footer closed, so a failed page can be
                // requested again by the auto-load.
                listView.setCanLoading(true);
                listView.onLoadMoreComplete();
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
        } else if (StringUtil.isEqual(tag, "page_init")) {
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleFeedInitResponse(apiResponse.getData());
            } else {
                // A failed first load hides the content, removes the feed from the home list cache
                // and marks it deleted, so the closing broadcast reports it.
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                clearFeedCache();
                deleted = true;
            }
        } else if (StringUtil.isEqual(tag, "feed_praise_pager")) {// Load more like users.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleLikePageResponse(apiResponse.getData());
            } else {
                listView.setCanLoading(true);
                listView.onLoadMoreComplete();
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
        } else if (StringUtil.isEqual(tag, "feed_praise")) {// Add like.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleLikeResponse(apiResponse.getData());
                // likedState changes only after a successful response, while the button below is
                // re-enabled on both outcomes.
                likedState = 1;
                feedDetailView.setLiked(true);
            } else {
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
            feedDetailView.setLikeEnabled(true);
        } else if (StringUtil.isEqual(tag, "feed_praise_cancel")) {// Cancel like.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleLikeCancelResponse(apiResponse.getData());
                likedState = 0;
                feedDetailView.setLiked(false);
            } else {
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
            feedDetailView.setLikeEnabled(true);
        } else if (StringUtil.isEqual(tag, "page_feedback_submit")) {// Submit comment.
            feedbackSent = true;
            if (apiResponse.isSuccess()) {
                handleCommentResponse(apiResponse.getData());
                // The toast is created once and reused, also by onSend, so its text is set each time.
                if (toast == null) {
                    toast = ToastUtil.makeToast(this, apiResponse.getMessage(), Toast.LENGTH_SHORT);
                }
                toast.setText(apiResponse.getMessage());
                toast.show();
            } else {
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
        } else if (StringUtil.isEqual(tag, "page_refresh")) {
            // The refresh indicator is stopped before the result is checked, so it also ends on a
            // failed refresh.
            listView.onRefreshComplete();
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                handleFeedResponse(apiResponse.getData());
            } else {
                ToastUtil.showToast(this, apiResponse.getMessage());
            }
        }
    }

    /**
     * After a like, the returned list replaces the whole like list and the new total is shown. The
     * placeholder is hidden only while the like tab is shown. The cache is then updated with add
     * set to true, after likeTotal has changed.
     */
    private void handleLikeResponse(JSONObject jsonObject) {
        if (jsonObject.has("list")) {
            List<FeedLike> feedLikeList = FeedLike.parseList(jsonObject.optJSONArray("list"));
            likeAdapter.clearItems();
            likeAdapter.addAllItems(feedLikeList);
            likeAdapter.notifyDataSetChanged();
        }
        if (jsonObject.has("feedLike")) {
            JSONObject feedLikeJsonObject = jsonObject.optJSONObject("feedLike");
            if (feedLikeJsonObject.has("total")) {
                likeTotal = feedLikeJsonObject.optString("total");
                feedDetailView.setLikeText(likeTotal);
                feedDetailView.setLiked(true);
            }
            if (commentView.getVisibility() != View.VISIBLE) {
                feedDetailView.setNoContentVisible(View.GONE);
            }
        }
        feedDetailView.setLiked(true);
        updateLikeCache(true);
    }

    /**
     * Skipped when feedId is 0. The task reads likeTotal when it runs, so callers start it after
     * setting likeTotal.
     */
    private void updateLikeCache(boolean add) {
        if (this.feedId != 0) {
            TaskRunner.start(new FeedDetailLikeCacheTask(this, add));
        }
    }

    /**
     * Unlike a like response, this merges instead of replacing: returned entries not already
     * present go to the front, then items keyed by feedLikeId are removed. Example: for [A,B], a
     * returned list [C,A] and a feedLikeId matching B's key, C is added to give [C,A,B], and
     * removing B leaves [C,A].
     */
    private void handleLikeCancelResponse(JSONObject jsonObject) {
        if (jsonObject.has("feedLike")) {
            JSONObject feedLikeJsonObject = jsonObject.optJSONObject("feedLike");
            likeTotal = feedLikeJsonObject.optString("total");
            feedDetailView.setLikeText(likeTotal);
        }
        if (jsonObject.has("list")) {
            List<FeedLike> feedLikes = FeedLike.parseList(jsonObject.optJSONArray("list"));
            if (feedLikes != null) {
                for (FeedLike feedLike : feedLikes) {
                    if (!likeAdapter.containsItem(feedLike)) {
                        likeAdapter.addItemFirst(feedLike);
                    }
                }
                likeAdapter.notifyDataSetChanged();
            }
        }
        if (jsonObject.has("feedLikeId")) {
            long feedLikeId = jsonObject.optLong("feedLikeId");
            likeAdapter.removeItemsByKey(Long.valueOf(feedLikeId));
            likeAdapter.notifyDataSetChanged();
        }
        feedDetailView.setLiked(false);
        // The placeholder is recomputed only on the like tab, because the removal may have emptied
        // the list.
        if (commentView.getVisibility() != View.VISIBLE) {
            if (likeAdapter.getCount() == 0) {
                feedDetailView.setNoContentText(getString(R.string.no_like_simple));
                feedDetailView.setNoContentVisible(View.VISIBLE);
            } else {
                feedDetailView.setNoContentVisible(View.GONE);
            }
        }
        updateLikeCache(false);
    }

    /**
     * Clears the input and hides the soft keyboard. When data is present, it updates the comment
     * total and replaces the whole comment list with the returned one. The cache task starts last
     * so it reads the new commentTotal, and it is skipped when feedId is 0.
     */
    private void handleCommentResponse(JSONObject jsonObject) {
        commentView.clearInput();
        // peekDecorView gives null if the window has no decor view yet, in which case the keyboard
        // is left alone.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (jsonObject != null && jsonObject.has("feedComment")) {
            JSONObject feedCommentJsonObject = jsonObject.optJSONObject("feedComment");
            commentTotal = feedCommentJsonObject.optString("total");
            feedDetailView.setCommentText(commentTotal);
            feedDetailView.setNoContentVisible(View.GONE);
        }
        if (jsonObject != null && jsonObject.has("list")) {
            List<FeedComment> commentList = FeedComment.parseList(jsonObject.optJSONArray("list"));
            commentAdapter.clearItems();
            commentAdapter.addAllItems(commentList);
            commentAdapter.notifyDataSetChanged();
        }
        if (feedId != 0) {
            TaskRunner.start(new FeedDetailCommentCacheTask(this));
        }
    }

    /**
     * Refresh handler. On success it leaves the comment bar as it is, and it re-attaches the
     * adapter that matches the tab currently shown. A missing feed only shows the error view here,
     * without clearing the cache or setting deleted.
     */
    private void handleFeedResponse(JSONObject jsonObject) {
        if (jsonObject.has("feed")) {
            JSONObject feedJsonObject = jsonObject.optJSONObject("feed");
            FeedItem feedItem = new FeedItem(feedJsonObject);
            feedDetailView.setFeedDetailData(feedItem);
            listView.setVisibility(View.VISIBLE);
            cacheFeed(feedJsonObject);
            commentTotal = feedItem.getComment();
            likeTotal = feedItem.getLikes();
        } else {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        }
        // Both adapters are emptied even when a block is missing from the response, so a missing
        // feedComment or feedLike leaves that list empty.
        commentAdapter.clearItems();
        likeAdapter.clearItems();
        if (jsonObject.has("feedComment")) {
            JSONObject commentObject = jsonObject.optJSONObject("feedComment");
            List<FeedComment> commentList = FeedComment.parseList(commentObject.optJSONArray("list"));
            commentAdapter.addAllItems(commentList);
            commentAdapter.notifyDataSetChanged();
            int pageSize = commentObject.optInt("pageSize");
            if (commentList != null) {
                // A page shorter than pageSize turns the adapter's checkable flag off. For
                // example, pageSize 20 with 12 comments gives false, while 20 of 20 gives true. A
                // missing pageSize reads as 0, which never exceeds the size, so it counts as a
                // full page.
                if (pageSize > commentList.size()) {
                    commentAdapter.setCheckable(false);
                } else {
                    commentAdapter.setCheckable(true);
                }
            } else {
                commentAdapter.setCheckable(false);
            }
            if (commentView.getVisibility() == View.VISIBLE) {
                if (commentAdapter.getCount() == 0) {
                    feedDetailView.setNoContentVisible(View.VISIBLE);
                    feedDetailView.setNoContentText(getString(R.string.no_comment_simple));
                } else {
                    feedDetailView.setNoContentVisible(View.GONE);
                }
                listView.setAdapter(commentAdapter);
            }
        }
        if (jsonObject.has("feedLike")) {
            JSONObject likeObject = jsonObject.optJSONObject("feedLike");
            List<FeedLike> likeList = FeedLike.parseList(likeObject.optJSONArray("list"));
            likeAdapter.addAllItems(likeList);
            int pageSize = likeObject.optInt("pageSize");
            if (likeList != null) {
                if (pageSize > likeList.size()) {
                    likeAdapter.setCheckable(false);
                } else {
                    likeAdapter.setCheckable(true);
                }
            } else {
                likeAdapter.setCheckable(false);
            }
            // Swap to like list and set content visibility state:
            likeAdapter.notifyDataSetChanged();
            if (commentView.getVisibility() != View.VISIBLE) {
                if (likeAdapter.getCount() == 0) {
                    feedDetailView.setNoContentVisible(View.VISIBLE);
                    feedDetailView.setNoContentText(getString(R.string.no_like_simple));
                } else {
                    feedDetailView.setNoContentVisible(View.GONE);
                }
                listView.setAdapter(likeAdapter);
            }
        }
    }

    /**
     * Rewrites the cached copy of this feed in the current user's home feed list cache, matched by
     * the feed JSON's own id. If no entry exists, nothing is added.
     */
    private void cacheFeed(JSONObject feedJsonObject) {
        ContentCacheRepository repository = DatabaseManager.getInstance().getCacheRepository();
        long uid = AppSession.getInstance().getUid();
        String paraValue = feedJsonObject.optString("id");
        FriendEntry entry = repository.findEntry(DanceHomeFragment.TAG, "/feed/list.do", uid, paraValue);
        if (entry != null) {
            repository.updateDataById(entry.getId().longValue(), feedJsonObject.toString());
        }
    }

    /**
     * Removes this feed from the same home list cache, keyed by feedId as text, through the
     * repository's async delete.
     */
    private void clearFeedCache() {
        ContentCacheRepository repository = DatabaseManager.getInstance().getCacheRepository();
        long uid = AppSession.getInstance().getUid();
        String paraValue = String.valueOf(feedId);
        repository.deleteByDataIdAsync(DanceHomeFragment.TAG, "/feed/list.do", uid, paraValue);
    }

    /**
     * First-load handler. It opens the comment tab with its bar visible, caches the feed and takes
     * the totals from it. Unlike handleFeedResponse, it adds to the adapters without clearing
     * them, and it turns list loading on only when a full comment page came back.
     */
    private void handleFeedInitResponse(JSONObject jsonObject) {
        if (jsonObject.has("feed")) {
            JSONObject feedJsonObject = jsonObject.optJSONObject("feed");
            FeedItem feedItem = new FeedItem(feedJsonObject);
            feedDetailView.setFeedDetail(feedItem);
            listView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
            cacheFeed(feedJsonObject);
            commentTotal = feedItem.getComment();
            likeTotal = feedItem.getLikes();
        } else {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            clearFeedCache();
            deleted = true;
        }
        if (jsonObject.has("feedComment")) {
            JSONObject commentObject = jsonObject.optJSONObject("feedComment");
            List<FeedComment> feedCommentList = FeedComment.parseList(commentObject.optJSONArray("list"));
            commentAdapter.addAllItems(feedCommentList);
            listView.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
            int pageSize = commentObject.optInt("pageSize");
            if (feedCommentList != null) {
                if (pageSize > feedCommentList.size()) {
                    commentAdapter.setCheckable(false);
                } else {
                    commentAdapter.setCheckable(true);
                    listView.setCanLoading(true);
                }
            } else {
                commentAdapter.setCheckable(false);
            }
            if (commentAdapter.getCount() == 0) {
                feedDetailView.setNoContentVisible(View.VISIBLE);
                feedDetailView.setNoContentText(getString(R.string.no_comment_simple));
            } else {
                feedDetailView.setNoContentVisible(View.GONE);
            }
        }
        if (jsonObject.has("feedLike")) {
            JSONObject likeJsonObject = jsonObject.optJSONObject("feedLike");
            List<FeedLike> likeList = FeedLike.parseList(likeJsonObject.optJSONArray("list"));
            likeAdapter.addAllItems(likeList);
            int pageSize = likeJsonObject.optInt("pageSize");
            if (likeList != null) {
                if (pageSize > likeList.size()) {
                    likeAdapter.setCheckable(false);
                } else {
                    likeAdapter.setCheckable(true);
                }
            } else {
                likeAdapter.setCheckable(false);
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a comment page and decides whether more can be loaded. A positive pageSize larger
     * than the page's count stops loading; for example, pageSize 20 with 7 items stops it. A zero
     * or missing pageSize keeps loading on, while a null or absent list stops it. The footer is
     * closed on every path.
     */
    private void handleCommentPageResponse(JSONObject pageObject) {
        if (pageObject.has("list")) {
            List<FeedComment> commentList = FeedComment.parseList(pageObject.optJSONArray("list"));
            if (commentList != null) {
                commentAdapter.addAllItems(commentList);
                commentAdapter.notifyDataSetChanged();
                int pageSize = pageObject.optInt("pageSize");
                if (pageSize > 0 && pageSize > commentList.size()) {
                    listView.setCanLoading(false);
                    commentAdapter.setCheckable(false);
                } else {
                    listView.setCanLoading(true);
                    commentAdapter.setCheckable(true);
                }
            } else {
                listView.setCanLoading(false);
                commentAdapter.setCheckable(false);
            }
        } else {
            commentAdapter.setCheckable(false);
            listView.setCanLoading(false);
        }
        listView.onLoadMoreComplete();
    }

    /**
     * Follows the same rules as the comment page, but an empty list is not added. With a positive
     * pageSize an empty page stops loading, because any positive pageSize exceeds 0.
     */
    private void handleLikePageResponse(JSONObject pageObject) {
        if (pageObject.has("list")) {
            List<FeedLike> feedLikes = FeedLike.parseList(pageObject.optJSONArray("list"));
            if (feedLikes != null && !feedLikes.isEmpty()) {
                likeAdapter.addAllItems(feedLikes);
                likeAdapter.notifyDataSetChanged();
            }
            int pageSize = pageObject.optInt("pageSize");
            if (feedLikes == null) {
                listView.setCanLoading(false);
                likeAdapter.setCheckable(false);
            } else if (pageSize > 0 && pageSize > feedLikes.size()) {
                listView.setCanLoading(false);
                likeAdapter.setCheckable(false);
            } else {
                listView.setCanLoading(true);
                likeAdapter.setCheckable(true);
            }
        } else {
            likeAdapter.setCheckable(false);
            listView.setCanLoading(false);
        }
        listView.onLoadMoreComplete();
    }

    @Override
    public void onError(RequestResult result) {
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        String tag = result.getTag();
        if (StringUtil.isEqual(tag, "feed_praise") || StringUtil.isEqual(tag, "feed_praise_cancel")) {
            feedDetailView.setLikeEnabled(true);
        } else if (StringUtil.isEqual(tag, "feed_feedback_pager") || StringUtil.isEqual(tag, "feed_praise_pager")) {
            listView.onLoadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        broadcastFeedResult();
        super.onDestroy();
        loadingView.unregisterNetworkReceiver();
        super.releaseImages();
        setContentView(new View(this));
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSend(EditText editText, View view) {
        String content = editText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            String message = getString(R.string.comment_empty_message);
            if (toast == null) {
                toast = ToastUtil.makeToast(this, message, Toast.LENGTH_SHORT);
            }
            toast.setText(message);
            toast.show();
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("id", feedId);
                data.put("content", content);
                if (commentAdapter.getCount() > 0) {
                    data.put("startId", commentAdapter.getItemId(0));
                } else {
                    data.put("startId", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String loadingMsg = getString(R.string.string_sending);
            requester.requestWithDialog(loadingMsg, "page_feedback_submit", "/sendFeedComment/sendFeedComment.do", data);
        }
    }
}
