// Stand-in for the Easemob chat SDK's VideoMessageBody: a video file (see FileMessageBody); the
// thumbnail, length and size it is made with are not kept.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        super(videoFile);
    }

    VideoMessageBody(Parcel in) {
        super(in);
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
