/*
 * Holds the settings of one multipart upload: target URL, upload id, files, headers and form
 * params, which UploadTask reads through the protected getters. The URL is resolved once in the
 * constructor, and validateUrl checks it before sending. Files and params are appended in call
 * order, and that is the order in which they are written to the request body.
 */
package com.gartavel.global.uploadservice;

import android.content.Context;

import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UploadRequest {
	private final Context context;
	private final String uploadId;
	private final String url;
	private final ArrayList<FileToUpload> files;
	private final ArrayList<NameValue> headers;
	private final ArrayList<NameValue> params;
	private UploadNotificationConfig notificationConfig;

	private String method = "POST";

	public UploadRequest(Context context,  String uploadId, String url) {
				this.context = context;
		this.uploadId = uploadId;
		notificationConfig = new UploadNotificationConfig();
		// A URL without an http or https scheme is treated as a path on the app server, e.g.
		// "/upload" becomes the session server URL followed by "/upload"; the session is read only
		// here.
		if (url.startsWith("http://")||url.startsWith("https://")){
			this.url=url;
		}else {
			this.url=AppSession.getInstance().getServerUrl()+url;
		}
		files = new ArrayList<FileToUpload>();
		headers = new ArrayList<NameValue>();
		params = new ArrayList<NameValue>();
	}

	/**
	 * 检查服务器地址是否正确
	 *
	 * @throws MalformedURLException
	 */
	public void validateUrl() throws MalformedURLException {
		if ((url == null) || ("".equals(url))) {
			throw new IllegalArgumentException(
					"Request URL cannot be either null or empty");
		}
		// Only the "http" prefix is checked, so both schemes pass; the URL constructor then throws
		// MalformedURLException for anything it cannot parse.
		if (!url.startsWith("http")) {
			throw new IllegalArgumentException(
					"Specify either http:// or https:// as protocol");
		}
		new URL(url);
	}

	public void addFile(String localPath, String field, String fileName, String contentType) {
        Logger.d(localPath);
		files.add(new FileToUpload(localPath, field, fileName, contentType));
	}

	public void addParam(String name, String value) {
		params.add(new NameValue(name, value));
	}

	protected String getMethod() {
		return method;
	}

	protected String getUploadId() {
		return uploadId;
	}

	protected String getUrl() {
		return url;
	}

	/**
	 * The live lists are returned, not copies, so changes made through them affect what is sent.
	 */
	protected ArrayList<FileToUpload> getFiles() {
		return files;
	}

	protected ArrayList<NameValue> getHeaders() {
		return headers;
	}

	protected ArrayList<NameValue> getParams() {
		return params;
	}

	protected Context getContext() {
		return context;
	}
}
