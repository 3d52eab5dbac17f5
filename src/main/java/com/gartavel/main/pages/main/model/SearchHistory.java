/*
 * Keeps search terms as a stack backed by a LinkedList. push appends at the end and allows
 * duplicates. pop and peek work on the last entry, and keepFirst trims the history back to the
 * oldest entry.
 */
package com.gartavel.main.pages.main.model;

import java.util.LinkedList;

public class SearchHistory {

    private LinkedList history = new LinkedList();

    /**
     * Returns the internal list itself, so any change the caller makes also changes this history.
     */
    public LinkedList getItems() {
        return history;
    }

    public void push(String item) {
        history.add(item);
    }

    public void pop() {
        if (history.size() > 0) {
            history.removeLast();
        }
    }

    public void remove(String item) {
        if (history != null) {
            history.remove(item);
        }
    }

    public boolean contains(String value) {
        return history != null && history.contains(value);
    }

    public void keepFirst() {
        if (history.size() > 0) {
            String first = (String)history.getFirst();
            history.clear();
            history.add(first);
        }
    }

    /**
     * Returns null for an empty history instead of throwing.
     */
    public String peek() {
        return history.size() > 0 ? (String)history.getLast() : null;
    }

    public boolean isSingle() {
        return history != null && history.size() == 1;
    }

}
