/*
 * Holds one image's links, size, note, text and saved flag, and is parcelable so that Article can
 * write its gallery with writeTypedList and rebuild it with Img.CREATOR. writeToParcel and the
 * Parcel constructor handle the ten fields in the same order, and that order must be kept in step.
 */
package com.zallemex.apps.juzi.biz.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Img extends BaseModel implements Parcelable {
    public String pic;
    public String img;
    public String src;
    public int width;
    public int height;
    public String note;
    public String gifstatic;
    public String thumb;
    public String description;
    public boolean isSave;

    public static final Creator<Img> CREATOR = new Creator<Img>() {
        public Img readImg(Parcel source) {
            return new Img(source);
        }

        public Img[] newImgArray(int size) {
            return new Img[size];
        }

        @Override
        public Img createFromParcel(Parcel source) {
            return readImg(source);
        }

        @Override
        public Img[] newArray(int size) {
            return newImgArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pic, img, src, width, height, note, gifstatic, thumb, description,
        // isSave must match the reads in Img(Parcel).
        dest.writeString(this.pic);
        dest.writeString(this.img);
        dest.writeString(this.src);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.note);
        dest.writeString(this.gifstatic);
        dest.writeString(this.thumb);
        dest.writeString(this.description);
        // isSave becomes one byte, 1 or 0, and is decoded as "not 0" when read.
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
    }

    public Img() {
    }

    protected Img(Parcel in) {
        this.pic = in.readString();
        this.img = in.readString();
        this.src = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.note = in.readString();
        this.gifstatic = in.readString();
        this.thumb = in.readString();
        this.description = in.readString();
        // Any byte other than 0 reads back as true.
        this.isSave = in.readByte() != 0;
    }
}
