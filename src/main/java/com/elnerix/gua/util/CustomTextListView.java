/*
 * Makes the list view measure its height against a huge AT_MOST bound instead of the parent's
 * limit.
 */
package com.elnerix.gua.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.custom.vg.list.CustomListView;

public class CustomTextListView extends CustomListView {
    public CustomTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits MeasureSpec's 30-bit size field; a
        // larger value would spill into the two mode bits.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
