/*
 * Category of an article that can travel in a Parcel, so it can be passed through Intents and
 * Bundles.
 */
package com.zallemex.apps.juzi.biz.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

/**
 * Parcelable category of an article. writeToParcel and the Parcel constructor keep the same order
 * (id, name, pic, urlroute).
 */
public class Cat extends BaseModel implements Parcelable {
    public int id;
    public String name;
    public String pic;
    public String urlroute;

    /**
     * Android looks up this static CREATOR to rebuild Cat objects and arrays from a Parcel.
     */
    public static final Creator<Cat> CREATOR = new Creator<Cat>() {
        @Override
        public Cat createFromParcel(Parcel source) {
            return new Cat(source);
        }

        @Override
        public Cat[] newArray(int size) {
            return new Cat[size];
        }
    };

    public Cat() {
    }

    /**
     * Reading out of order would misassign fields, e.g. name would receive the pic string.
     */
    protected Cat(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.urlroute = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings may be null, since Parcel.writeString stores null and readString returns it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.urlroute);
    }
}
