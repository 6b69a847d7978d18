// Stand-in for the short-video SDK's EffectBean (an editor effect: music or filter).
package com.aliyun.struct.effect;

public class EffectBean {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
