/*
 * Subtype of DownloadException that only passes its message upward.
 */
package com.gartavel.global.components.downloads.error;

public class NoMemoryException extends DownloadException {

	public NoMemoryException(String detailMessage) {
		super(detailMessage);
	}

}
