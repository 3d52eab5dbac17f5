package com.gartavel.global.uploadservice;

import java.io.UnsupportedEncodingException;

/**
 * A request header or a form parameter of an UploadRequest.
 */
class NameValue {
	private final String name;
	private final String value;

	NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	String getName() {
		return name;
	}

	String getValue() {
		return value;
	}

	/**
	 * The form part after the boundary line: its header, a blank line and the value.
	 */
	byte[] getMultipartBytes() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		builder.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
		builder.append(value);
		return builder.toString().getBytes("UTF-8");
	}
}
