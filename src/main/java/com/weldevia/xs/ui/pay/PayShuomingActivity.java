/*
 * Activity for the recharge explanation screen. start() launches it with a slide-in animation.
 * getLayoutId supplies the layout to BaseActivity. initViews wires the title's left button to
 * close the screen and adds two info toasts on the content area: a long press shows the channel id
 * and version code from XsApp, and a tap shows the client id from UserSession. initData does
 * nothing.
 */
package com.weldevia.xs.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.utils.ToastUtils;

/**
 * Description:充值说明页面
 */
public class PayShuomingActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private TitleView titleView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayShuomingActivity.class));
        // Called right after startActivity so the custom enter/stay animation applies to this
        // launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_payshuoming;
    }

    @Override
    public void initViews() {

        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setmBottomTvStatus(true);

        contentLayout = (LinearLayout) findViewById(R.id.ll_layout);

        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.show("渠道号：" + XsApp.getInstance().getBuglyChannedId() + "版本号：" + XsApp.getInstance().getVersionCode());
                // Returning true consumes the long press, so the tap listener below does not also
                // fire.
                return true;
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("友盟token：" + UserSession.getClientId());
            }
        });

        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                // The title's left button simply closes this screen.
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }
}
