/*
 * Carries share content between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same eighteen fields in the same order: three ints, then thirteen
 * strings, then two ints. CREATOR rebuilds the object through that constructor.
 */
package com.zallemex.library.umeng.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容. 文章分享使用 title/text/imageUrl/targetUrl, 网页及直播分享使用 title/content/image/url,
 * ThirdPartyLogin.share 两组字段都会读取.
 */
public class UMShareBean implements Parcelable {
    public int id;
    public int articleId;
    public int aid;
    public String title;
    public String text;
    public String content;
    public String imageUrl;
    public String jpgImageUrl;
    public String image;
    public String imagePath;
    public String gifUrl;
    public String targetUrl;
    public String url;
    public String shareUrl;
    public String sinaPrefix;
    public String topic;
    /**
     * These are resource ids, with 0 meaning none. ThirdPartyLogin.share uses imageRes first and
     * falls back to iconRes.
     */
    public int iconRes;
    public int imageRes;

    public UMShareBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Adding or moving a field on only one side
     * shifts every later value, for example reading a string where an int was written.
     */
    protected UMShareBean(Parcel in) {
        id = in.readInt();
        articleId = in.readInt();
        aid = in.readInt();
        title = in.readString();
        text = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        jpgImageUrl = in.readString();
        image = in.readString();
        imagePath = in.readString();
        gifUrl = in.readString();
        targetUrl = in.readString();
        url = in.readString();
        shareUrl = in.readString();
        sinaPrefix = in.readString();
        topic = in.readString();
        iconRes = in.readInt();
        imageRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(articleId);
        dest.writeInt(aid);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(jpgImageUrl);
        dest.writeString(image);
        dest.writeString(imagePath);
        dest.writeString(gifUrl);
        dest.writeString(targetUrl);
        dest.writeString(url);
        dest.writeString(shareUrl);
        dest.writeString(sinaPrefix);
        dest.writeString(topic);
        dest.writeInt(iconRes);
        dest.writeInt(imageRes);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR flag is returned.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel the type. newArray only
     * allocates an array of size null slots.
     */
    public static final Creator<UMShareBean> CREATOR = new Creator<UMShareBean>() {
        @Override
        public UMShareBean createFromParcel(Parcel in) {
            return new UMShareBean(in);
        }

        @Override
        public UMShareBean[] newArray(int size) {
            return new UMShareBean[size];
        }
    };
}
