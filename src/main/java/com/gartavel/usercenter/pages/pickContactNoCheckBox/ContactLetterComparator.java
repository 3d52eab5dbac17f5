/*
 * Orders contacts by the string from getNickNameEn: equal strings tie, "#" comes before any other
 * string, and the rest follow String.compareTo.
 */
package com.gartavel.usercenter.pages.pickContactNoCheckBox;

import com.gartavel.global.model.ContactEntry;

import java.util.Comparator;

/**
 * By index letter, '#' first, as the friend list orders them.
 */
class ContactLetterComparator implements Comparator<ContactEntry> {

	@Override
	public int compare(ContactEntry lhs, ContactEntry rhs) {
		if (lhs.getNickNameEn().equals(rhs.getNickNameEn()))
			return 0;
		if (lhs.getNickNameEn().equals("#"))
			return -1;
		if (rhs.getNickNameEn().equals("#"))
			return 1;
		return lhs.getNickNameEn().compareTo(rhs.getNickNameEn());
	}
}
