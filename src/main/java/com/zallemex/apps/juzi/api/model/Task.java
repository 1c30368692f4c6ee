/*
 * Task record with an id, title, credits, status, route type, icon, descriptions, a done flag and
 * a data type, Parcelable so tasks can be passed between Android components. Both parcel methods
 * use the same field order, ending with data_type.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Task extends BaseModel implements Parcelable {
    public int id;
    public String title;
    public int credits;
    public int status;
    public int route_type;
    public String icon;
    public String desc_title;
    public boolean done;
    public String desc;

    /**
     * Defaults to 0 and is written and read last in the parcel.
     */
    public int data_type=0;

    /**
     * There is no public constructor, so ordinary construction outside the package and subclasses
     * goes through CREATOR.
     */
    protected Task(Parcel in) {
        id = in.readInt();
        title = in.readString();
        credits = in.readInt();
        status = in.readInt();
        route_type = in.readInt();
        icon = in.readString();
        desc_title = in.readString();
        done = in.readByte() != 0;
        desc = in.readString();
        data_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(credits);
        dest.writeInt(status);
        dest.writeInt(route_type);
        dest.writeString(icon);
        dest.writeString(desc_title);
        // done travels as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (done ? 1 : 0));
        dest.writeString(desc);
        dest.writeInt(data_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
