/*
 * Enumerates kinds of download failure, plus a None value.
 */
package com.gartavel.global.components.downloads.error;

public enum DownloadError {
	None,
	NetworkError,
	NoMemoryError,
	DownloadPauseError,
	FileAlreadyExistError,
	IOError;
}
