/*
 * Describes one navigation tab (id, name, flag, picture) that can be passed through a Parcel, with
 * a few reserved ids as constants. Equality and hashing use only id, so tabs with the same id
 * match in sets, maps and list lookups whatever their name or picture.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class NavigationTab extends BaseModel implements Parcelable {
	public final static int HOME = 0;
    // 收藏栏目id
    public final static int FAVORITE = -1;
    public final static int GIF = 91;

    public int id;
    public String name;
    public int flag;
    public String pic;
    /**
     * Sets id to -1, the same value as FAVORITE, so an unfilled tab compares equal to the favorite
     * tab.
     */
    public NavigationTab(){
        this.id = -1;
    }

    protected NavigationTab(Parcel in) {
        id = in.readInt();
        name = in.readString();
        flag = in.readInt();
        pic = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(flag);
        dest.writeString(pic);
    }

    public static final Creator<NavigationTab> CREATOR = new Creator<NavigationTab>() {
        @Override
        public NavigationTab createFromParcel(Parcel in) {
            return new NavigationTab(in);
        }

        @Override
        public NavigationTab[] newArray(int size) {
            return new NavigationTab[size];
        }
    };

    @Override
    public boolean equals(Object o){
        // Compares by id alone; name, flag and pic are ignored, and subclass instances pass the
        // instanceof check too.
        if (this == o) return true;
        if (!(o instanceof NavigationTab)) return false;
        NavigationTab tab = (NavigationTab) o;
        return (id == tab.id);
    }

    @Override
    public int hashCode(){
        // Returns id itself so tabs that are equal always hash the same, as equals requires.
        return id;
    }
}
