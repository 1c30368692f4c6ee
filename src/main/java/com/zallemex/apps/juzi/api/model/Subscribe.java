/*
 * Represents a subscribed item, passed between screens as a Parcelable.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

/**
 * 订阅内容的信息, 随 SubData 一起打包传递.
 */
public class Subscribe extends BaseModel implements Parcelable {
    public int id;
    public String name;

    public Subscribe() {
    }

    /**
     * Reads id and then name, the order writeToParcel writes them; changing one order without the
     * other swaps or corrupts the fields.
     */
    protected Subscribe(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<Subscribe> CREATOR = new Creator<Subscribe>() {
        @Override
        public Subscribe createFromParcel(Parcel in) {
            return new Subscribe(in);
        }

        @Override
        public Subscribe[] newArray(int size) {
            return new Subscribe[size];
        }
    };
}
