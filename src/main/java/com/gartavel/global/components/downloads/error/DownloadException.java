/*
 * Checked exception with a detail message, extended by the other download exceptions.
 */
package com.gartavel.global.components.downloads.error;

public class DownloadException extends Exception {

	public DownloadException(String detailMessage) {
		super(detailMessage);
	}

}
