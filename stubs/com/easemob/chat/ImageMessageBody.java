// Stand-in for the Easemob chat SDK's ImageMessageBody: a picture file (see FileMessageBody).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    ImageMessageBody(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator<ImageMessageBody>() {
        @Override
        public ImageMessageBody createFromParcel(Parcel in) {
            return new ImageMessageBody(in);
        }

        @Override
        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };
}
