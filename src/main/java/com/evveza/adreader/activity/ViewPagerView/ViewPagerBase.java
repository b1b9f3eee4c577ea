/*
 * Base for pager tab views that tracks whether the view is entered and reports page start and end
 * to StatisticsManager under the subclass's simple name. enter() and leave() act only on a change
 * of state and return whether they acted, so a subclass such as BookStoreView calls super first
 * and stops on false.
 */
package com.evveza.adreader.activity.ViewPagerView;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evveza.adreader.core.bi.StatisticsManager;

public class ViewPagerBase extends RelativeLayout {
    /**
     * True between a successful enter() and the next leave(), which keeps every onPageStart paired
     * with one onPageEnd.
     */
    public boolean entered = false;

    public ViewPagerBase(Context context) {
        super(context);
    }

    public boolean enter() {
        if (entered) {
            return false;
        }
        StatisticsManager.onPageStart(this.getClass().getSimpleName());
        entered = true;
        return true;
    }

    public boolean leave() {
        if (!entered) {
            return false;
        }
        StatisticsManager.onPageEnd(this.getClass().getSimpleName());
        entered = false;
        return true;
    }

}
