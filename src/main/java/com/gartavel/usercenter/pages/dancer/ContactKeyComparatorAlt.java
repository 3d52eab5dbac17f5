/*
 * Orders ContactEntry objects by getNickNameEn exactly as ContactKeyComparator does: "#" first,
 * "@" last, the rest by String.compareTo. DancersActivity.parseFriends uses it on the list fetched
 * from the server.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.global.model.ContactEntry;

import java.util.Comparator;

class ContactKeyComparatorAlt implements Comparator {

    final DancersActivity activity;

    ContactKeyComparatorAlt(DancersActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareEntries((ContactEntry) lhs, (ContactEntry) rhs);
    }

    public int compareEntries(ContactEntry lhs, ContactEntry rhs) {
        String lhsKey = lhs.getNickNameEn();
        String rhsKey = rhs.getNickNameEn();
        if (lhsKey.equals(rhsKey))
            return 0;
        // Example: the keys "@", "B", "#" sort to "#", "B", "@".
        if (lhsKey.equals("@") || rhsKey.equals("#"))
            return 1;
        if (lhsKey.equals("#") || rhsKey.equals("@"))
            return -1;
        return lhsKey.compareTo(rhsKey);
    }
}
