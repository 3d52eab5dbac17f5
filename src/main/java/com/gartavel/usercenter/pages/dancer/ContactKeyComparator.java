/*
 * Orders ContactEntry objects by their getNickNameEn key. The whole key "#" sorts before every
 * other key and "@" after every other key; all remaining keys follow String.compareTo order.
 * DancersActivity uses it to sort both the stored list and the filtered list.
 */
package com.gartavel.usercenter.pages.dancer;

import com.gartavel.global.model.ContactEntry;

import java.util.Comparator;

class ContactKeyComparator implements Comparator {
    final DancersActivity activity;

    ContactKeyComparator(DancersActivity activity) {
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
        if (lhsKey.equals("@") || rhsKey.equals("#"))
            return 1;
        if (lhsKey.equals("#") || rhsKey.equals("@"))
            return -1;
        return lhsKey.compareTo(rhsKey);
    }
}
