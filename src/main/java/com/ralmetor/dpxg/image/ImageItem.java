package com.ralmetor.dpxg.image;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;

    public ImageItem() {
    }

    /**
     * The argument order is source path first, then thumbnail, the reverse of the field order.
     */
    public ImageItem(String sourcePath, String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        this.sourcePath = sourcePath;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "imageId='" + imageId + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", sourcePath='" + sourcePath + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
