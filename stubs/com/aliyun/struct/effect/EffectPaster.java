// Stand-in for the short-video SDK's EffectPaster (a sticker folder).
package com.aliyun.struct.effect;

public class EffectPaster {
    public boolean isTrack = true;
    private final String path;

    public EffectPaster(String path) {
        this.path = path;
    }
}
