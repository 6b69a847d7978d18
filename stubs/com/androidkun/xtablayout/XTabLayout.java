// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout), on the support design TabLayout; the xTab* attributes are ignored.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
