/*
 * Tag record with ids, name, route, image, description, type, kind and two subscription flags,
 * Parcelable for passing between Android components. Its parcel order differs from the declaration
 * order.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Tag extends BaseModel implements Parcelable{

    public int id;
    public int sid;
    public String name;
    public String urlroute;
    public String img;
    public String desc;
    public int type;
    public boolean issub;
    public boolean enablesub;
    public int     kind;

    public Tag(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them; sid and desc come last even though
     * sid is declared second.
     */
    protected Tag(Parcel in) {
        id = in.readInt();
        name = in.readString();
        urlroute = in.readString();
        img = in.readString();
        type = in.readInt();
        issub = in.readByte() != 0;
        enablesub = in.readByte() != 0;
        kind = in.readInt();
        sid = in.readInt();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(urlroute);
        dest.writeString(img);
        dest.writeInt(type);
        dest.writeByte((byte) (issub ? 1 : 0));
        // Each boolean takes one byte, 1 for true and 0 for false, and is read back with != 0.
        dest.writeByte((byte) (enablesub ? 1 : 0));
        dest.writeInt(kind);
        dest.writeInt(sid);
        dest.writeString(desc);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
