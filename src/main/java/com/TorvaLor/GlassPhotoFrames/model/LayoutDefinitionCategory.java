/*
 * Groups layouts under a label that is either a text name or a drawable resource. setCatName shows
 * the name when it is set, and otherwise shows empty text with catRes as a left drawable. An id of
 * 0 passed to setCompoundDrawablesWithIntrinsicBounds means no drawable, which is why the name
 * branch clears it.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(int catRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = catRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    public void setCatName(TextView txtLibraryCategory) {
        if (catName != null) {
            txtLibraryCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtLibraryCategory.setText(catName);
        } else {
            txtLibraryCategory.setText("");
            txtLibraryCategory.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
