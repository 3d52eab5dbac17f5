/*
 * Tells whether content belongs to the current user (Self) or to someone else (Other).
 */
package com.gartavel.global.model;

public enum OwnerType {

    /**
     * 其他人
     */
    Other,

    /**
     * 自己
     */
    Self
}
