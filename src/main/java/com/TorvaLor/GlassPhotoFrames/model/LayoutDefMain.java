/*
 * Root container holding the full list of layout categories, serializable as a single object.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
