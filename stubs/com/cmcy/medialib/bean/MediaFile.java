// Stand-in for cmcy medialib (not served): one picked media file.
package com.cmcy.medialib.bean;

public class MediaFile {
    private final String path;

    public MediaFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
