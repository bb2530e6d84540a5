/*
 * Saves a bitmap to a full path as a JPEG at the highest quality, through one shared instance; a
 * write failure is logged, not thrown, so callers get no sign of it.
 */
package com.talvaza.saxvideoplayer;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG file, making its parent folders first.
 */
public class ImageSaver {
    private static final ImageSaver instance = new ImageSaver();

    public static ImageSaver getInstance() {
        return instance;
    }

    public void save(Bitmap bitmap, String fullPath) {
        File file = new File(fullPath);
        // The mkdirs result is ignored because it is also false when the folders already exist; a
        // real failure shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ImageSaver", "Saving " + fullPath + " failed", e);
        }
    }
}
