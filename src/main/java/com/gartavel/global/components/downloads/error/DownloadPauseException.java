/*
 * Subtype of DownloadException that only passes its message upward.
 */
package com.gartavel.global.components.downloads.error;

public class DownloadPauseException extends DownloadException {

	public DownloadPauseException(String detailMessage) {
		super(detailMessage);
	}

}
