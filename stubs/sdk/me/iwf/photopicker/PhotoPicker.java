// Replacement for the PhotoPicker library's PhotoPicker builder (library not served here), under the library's own names; picks through the system picker.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * PhotoPicker.builder() makes a builder; setShowCamera, setPhotoCount, start(activity) starts
 * the picker. The result comes back to the activity with request code 233 and the picked files'
 * paths in the extra "SELECTED_PHOTOS".
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true;

        public PhotoPickerBuilder setShowCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public PhotoPickerBuilder setPhotoCount(int count) {
            photoCount = count;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
