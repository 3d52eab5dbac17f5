package com.gartavel.global.model;

/**
 * The kinds of user action on a feed post: none, like or comment.
 */
public enum FeedAction {

    Non,

    /**
     * 喜欢
     */
    Like,

    /**
     * 评论
     */
    Comment
}
