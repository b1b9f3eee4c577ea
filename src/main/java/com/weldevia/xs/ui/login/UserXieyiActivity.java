/*
 * Shows the static agreement screen from activity_userxieyi, opened from the sign-up screen's
 * agreement link; its only behavior is closing itself from the title bar's left button.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class UserXieyiActivity extends BaseActivity {

    /**
     * Uses the same slide-in animation pair as RegisterActivity.start.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserXieyiActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userxieyi;
    }

    @Override
    public void initViews() {
        titleView=findViewById(R.id.title_view);
        // Calls the title view's bottom status setter with true, the same call RegisterActivity
        // makes on its own title.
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
