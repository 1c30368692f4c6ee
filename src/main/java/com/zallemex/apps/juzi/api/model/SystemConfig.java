/*
 * Bundles the app's startup settings (splash, polling, upgrade info, a config model and several
 * user flags) into one Parcelable object. Splash is parceled through its own Creator, while
 * polling, upgrade and config go through Java serialization, so those three types are
 * Serializable.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.juzi.biz.setting.model.ConfigModel;
import com.zallemex.library.network.model.BaseModel;

/**
 * Parcel order is splash, polling, is_init_sub, shequ_user, upgrade, user_switch, config, sys_user.
 * config comes after user_switch even though it is declared second.
 */
public class SystemConfig extends BaseModel implements Parcelable{
    public Splash splash;
    public com.zallemex.apps.juzi.biz.setting.model.ConfigModel config;
    public Polling polling;
    public boolean is_init_sub;
    public boolean shequ_user;
    public Upgrade upgrade;
    public int user_switch;
    public boolean sys_user;


    public SystemConfig(){

    }

    protected SystemConfig(Parcel in) {
        // Uses Splash's class loader so the nested Parcelable's Creator can be found; a null
        // splash written by writeParcelable reads back as null.
        splash = in.readParcelable(Splash.class.getClassLoader());
        // Each cast must match the type written at that position; reading out of order throws
        // ClassCastException or misreads later fields.
        polling = (Polling) in.readSerializable();
        is_init_sub = in.readByte() != 0;
        shequ_user = in.readByte() != 0;
        upgrade = (Upgrade) in.readSerializable();
        user_switch = in.readInt();
        config = (ConfigModel) in.readSerializable();
        sys_user = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on to the nested Splash.writeToParcel.
        dest.writeParcelable(splash, flags);
        dest.writeSerializable(polling);
        dest.writeByte((byte) (is_init_sub ? 1 : 0));
        dest.writeByte((byte) (shequ_user ? 1 : 0));
        dest.writeSerializable(upgrade);
        dest.writeInt(user_switch);
        dest.writeSerializable(config);
        dest.writeByte((byte) (sys_user ? 1 : 0));
    }

    public static final Creator<SystemConfig> CREATOR = new Creator<SystemConfig>() {
        @Override
        public SystemConfig createFromParcel(Parcel in) {
            return new SystemConfig(in);
        }

        @Override
        public SystemConfig[] newArray(int size) {
            return new SystemConfig[size];
        }
    };
}
