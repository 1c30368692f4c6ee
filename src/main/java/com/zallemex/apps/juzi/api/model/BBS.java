/*
 * Holds one post item (type, text, picture, audio path with a float duration, html and a
 * compressed picture) and makes it Parcelable so it can be passed between Android components. The
 * Parcel constructor and writeToParcel walk the fields in one shared order.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class BBS extends BaseModel implements Parcelable {
    public int type;
    public String content;
    public String pic;
    public String audioPath;
    public float duraton;
    public String html;
    /**
     * Starts as null; writeString and readString carry a null through the parcel unchanged.
     */
    public String compressPic=null;

    public BBS(){}

    /**
     * Builds an audio entry; content, pic and html stay null.
     */
    public BBS(int type, String audioPath, float duraton) {
        this.type = type;
        this.audioPath = audioPath;
        this.duraton = duraton;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later value.
     */
    protected BBS(Parcel in) {
        type = in.readInt();
        content = in.readString();
        pic = in.readString();
        audioPath = in.readString();
        duraton = in.readFloat();
        html = in.readString();
        compressPic = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(pic);
        dest.writeString(audioPath);
        dest.writeFloat(duraton);
        dest.writeString(html);
        dest.writeString(compressPic);
    }

    public static final Creator<BBS> CREATOR = new Creator<BBS>() {
        @Override
        public BBS createFromParcel(Parcel in) {
            return new BBS(in);
        }

        @Override
        public BBS[] newArray(int size) {
            return new BBS[size];
        }
    };
}
