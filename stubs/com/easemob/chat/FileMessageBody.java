// Stand-in for the Easemob chat SDK's FileMessageBody: the base of bodies that carry a file
// (image, video, plain file): its name, the local path, the remote URL it is fetched from
// (HttpFileManager) and the share secret sent as the "share-secret" header. Parcelable, so a
// screen can hand it on in an Intent ("msgbody").
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Parcelable {

    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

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
        secret = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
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
        dest.writeString(secret);
    }
}
