/*
 * Shows a record screen made of a title bar with a back action and one DashangXiaofeiFragment
 * placed in the R.id.fragment container. onCreate either gets the fragment back from the saved
 * state or makes a new one, and onSaveInstanceState stores it under the same key, so both places
 * must use the same key string. Views are bound through the BindView fields before initViews sets
 * the title.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class BookDashangActivity extends BaseActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.fragment)
    FrameLayout fragment;

    DashangXiaofeiFragment dashangFragment;

    /**
     * Opens the screen from any Activity, sliding in from the right while the caller stays in
     * place.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, BookDashangActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        // On recreation the saved fragment is taken back from the fragment manager rather than
        // built again, so the one instance survives configuration changes.
        if (savedInstanceStates != null) {
            dashangFragment = (DashangXiaofeiFragment) getSupportFragmentManager().getFragment(savedInstanceStates, "dashangXiaofeiFragment");
        } else {
            dashangFragment = DashangXiaofeiFragment.newInstance("dashangXiaofeiFragment");
        }
        // Allowing state loss lets the commit go through even if onCreate runs after state has
        // been saved, without an exception.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, dashangFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaofeijilu;
    }

    @Override
    public void initViews() {
        viewTitle.setTitle("打赏记录");
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a reference to the fragment under the key that onCreate reads when the activity
        // is recreated.
        getSupportFragmentManager().putFragment(outState, "dashangXiaofeiFragment", dashangFragment);

    }
}
