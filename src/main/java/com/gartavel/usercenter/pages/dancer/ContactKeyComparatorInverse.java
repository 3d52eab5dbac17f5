/*
 * Orders ContactEntry objects by getNickNameEn, with the two special keys swapped relative to
 * ContactKeyComparator. "@" sorts before every other key and "#" after every other key; the rest
 * follow String.compareTo.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.global.model.ContactEntry;

import java.util.Comparator;

class ContactKeyComparatorInverse implements Comparator {
    final DancersActivity activity;

    ContactKeyComparatorInverse(DancersActivity activity) {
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
        // Example: the keys "#", "B", "@" sort to "@", "B", "#".
        if (lhsKey.equals("@") || rhsKey.equals("#"))
            return -1;
        if (lhsKey.equals("#") || rhsKey.equals("@"))
            return 1;
        return lhsKey.compareTo(rhsKey);
    }
}
