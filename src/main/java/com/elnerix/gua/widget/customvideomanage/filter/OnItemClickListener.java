package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

/**
 * 滤镜子控件点击监听器
 */

public interface OnItemClickListener {
    /**
     * 点击事件
     * @param item
     * @param position
     */
    boolean onItemClick(EffectInfo item, int position);
}
