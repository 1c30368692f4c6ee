/*
 * Packs a list of files and folders into one zip archive. zip opens the output stream once and
 * hands each existing input to addEntry, which recurses through folders, so every entry name is a
 * path relative to the input's parent. For example, a folder "a" holding "b.txt" gives the entries
 * "a/" and "a/b.txt".
 */
package com.zallemex.framework.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes the files into a new zip at zipFile (replacing it), each stored under its own name;
     * folders are added with their contents under the folder's name. Missing files are skipped.
     */
    public static void zip(List<File> files, File zipFile) throws IOException {
        // getAbsoluteFile lets a relative zipFile such as "out.zip" still yield its
        // working-directory parent, so missing folders can be created before the stream opens.
        File parent = zipFile.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            for (File file : files) {
                if (file != null && file.exists()) {
                    addEntry(out, file, file.getName());
                }
            }
        } finally {
            out.close();
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        // A folder becomes an empty entry whose name ends in "/". When listFiles returns null, as
        // for an unreadable folder, only that entry is written.
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
