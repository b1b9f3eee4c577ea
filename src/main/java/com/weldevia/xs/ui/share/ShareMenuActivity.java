/*
 * Screen that slides in from the right over a caller that stays still; its layout comes from a
 * resource, and its view and data setup hooks do nothing.
 */
package com.weldevia.xs.ui.share;

import android.app.Activity;
import android.content.Intent;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;

public class ShareMenuActivity extends BaseActivity {

    public static void start(Activity activity){
        Intent intent = new Intent(activity,ShareMenuActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so both animations apply to this transition.
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.stay_300);
    }
    @Override
    public int getLayoutId() {
        return R.layout.umeng_share_menu;
    }

    @Override
    public void initViews() {

    }



    @Override
    public void initData() {

    }
}
