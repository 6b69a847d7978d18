// Stand-in for the short-video SDK's EffectType.
package com.aliyun.editor;

public enum EffectType {
    EFFECT_TYPE_MIX
}
