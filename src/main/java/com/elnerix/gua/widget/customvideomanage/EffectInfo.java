/*
 * Plain data holder: a UIEditorPage type, an int id, and a path string kept behind a getter and
 * setter.
 */
package com.elnerix.gua.widget.customvideomanage;

/**
 * 特效(滤镜、动效滤镜)的描述：类型、在列表中的序号和资源目录
 */
public class EffectInfo {
    public UIEditorPage type;
    public int id;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
