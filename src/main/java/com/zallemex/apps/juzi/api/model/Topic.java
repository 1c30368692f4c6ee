/*
 * Topic record with a title, image, share link, lead text and two typed lists (topic tags and
 * article tags). It is Parcelable so a whole topic with its lists can be passed between
 * components. The lists use their element types' own CREATOR objects, so TopicTag and ArticleTag
 * are Parcelable.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

public class Topic extends BaseModel implements Parcelable {

	public int id;
	public String title;
	public String img;
	public String shareurl;
	public String txtlead;
	/**
	 * Both lists start empty, so a default Topic never holds null lists; a null list set later
	 * still round-trips through the parcel as null.
	 */
	public ArrayList<TopicTag> tags = new ArrayList<TopicTag>();
	public ArrayList<ArticleTag> articles = new ArrayList<ArticleTag>();
	
	public Topic() {
	}

    protected Topic(Parcel in) {
        id = in.readInt();
        title = in.readString();
        img = in.readString();
        shareurl = in.readString();
        txtlead = in.readString();
        // Each list is rebuilt with its element type's CREATOR, and the read order of tags then
        // articles must match the writeTypedList calls.
        tags = in.createTypedArrayList(TopicTag.CREATOR);
        articles = in.createTypedArrayList(ArticleTag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(shareurl);
        dest.writeString(txtlead);
        dest.writeTypedList(tags);
        dest.writeTypedList(articles);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
