/*
 * Stand-in for the image picker library's ChosenImage (the library is not served by any
 * registry): an image the member picked, kept as a file of the app. Only the members the app
 * calls.
 */
package com.kbeanie.multipicker.api.entity;

import java.io.Serializable;

public class ChosenImage implements Serializable {
    private final String originalPath;
    private final String thumbnailPath;

    public ChosenImage(String originalPath, String thumbnailPath) {
        this.originalPath = originalPath;
        this.thumbnailPath = thumbnailPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
