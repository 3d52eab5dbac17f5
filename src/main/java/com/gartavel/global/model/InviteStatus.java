/*
 * Two invitation states: BEINVITEED, and AGREED for an invitation that has been accepted.
 */
package com.gartavel.global.model;

public enum InviteStatus {
    BEINVITEED,

    /**
     * 已经同意好友邀请
     */
    AGREED

}
