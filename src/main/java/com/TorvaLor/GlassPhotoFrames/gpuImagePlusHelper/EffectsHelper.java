package com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper;

import com.TorvaLor.GlassPhotoFrames.R;

/**
 * The filters offered by the editor, in list order. The first one leaves the photo as it is.
 */
public interface EffectsHelper {
    Effect[] effects = {
            new Effect("Original", R.mipmap.ic_launcher, ""),
            new Effect("Mono", R.mipmap.ic_launcher, "@adjust saturation 0"),
            new Effect("Bright", R.mipmap.ic_launcher, "@adjust brightness 0.2"),
            new Effect("Contrast", R.mipmap.ic_launcher, "@adjust contrast 1.5"),
            new Effect("Vivid", R.mipmap.ic_launcher, "@adjust saturation 1.6"),
            new Effect("Warm", R.mipmap.ic_launcher, "@adjust hue 20"),
            new Effect("Vignette", R.mipmap.ic_launcher, "@vignette 0.1 0.9"),
            new Effect("Sketch", R.mipmap.ic_launcher, "@style sketch 0.9"),
    };
}
