package com.zallemex.apps.juzi.util.a;

import java.io.File;

/**
 * Told how an ImageCompressor job went.
 */
public interface CompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
