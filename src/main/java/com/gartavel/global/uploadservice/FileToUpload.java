package com.gartavel.global.uploadservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * One file part of an UploadRequest: the local file, the form field it is sent under and the file
 * name the server sees. UploadTask may swap the file for a compressed copy before sending.
 */
class FileToUpload {
	private File file;
	private final String fieldName;
	private final String fileName;
	private final String contentType;

	FileToUpload(String localPath, String fieldName, String fileName, String contentType) {
		this.file = new File(localPath);
		this.fieldName = fieldName;
		this.fileName = fileName;
		// Callers pass null when they do not know the type.
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}

	File getFile() {
		return file;
	}

	void setFile(File file) {
		this.file = file;
	}

	/**
	 * The part headers written after the boundary line, ending with the blank line before the data.
	 */
	byte[] getMultipartHeader() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		builder.append("Content-Disposition: form-data; name=\"").append(fieldName)
				.append("\"; filename=\"").append(fileName).append("\"\r\n");
		builder.append("Content-Type: ").append(contentType).append("\r\n\r\n");
		return builder.toString().getBytes("UTF-8");
	}

	InputStream getStream() throws FileNotFoundException {
		return new FileInputStream(file);
	}

	long length() {
		return file.length();
	}
}
