package com.TorvaLor.GlassPhotoFrames.gpuImagePlusHelper;

/**
 * A filter of the editor: its label, its preview drawable and the renderer's filter config (an
 * empty config shows the photo as it is).
 */
public class Effect {
    public String name;
    public int preRes;
    public String config;

    public Effect(String name, int preRes, String config) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
    }
}
