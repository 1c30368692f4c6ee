/*
 * A feed item that carries an article's display text, image links, counters and flags, where the
 * flags decide how the item is shown and which screen opens it. Android can pass it between
 * components by writing it to a Parcel and rebuilding it through CREATOR. The Parcel is read back
 * by position, so writeToParcel and the Parcel constructor must keep the same field order.
 * Equality and hashing use only id, so two instances with the same id but different content count
 * as the same item in sets, maps and list lookups.
 */
package com.zallemex.apps.juzi.biz.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

public class Article extends BaseModel implements Parcelable {
    public int id;
    public String title;
    public String pic;
    public Cat cat;
    public Author author;
    public int display;
    public int replynum;
    public int readnum = 0;
    public int sharenum = 0;
    public String src;
    public String img;
    public String urlroute;
    public String shareurl;
    public String txtlead;
    public String video;
    public boolean topic;
    public PicLive piclive;
    public Live live;
    public boolean iscollected;
    public ArrayList<Img> gallary;
    public String publish_time;
    public int type;
    public int subtype;
    public boolean iskol;
    public boolean expression;
    public boolean isAd;
    public boolean isBanner;
    public boolean isFlash;
    public int location;
    public boolean advertise = false;
    /**
     * Starts as an empty list; the Parcel constructor swaps in a new list before filling it.
     */
    public ArrayList<Integer> specialtag = new ArrayList<Integer>();
    public int joinnum;
    public Gif gif;
    public int icontype = 0;

    /**
     * The framework looks this object up by the name CREATOR; createFromParcel and newArray hand
     * off to readArticle and newArticleArray.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        public Article readArticle(Parcel source) {
            return new Article(source);
        }

        public Article[] newArticleArray(int size) {
            return new Article[size];
        }

        @Override
        public Article createFromParcel(Parcel source) {
            return readArticle(source);
        }

        @Override
        public Article[] newArray(int size) {
            return newArticleArray(size);
        }
    };

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so an edited copy still equals the original.
        if (this == o)
            return true;
        if (!(o instanceof Article))
            return false;

        Article otherArticle = (Article) o;
        if (this.id != otherArticle.id)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, which also looks only at id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor. A
        // new field must be added at the same place in both, or every later value is read into the
        // wrong field. Note that img comes right after pic here, not in declaration order.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.img);
        dest.writeParcelable(this.cat, flags);
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.display);
        dest.writeInt(this.replynum);
        dest.writeInt(this.readnum);
        dest.writeInt(this.sharenum);
        dest.writeString(this.shareurl);
        dest.writeString(this.txtlead);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and read back as "not
        // 0".
        dest.writeByte(this.iscollected ? (byte) 1 : (byte) 0);
        dest.writeString(this.publish_time);
        dest.writeString(this.video);
        // live and piclive go through Java serialization, and the constructor casts them back to
        // Live and PicLive.
        dest.writeSerializable(this.live);
        dest.writeSerializable(this.piclive);
        // writeTypedList writes the count and then each Img through Img.writeToParcel;
        // createTypedArrayList on the read side rebuilds it with Img.CREATOR.
        dest.writeTypedList(this.gallary);
        dest.writeInt(this.type);
        dest.writeParcelable(this.gif, flags);
        dest.writeString(this.src);
        dest.writeString(this.urlroute);
        dest.writeInt(this.subtype);
        dest.writeByte(this.topic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.iskol ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expression ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBanner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFlash ? (byte) 1 : (byte) 0);
        dest.writeInt(this.location);
        dest.writeByte(this.advertise ? (byte) 1 : (byte) 0);
        // writeList tags each Integer with its type; readList in the constructor appends into an
        // existing list.
        dest.writeList(this.specialtag);
        dest.writeInt(this.joinnum);
        dest.writeInt(this.icontype);
    }

    /**
     * The no-argument form keeps the field defaults: readnum, sharenum and icontype are 0,
     * advertise is false and specialtag is an empty list.
     */
    public Article() {
    }

    protected Article(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.pic = in.readString();
        this.img = in.readString();
        // The nested Parcelable is loaded with its own class's loader so that its CREATOR can be
        // found.
        this.cat = in.readParcelable(Cat.class.getClassLoader());
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.display = in.readInt();
        this.replynum = in.readInt();
        this.readnum = in.readInt();
        this.sharenum = in.readInt();
        this.shareurl = in.readString();
        this.txtlead = in.readString();
        this.iscollected = in.readByte() != 0;
        this.publish_time = in.readString();
        this.video = in.readString();
        this.live = (Live) in.readSerializable();
        this.piclive = (PicLive) in.readSerializable();
        this.gallary = in.createTypedArrayList(Img.CREATOR);
        this.type = in.readInt();
        this.gif = in.readParcelable(Gif.class.getClassLoader());
        this.src = in.readString();
        this.urlroute = in.readString();
        this.subtype = in.readInt();
        this.topic = in.readByte() != 0;
        this.iskol = in.readByte() != 0;
        this.expression = in.readByte() != 0;
        this.isAd = in.readByte() != 0;
        this.isBanner = in.readByte() != 0;
        this.isFlash = in.readByte() != 0;
        this.location = in.readInt();
        this.advertise = in.readByte() != 0;
        // readList adds to the list it is given rather than creating one, so a non-null list must
        // exist first.
        this.specialtag = new ArrayList<Integer>();
        in.readList(this.specialtag, Integer.class.getClassLoader());
        this.joinnum = in.readInt();
        this.icontype = in.readInt();
    }
}
