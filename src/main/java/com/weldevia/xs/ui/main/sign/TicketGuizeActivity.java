/*
 * Shows a static page from its layout with a title bar whose left button closes it; initData loads
 * nothing. start opens it from another activity with a slide-in-from-right animation.
 */
package com.weldevia.xs.ui.main.sign;

import android.app.Activity;
import android.content.Intent;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class TicketGuizeActivity extends BaseActivity {
    private TitleView titleView;

    public static void start(Activity ctx) {
        Intent intent = new Intent(ctx, TicketGuizeActivity.class);
        ctx.startActivity(intent);
        // overridePendingTransition is called right after startActivity so the animation applies
        // to this launch.
        ctx.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_ticketguize;
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setmBottomTvStatus(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
