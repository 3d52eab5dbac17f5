/*
 * Plain data holder for one splash entry (image address, target address, title and a start time),
 * with a getter and setter for each of its four package-private fields and no checks.
 */
package com.gartavel.main.pages.splash.model;

/**
 * 启动图实体类
 */
public class SplashItem {

	String imageUrl;
	String targetUrl;
	String title;
	long startTime;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
