// Stand-in for the Easemob chat SDK's VideoMessageBody: a video file with its thumbnail, its
// length in seconds and its file size (see FileMessageBody).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private String localThumb;
    private String thumbnailUrl;
    private int length;
    private long fileLength;

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    VideoMessageBody(Parcel in) {
        super(in);
        localThumb = in.readString();
        thumbnailUrl = in.readString();
        length = in.readInt();
        fileLength = in.readLong();
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getFileLength() {
        return fileLength;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localThumb);
        dest.writeString(thumbnailUrl);
        dest.writeInt(length);
        dest.writeLong(fileLength);
    }

    public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Parcelable.Creator<VideoMessageBody>() {
        @Override
        public VideoMessageBody createFromParcel(Parcel in) {
            return new VideoMessageBody(in);
        }

        @Override
        public VideoMessageBody[] newArray(int size) {
            return new VideoMessageBody[size];
        }
    };
}
