/*
 * Profile record for a star, with names, images, birth details, weekly bonus, subscription and
 * sign-in flags, rank, a module list and share fields. It is Parcelable so it can move between
 * Android components. The Parcel constructor and writeToParcel share one field order, which
 * differs from the declaration order at the end: there the share fields run txtlead, img, url,
 * title.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

public class StarInfo extends BaseModel implements Parcelable{

    public int id;
    public String name;
    /**
     * engname and nickname start as empty strings, so a default-constructed object yields ""
     * rather than null for them.
     */
    public String engname = "";
    public String nickname= "";
    public String portrait;
    public String bgpic;
    public String bir;
    public String description;
    public int week_bonus;
    public int subtype;
    public int subid;
    public boolean is_signin=false;
    public String sw;
    public boolean sub=false;
    public  String bir_place;
    public  String country;
    public  String bloodtype;
    public  String starsign;
    public  String height;
    public  String weight;
    public  int    rank;
    /**
     * Parceled as a string list; a null list is written as null and reads back as null.
     */
    public ArrayList<String> module;

    public String share_title;
    public String share_url;
    public String share_img;
    public String share_txtlead;

    public StarInfo() {
    }

    protected StarInfo(Parcel in) {
        // Explicit call to BaseModel's no-argument constructor, which would run implicitly anyway.
        super();
        id = in.readInt();
        name = in.readString();
        engname = in.readString();
        nickname = in.readString();
        portrait = in.readString();
        bgpic = in.readString();
        bir = in.readString();
        description = in.readString();
        week_bonus = in.readInt();
        subtype = in.readInt();
        subid = in.readInt();
        is_signin = in.readByte() != 0;
        sw = in.readString();
        sub = in.readByte() != 0;
        bir_place = in.readString();
        country = in.readString();
        bloodtype = in.readString();
        starsign = in.readString();
        height = in.readString();
        weight = in.readString();
        rank = in.readInt();
        module = in.createStringArrayList();
        // Share fields are read in the reverse of their declaration order, exactly as
        // writeToParcel writes them; keep both sides in step when adding a field.
        share_txtlead = in.readString();
        share_img = in.readString();
        share_url = in.readString();
        share_title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(engname);
        dest.writeString(nickname);
        dest.writeString(portrait);
        dest.writeString(bgpic);
        dest.writeString(bir);
        dest.writeString(description);
        dest.writeInt(week_bonus);
        dest.writeInt(subtype);
        dest.writeInt(subid);
        // Booleans become single bytes, 1 or 0, decoded by the != 0 checks in the Parcel
        // constructor.
        dest.writeByte((byte) (is_signin ? 1 : 0));
        dest.writeString(sw);
        dest.writeByte((byte) (sub ? 1 : 0));
        dest.writeString(bir_place);
        dest.writeString(country);
        dest.writeString(bloodtype);
        dest.writeString(starsign);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeInt(rank);
        dest.writeStringList(module);
        dest.writeString(share_txtlead);
        dest.writeString(share_img);
        dest.writeString(share_url);
        dest.writeString(share_title);
    }

    public static final Creator<StarInfo> CREATOR = new Creator<StarInfo>() {
        @Override
        public StarInfo createFromParcel(Parcel in) {
            return new StarInfo(in);
        }

        @Override
        public StarInfo[] newArray(int size) {
            return new StarInfo[size];
        }
    };
}
