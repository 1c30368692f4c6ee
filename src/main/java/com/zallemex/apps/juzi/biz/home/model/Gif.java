package com.zallemex.apps.juzi.biz.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

/**
 * Parcelable GIF of a feed card: the still picture (pic), the animated file (url), its size and
 * the share thumbnails. Parcel order: width, height, pic, url, thumb, thumb_jpg.
 */
public class Gif extends BaseModel implements Parcelable {
    public int width;
    public int height;
    public String pic;
    public String url;
    public String thumb;
    public String thumb_jpg;

    public static final Creator<Gif> CREATOR = new Creator<Gif>() {
        @Override
        public Gif createFromParcel(Parcel source) {
            return new Gif(source);
        }

        @Override
        public Gif[] newArray(int size) {
            return new Gif[size];
        }
    };

    public Gif() {
    }

    protected Gif(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.pic = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        this.thumb_jpg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.pic);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        dest.writeString(this.thumb_jpg);
    }
}
