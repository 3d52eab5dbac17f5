/*
 * Subtype of DownloadException that only passes its message upward.
 */
package com.gartavel.global.components.downloads.error;

public class FileAlreadyExistException extends DownloadException {

	public FileAlreadyExistException(String detailMessage) {
		super(detailMessage);
	}

}
