/*
 * Pairs a list of picked LocalMedia items with a position index.
 */
package com.syrino.ecs.ui.command.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectEntity implements Serializable {
    public List<LocalMedia> medias = new ArrayList<>();
    public int position;

    public ImageSelectEntity(int position,List<LocalMedia> list) {
        // Stores the caller's list itself in place of the default empty list, so a null argument
        // leaves medias null.
        this.medias = list;
        this.position = position;
    }
}
