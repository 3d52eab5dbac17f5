/*
 * Selects whether a search request shows a progress dialog (FIRSTSEARCH) or runs quietly. It is
 * passed around as its ordinal.
 */
package com.gartavel.usercenter.pages.addContact;

enum SearchMode {
	FIRSTSEARCH, UPLOADRESULT;
}
