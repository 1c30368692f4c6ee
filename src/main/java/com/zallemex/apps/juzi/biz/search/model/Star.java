/*
 * Holds a star's profile and praise fields and lets instances move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types, because a parcel carries no field names. CREATOR is the entry point the
 * platform uses to rebuild single instances and arrays.
 */
package com.zallemex.apps.juzi.biz.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Star extends BaseModel implements Parcelable {

    public int praise;
    public String name;
    public String portrait;
    public String pic;
    public int id;
    public boolean issub = false;
    public String description;
    public String ename;
    public String engname;
    public boolean is_praised;
    public String urlroute;
    public int praised_num;
    public int stype;

    public Star() {
    }

    protected Star(Parcel in) {
        praise = in.readInt();
        name = in.readString();
        portrait = in.readString();
        pic = in.readString();
        id = in.readInt();
        // Booleans travel as one byte: written as 1 or 0, and read back as true for any non-zero
        // value.
        issub = in.readByte() != 0;

        description = in.readString();
        ename = in.readString();
        engname = in.readString();
        is_praised = in.readByte() != 0;
        urlroute = in.readString();
        praised_num = in.readInt();
        stype = in.readInt();
    }

    public static final Creator<Star> CREATOR = new Creator<Star>() {
        @Override
        public Star createFromParcel(Parcel in) {
            return new Star(in);
        }

        @Override
        public Star[] newArray(int size) {
            return new Star[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no special objects, such as file descriptors, are inside the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(praise);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(pic);
        dest.writeInt(id);
        dest.writeByte((byte) (issub ? 1 : 0));

        dest.writeString(description);
        dest.writeString(ename);
        dest.writeString(engname);
        dest.writeByte((byte) (is_praised ? 1 : 0));
        dest.writeString(urlroute);
        dest.writeInt(praised_num);
        dest.writeInt(stype);
    }
}
