/*
 * Holds splash-screen data (a route string, several image strings, an advertise flag and id) and
 * implements Parcelable so it can be nested inside SystemConfig's parcel. Field order in the
 * Parcel constructor and in writeToParcel must stay identical.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Splash extends BaseModel implements Parcelable {
    public String urlroute;
    public String splash_m;
    public String splash_h;
    public String splash_n;
    public String splash;
    public boolean advertise;
    public int advertise_id;

    public Splash() {
    }

    protected Splash(Parcel in) {
        urlroute = in.readString();
        splash_m = in.readString();
        splash_h = in.readString();
        splash_n = in.readString();
        splash = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true.
        advertise = in.readByte() != 0;
        advertise_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlroute);
        dest.writeString(splash_m);
        dest.writeString(splash_h);
        dest.writeString(splash_n);
        dest.writeString(splash);
        // Writes 1 for true and 0 for false, matching the != 0 check on the read side.
        dest.writeByte((byte) (advertise ? 1 : 0));
        dest.writeInt(advertise_id);
    }

    public static final Creator<Splash> CREATOR = new Creator<Splash>() {
        @Override
        public Splash createFromParcel(Parcel in) {
            return new Splash(in);
        }

        @Override
        public Splash[] newArray(int size) {
            return new Splash[size];
        }
    };
}
