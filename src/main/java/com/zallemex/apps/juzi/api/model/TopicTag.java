/*
 * Keyword passed between screens as a Parcelable, holding only its name.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.library.network.model.BaseModel;

/**
 * 专题导语中的关键词, 点击后跳到同名的文章分组.
 */
public class TopicTag extends BaseModel implements Parcelable {
    public String name;

    public TopicTag() {
    }

    /**
     * Reads name, the only value writeToParcel writes; any new field must be added to both methods
     * in the same position.
     */
    protected TopicTag(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<TopicTag> CREATOR = new Creator<TopicTag>() {
        @Override
        public TopicTag createFromParcel(Parcel in) {
            return new TopicTag(in);
        }

        @Override
        public TopicTag[] newArray(int size) {
            return new TopicTag[size];
        }
    };
}
