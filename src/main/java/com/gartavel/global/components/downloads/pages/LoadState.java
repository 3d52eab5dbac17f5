/*
 * Four load states: Success, Loading, Error and None.
 */
package com.gartavel.global.components.downloads.pages;

public enum LoadState {
	Success,Loading,Error,None
}
