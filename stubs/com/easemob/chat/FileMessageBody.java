// Stand-in for the Easemob chat SDK's FileMessageBody: the base of bodies that carry a file
// (image, video, plain file): its name, the local path and the remote URL it is fetched from
// (HttpFileManager); it has no share secret (the "share-secret" header). Parcelable, so a
// screen can hand it on in an Intent ("msgbody").
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Parcelable {

    String fileName;
    String localUrl;
    String remoteUrl;

    FileMessageBody(File localFile) {
        if (localFile != null) {
            fileName = localFile.getName();
            localUrl = localFile.getAbsolutePath();
        }
    }

    FileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
    }
}
