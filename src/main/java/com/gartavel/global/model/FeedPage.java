/*
 * Holds one parsed page of feeds: the feed list, a map from user id to profile, a set of feed ids,
 * the page size, the result size and a newMessage string that starts as "0". Feed.parsePage fills
 * every part.
 */
package com.gartavel.global.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class FeedPage {

    private String newMessage;

    private int pageSize;

    private int resultSize;

    private LinkedList list;

    private HashMap map;

    private HashSet set;

    public FeedPage() {
        this.newMessage = "0";
    }

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * True when the reply returned exactly as many results as the page size, such as 20 of 20. A
     * fresh page, with both values at 0, also counts as full.
     */
    public boolean isFull() {
        return this.pageSize == this.resultSize;
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
    }

    public LinkedList getList() {
        return list;
    }

    public void setList(LinkedList list) {
        this.list = list;
    }

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

    public HashSet getSet() {
        return set;
    }

    public void setSet(HashSet set) {
        this.set = set;
    }
}
