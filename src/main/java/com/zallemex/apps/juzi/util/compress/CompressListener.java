package com.zallemex.apps.juzi.util.compress;

import java.io.File;

/**
 * Told how an ImageCompressor job went.
 */
public interface CompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
