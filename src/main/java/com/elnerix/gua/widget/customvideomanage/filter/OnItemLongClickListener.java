package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

/**
 * 滤镜子控件长按监听器
 */

public interface OnItemLongClickListener {
    /**
     * 长按事件
     * @param item
     * @param position
     */
    boolean onItemLongClick(EffectInfo item, int position);
}
