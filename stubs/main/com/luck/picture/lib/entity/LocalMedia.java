// Stand-in for the PictureSelector 2.1.x API (not served by Maven Central): one image or video on the device.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String pictureType;
    private int width;
    private int height;
    private boolean checked;
    private int num;
    /** Adapter position of the item showing it. */
    public int position;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType, int width, int height) {
        this.path = path;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Its number in the selection order, from 1. */
    public void setNum(int num) {
        this.num = num;
    }
}
