/*
 * Manages animation filters laid down by holding a filter button. The long-press event records the
 * filter and start position, and the release event sets the duration from the current position and
 * adds it to the editor. Three parallel lists hold the filters, their colours and their timeline
 * overlays in the same order, so undo always removes the last one. Events arrive over EventBus,
 * and only the most recently built controller is registered.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.content.Context;
import android.view.View;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.struct.effect.EffectFilter;
import com.elnerix.gua.model.eventbus.DeleteLastAnimationFilter;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;
import com.elnerix.gua.widget.customvideomanage.timeline.TimelineBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;
import java.util.List;

/**
 * 动效滤镜：长按开始、松手结束，按住期间的播放区间加上该滤镜；可逐个撤销最后加的
 */
public class AnimationFilterController {
    private static final int[] COLORS = {0x99FA2D6C, 0x996E51CC, 0x994FCF86, 0x99FFCC00, 0x995675E1};
    /**
     * Static so a new controller can unregister the previous one and events reach only one.
     */
    private static AnimationFilterController current;//只有当前编辑页的控制器接收事件
    private AliyunIEditor editor;
    private TimelineBar timelineBar;
    /**
     * filters, overlays and colors always have the same size and matching indices. add and
     * removeLast change all three together.
     */
    private final LinkedList<EffectFilter> filters = new LinkedList<>();
    private final LinkedList<View> overlays = new LinkedList<>();
    private final LinkedList<Integer> colors = new LinkedList<>();
    private EffectFilter pressing;//正在长按的滤镜
    private int pressingColor;

    public AnimationFilterController(Context context, AliyunIEditor editor) {
        this.editor = editor;
        if (current != null) {
            // Replaces the older controller's subscription. The older controller stays usable but
            // gets no events.
            EventBus.getDefault().unregister(current);
        }
        current = this;
        EventBus.getDefault().register(this);
    }

    public void setTimelineBar(TimelineBar timelineBar) {
        this.timelineBar = timelineBar;
        // Draws overlays for filters added before a bar existed, replacing the null entries stored
        // by addOverlay.
        for (int i = 0; i < filters.size(); i++) {
            overlays.set(i, addOverlay(filters.get(i), colors.get(i)));
        }
    }

    public int getFilterCount() {
        return filters.size();
    }

    /**
     * 编辑器从工程里恢复出的动效滤镜
     */
    public void restoreAnimationFilters(List<EffectFilter> restored) {
        while (!filters.isEmpty()) {
            // false because these filters are only being dropped from this list, not from the
            // editor.
            removeLast(false);
        }
        for (int i = 0; i < restored.size(); i++) {
            // Restored filters get colours in order, repeating after five.
            add(restored.get(i), COLORS[i % COLORS.length]);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventLongClick(LongClickAnimationFilter event) {
        EffectInfo info = event.getEffectInfo();
        // 空路径为"原片"，不加滤镜
        if (info == null || info.getPath() == null || info.getPath().length() == 0) {
            pressing = null;
            return;
        }
        pressing = new EffectFilter(info.getPath());
        pressing.setStartTime(editor.getCurrentStreamPosition());
        // abs keeps a negative index from giving a negative array index.
        pressingColor = COLORS[Math.abs(event.getIndex()) % COLORS.length];
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClickUp(LongClickUpAnimationFilter event) {
        if (pressing == null) return;
        // Length in the editor's stream time units. If playback did not move forward while held,
        // length is 0 or less and nothing is added.
        long length = editor.getCurrentStreamPosition() - pressing.getStartTime();
        if (length > 0) {
            pressing.setDuration(length);
            editor.addAnimationFilter(pressing);
            add(pressing, pressingColor);
        }
        pressing = null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDeleteLast(DeleteLastAnimationFilter event) {
        if (!filters.isEmpty()) {
            // Undo also removes the filter from the editor.
            removeLast(true);
        }
    }

    private void add(EffectFilter filter, int color) {
        filters.add(filter);
        colors.add(color);
        overlays.add(addOverlay(filter, color));
    }

    private void removeLast(boolean fromEditor) {
        EffectFilter filter = filters.removeLast();
        colors.removeLast();
        View overlay = overlays.removeLast();
        if (fromEditor) editor.removeAnimationFilter(filter);
        // The overlay is null when no bar was set when the filter was added.
        if (overlay != null && timelineBar != null) timelineBar.removeOverlay(overlay);
    }

    private View addOverlay(EffectFilter filter, int color) {
        // Returns null without a bar. setTimelineBar fills it in later.
        return timelineBar == null ? null : timelineBar.addOverlay(filter.getStartTime(), filter.getDuration(), color);
    }
}
