package com.TorvaLor.GlassPhotoFrames.model;

import java.io.Serializable;

/**
 * Marker interface used to classify object which are parts of Layout
 */
public interface LayoutObject extends Serializable {
}
