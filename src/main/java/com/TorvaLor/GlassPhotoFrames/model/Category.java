/*
 * Plain holder for one frame category: a name, a cover drawable id, a sample value and the
 * drawable ids of its items. All four fields are public and can be changed after construction.
 */
package com.TorvaLor.GlassPhotoFrames.model;

public class Category {
    public int[] items;
    public String catName;
    public int catRes;
    public int sample1;

    public Category(String catName, int catRes,int sample1, int[] items) {
        this.catName = catName;
        this.catRes = catRes;
        this.sample1 = sample1;
        this.items = items;
    }
}
