// Stand-in for the BottomBar library (not served by any registry): called when a new tab is selected.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
