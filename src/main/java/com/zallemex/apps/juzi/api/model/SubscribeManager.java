/*
 * Describes a subscribable entry with an id, route, name, type, images and a subscribed flag, and
 * implements Parcelable so it can be handed between Android components. The read and write sides
 * walk the fields in the same order.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class SubscribeManager extends BaseModel implements Parcelable {

	public int id;
	public String urlroute;
	public String name;
	public int type;
	public String pic;
	public boolean issub;
	public String engname;
	public String portrait;
	
	public SubscribeManager() {
	}

    /**
     * Reads id, urlroute, name, type, pic, issub, engname, portrait, mirroring writeToParcel;
     * reordering only one side corrupts every field after the change.
     */
    protected SubscribeManager(Parcel in) {
        id = in.readInt();
        urlroute = in.readString();
        name = in.readString();
        type = in.readInt();
        pic = in.readString();
        issub = in.readByte() != 0;
        engname = in.readString();
        portrait = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(urlroute);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(pic);
        // issub is stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (issub ? 1 : 0));
        dest.writeString(engname);
        dest.writeString(portrait);
    }

    public static final Creator<SubscribeManager> CREATOR = new Creator<SubscribeManager>() {
        @Override
        public SubscribeManager createFromParcel(Parcel in) {
            return new SubscribeManager(in);
        }

        @Override
        public SubscribeManager[] newArray(int size) {
            return new SubscribeManager[size];
        }
    };
}
