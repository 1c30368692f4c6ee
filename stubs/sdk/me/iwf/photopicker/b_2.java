// Replacement for the PhotoPicker library's PhotoPicker builder (library not served here), under the names the app calls; picks through the system picker.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * PhotoPicker.builder(): a() makes a builder, b(showCamera), a(photoCount), a(activity) starts
 * the picker. The result comes back to the activity with request code 233 and the picked files'
 * paths in the extra "SELECTED_PHOTOS".
 */
public class b_2 {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    private int photoCount = 9;
    private boolean showCamera = true;

    /** builder */
    public static b_2 a() {
        return new b_2();
    }

    /** setShowCamera */
    public b_2 b(boolean show) {
        showCamera = show;
        return this;
    }

    /** setPhotoCount */
    public b_2 a(int count) {
        photoCount = count;
        return this;
    }

    /** start(activity) */
    public void a(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, photoCount);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
