/*
 * Bulk selection command: DELTEALL selects every row, DELTENONE clears all, and NONE leaves rows
 * individual.
 */
package com.gartavel.usercenter.pages.myVideo.adapter;

public enum SelectMode
{
    DELTEALL,
    DELTENONE,
    NONE;
}
