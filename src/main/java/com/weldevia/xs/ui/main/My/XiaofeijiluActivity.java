/*
 * Hosts a single BookXiaofeiFragment in the R.id.fragment container, under a TitleView whose left
 * action closes the screen. The start method opens the screen with a slide-in transition. On
 * recreation, onCreate takes back the fragment that onSaveInstanceState recorded under the key
 * "bookXiaofeiFragment"; otherwise it builds a new one. Both methods must use the same key string.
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

/**
 * 消费记录
 */

public class XiaofeijiluActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    BookXiaofeiFragment xiaofeiFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaofeijilu;
    }

    @Override
    public void initViews() {
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, XiaofeijiluActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity: it applies in_from_right to the incoming screen and stay_300
        // to the calling one.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the screen is being recreated, so the fragment reference saved
        // in onSaveInstanceState is looked up instead of building a new instance.
        if (savedInstanceState != null) {
            xiaofeiFragment = (BookXiaofeiFragment) getSupportFragmentManager().getFragment(savedInstanceState, "bookXiaofeiFragment");
        } else {
            xiaofeiFragment = BookXiaofeiFragment.newInstance("bookXiaofeiFragment");
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // accepting that this change may be lost on a later restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, xiaofeiFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fragment reference under the key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState, "bookXiaofeiFragment", xiaofeiFragment);
    }
}
