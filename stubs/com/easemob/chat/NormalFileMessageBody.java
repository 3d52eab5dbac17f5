// Stand-in for the Easemob chat SDK's NormalFileMessageBody: any file sent in a chat (see
// FileMessageBody).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

    public NormalFileMessageBody(File file) {
        super(file);
    }

    NormalFileMessageBody(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
        @Override
        public NormalFileMessageBody createFromParcel(Parcel in) {
            return new NormalFileMessageBody(in);
        }

        @Override
        public NormalFileMessageBody[] newArray(int size) {
            return new NormalFileMessageBody[size];
        }
    };
}
