/*
 * Declares one callback that takes two boolean flags and returns a boolean answer.
 */
package com.elnerix.gua.widget;

/**
 * 询问子页面是否需要自己处理横向滑动
 */
public interface IsChildRequestScrollListener {
    boolean requestScroll(boolean left, boolean left2right);
}
