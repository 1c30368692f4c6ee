/*
 * Represents a named group of articles inside a topic, passed between screens as a Parcelable. The
 * parcel constructor must read the fields in the order writeToParcel writes them: name first, then
 * the article list.
 */
package com.zallemex.apps.juzi.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 专题中的一个文章分组: 分组名和其中的文章.
 */
public class ArticleTag extends BaseModel implements Parcelable {
    public String name;
    /**
     * Article must itself be Parcelable, because the list is written with writeTypedList and read
     * back with Article.CREATOR.
     */
    public List<Article> article;

    public ArticleTag() {
    }

    protected ArticleTag(Parcel in) {
        name = in.readString();
        // createTypedArrayList returns null when a null list was written, so article can be null
        // after unparcelling.
        article = in.createTypedArrayList(Article.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(article);
    }

    public static final Creator<ArticleTag> CREATOR = new Creator<ArticleTag>() {
        @Override
        public ArticleTag createFromParcel(Parcel in) {
            return new ArticleTag(in);
        }

        @Override
        public ArticleTag[] newArray(int size) {
            return new ArticleTag[size];
        }
    };
}
