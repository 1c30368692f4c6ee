/*
 * Carries a subscription response (stars, a star-subscribed flag, label entries and one Subscribe
 * info) and can be passed through a Parcel. Reading must take the fields in the exact order that
 * writeToParcel writes them.
 */
package com.zallemex.apps.juzi.biz.subscribe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.Subscribe;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.biz.search.model.Star;

import java.util.List;

public class SubData extends Data<Subscribe> implements Parcelable {

    public List<Star> star;

    public boolean isstarsub;

    public List<SubscribeManager> label;

    public Subscribe info;

    public SubData() {
    }

    protected SubData(Parcel in) {
        star = in.createTypedArrayList(Star.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isstarsub = in.readByte() != 0;
        label = in.createTypedArrayList(SubscribeManager.CREATOR);
        info = in.readParcelable(Subscribe.class.getClassLoader());
    }

    public static final Creator<SubData> CREATOR = new Creator<SubData>() {
        @Override
        public SubData createFromParcel(Parcel in) {
            return new SubData(in);
        }

        @Override
        public SubData[] newArray(int size) {
            return new SubData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no contents need special handling, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(star);
        dest.writeByte((byte) (isstarsub ? 1 : 0));
        dest.writeTypedList(label);
        // writeParcelable records the class name with the object, so reading it back needs
        // Subscribe's class loader.
        dest.writeParcelable(info, flags);
    }
}
