// Stand-in for the BottomBar library (not served by any registry): a horizontal bar whose child
// views, declared in the layout, are the tabs. The first child starts selected.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private int selectedIndex;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        showSelection();
    }

    /** Like the library, reports the currently selected tab to the new listener at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (getChildCount() > 0)
            listener.onTabSelected(getChildAt(selectedIndex).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    private void selectTab(int index) {
        int tabId = getChildAt(index).getId();
        if (index == selectedIndex) {
            if (onTabReselectListener != null)
                onTabReselectListener.onTabReSelected(tabId);
            return;
        }
        selectedIndex = index;
        showSelection();
        if (onTabSelectListener != null)
            onTabSelectListener.onTabSelected(tabId);
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == selectedIndex);
            tab.setAlpha(i == selectedIndex ? 1f : 0.5f);
        }
    }
}
