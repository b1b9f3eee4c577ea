/*
 * Base for settings-style screens. onCreate sets the subclass layout, wraps it under a generated
 * title bar with a back arrow and the subclass title, creates the logout task and then calls
 * initView. The wrapping happens after setContentView and before initView, so subclasses look up
 * their views in the already wrapped hierarchy. The logout task is cancelled in onDestroy.
 */
package com.evveza.adreader.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.ui.user.account.LoginTask;
import com.evveza.adreader.ui.user.account.WeChatLoginTask;
import com.evveza.adreader.util.config.AppConfigManager;

/**
 * 设置类页面的基类：在 getLayoutId() 的布局上方加一个带返回键的标题栏（getTitleText()），然后调用 initView()
 */
public abstract class YYBaseActivity extends BaseActivity {
    /**
     * 退出登录请求，结果回到 logoutResult
     */
    protected LoginTask logoutTask;

    public abstract int getLayoutId();

    public abstract String getTitleText();

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        addTitleBar();
        logoutTask = new WeChatLoginTask(this);
        initView();
    }

    private void addTitleBar() {
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of the content frame is the layout just set by setContentView; it is
        // detached so it can be re-added under the bar.
        View layout = content.getChildAt(0);
        content.removeView(layout);
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(Color.WHITE);
        // 48dp in pixels, e.g. 144 at density 3; it gives both the bar height and the back
        // button's square size.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("〈");
        back.setTextSize(20);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> finish());
        bar.addView(back, new LinearLayout.LayoutParams(height, height));
        TextView title = new TextView(this);
        title.setText(getTitleText());
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        bar.addView(title);
        wrapper.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Height 0 with weight 1 makes the original layout fill whatever height the bar leaves.
        wrapper.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 清掉本地的登录用户
     */
    public void clearLoginState() {
        AppConfigManager.getInstance().saveUserInfo(null);
    }

    @Override
    protected void onDestroy() {
        if (logoutTask != null) {
            logoutTask.cancel();
        }
        super.onDestroy();
    }
}
