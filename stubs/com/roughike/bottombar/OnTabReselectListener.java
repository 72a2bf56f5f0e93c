// Stand-in for the BottomBar library (not served by any registry): called when the selected tab is tapped again.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
