/*
 * Hosts a single VipFragment in the R.id.fragment container and keeps the same fragment instance
 * when the activity is recreated. onSaveInstanceState stores the fragment under the key
 * "VipFragment", and onCreate fetches it back by that key. A new fragment is built only when there
 * is no saved state.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;

public class VipActivity extends BaseActivity {

    private VipFragment vipFragment;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VipActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            vipFragment = (VipFragment) getSupportFragmentManager().getFragment(savedInstanceState, "VipFragment");
        } else {
            vipFragment = VipFragment.newInstance();
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, vipFragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "VipFragment", vipFragment);
    }
}
