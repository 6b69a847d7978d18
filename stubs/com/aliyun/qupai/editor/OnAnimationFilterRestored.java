// Stand-in for the short-video SDK's listener for animation filters restored from a project.
package com.aliyun.qupai.editor;

import com.aliyun.struct.effect.EffectFilter;

import java.util.List;

public interface OnAnimationFilterRestored {
    void animationFilterRestored(List<EffectFilter> effectFilters);
}
