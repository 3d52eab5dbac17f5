/*
 * Rebuilds UploadNotificationConfig objects from a Parcel by passing the parcel to the config's
 * Parcel constructor, and builds typed config arrays; the raw Creator methods only delegate to
 * these typed helpers.
 */
package com.gartavel.global.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadNotificationConfigCreator
 implements Parcelable.Creator
{
    public UploadNotificationConfig readConfig(Parcel parcel)
    {
        return new UploadNotificationConfig(parcel);
    }

    public UploadNotificationConfig[] newConfigArray(int i)
    {
        return new UploadNotificationConfig[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return newConfigArray(i);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readConfig(parcel);
    }
}
