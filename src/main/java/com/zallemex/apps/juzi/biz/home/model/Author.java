/*
 * Holds an author's id, name, picture and link, and is parcelable so it can be written inside an
 * Article. writeToParcel writes id, name, pic and urlroute in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package com.zallemex.apps.juzi.biz.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

public class Author extends BaseModel implements Parcelable {
    public int id;
    public String name;
    public String pic;
    public String urlroute;

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        public Author readAuthor(Parcel source) {
            return new Author(source);
        }

        public Author[] newAuthorArray(int size) {
            return new Author[size];
        }

        @Override
        public Author createFromParcel(Parcel source) {
            return readAuthor(source);
        }

        @Override
        public Author[] newArray(int size) {
            return newAuthorArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in Author(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.urlroute);
    }

    public Author() {
    }

    protected Author(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.urlroute = in.readString();
    }
}
