package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

/**
 * 长按按下，抬起,移动监听器
 */

public interface OnItemTouchListener {

    /**
     * Codes passed as the event argument. No code uses 0.
     */
    int EVENT_DOWN = 1;
    int EVENT_UP = 2;
    int EVENT_MOVE = 3;

    /**
     * 触摸事件
     * @param event
     * @param position
     * @param effectInfo
     */
    void onTouchEvent(int event, int position, EffectInfo effectInfo);
}
