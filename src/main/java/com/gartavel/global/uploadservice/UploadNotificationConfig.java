package com.gartavel.global.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification settings of an upload. UploadRequest creates one per request; nothing reads a
 * setting from it, so it carries none.
 */
public class UploadNotificationConfig implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UploadNotificationConfigCreator();

	public UploadNotificationConfig() {
	}

	UploadNotificationConfig(Parcel parcel) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
