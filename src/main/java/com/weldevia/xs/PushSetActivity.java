/*
 * Builds a one-switch screen in code. The switch state lives in the push_set preferences and
 * defaults to on; each toggle saves the choice and then stops or resumes JPush for the whole app.
 */
package com.weldevia.xs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送设置（由 TuisongActivity 的设置按钮打开）：接收推送开关，保存选择并停止/恢复推送
 */
public class PushSetActivity extends Activity {
    private static final String PREFS = "push_set";
    private static final String KEY_PUSH_ON = "push_on";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // 16dp converted to pixels; at density 3.0 this is 48px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        Switch pushSwitch = new Switch(this);
        pushSwitch.setText("接收推送");
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not call stopPush or resumePush.
        pushSwitch.setChecked(prefs.getBoolean(KEY_PUSH_ON, true));
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes asynchronously; the preference is stored before the SDK call in
                // both branches.
                prefs.edit().putBoolean(KEY_PUSH_ON, isChecked).apply();
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });
        root.addView(pushSwitch);
        setTitle("推送设置");
        setContentView(root);
    }
}
