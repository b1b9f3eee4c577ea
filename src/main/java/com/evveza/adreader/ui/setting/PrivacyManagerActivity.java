/*
 * Shows whether the phone-state and calendar permissions are granted, and sends the user to the
 * system permission settings through SettingsJumper to change them. The calendar row is wired in
 * initView, while the phone row is handled by viewClick. Labels are refreshed in onResume, so
 * returning from the settings screen shows the new state.
 */
package com.evveza.adreader.ui.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldevia.xs.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.util.ClickFilter;
import com.evveza.adreader.util.SettingsJumper;

public class PrivacyManagerActivity extends YYBaseActivity {
    TextView phoneSetText;
    TextView calendarSetText;

    @Override
    public void initView() {
        phoneSetText = findViewById(R.id.tv_phone_set);
        calendarSetText = findViewById(R.id.tv_calendar_set);
        // 日历权限设置
        findViewById(R.id.cl_calendar).setOnClickListener(this::openSettings);
    }

    private void openSettings(View v) {
        SettingsJumper.openPermissionSettings(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks show the granted label for a granted permission, even though the second is
        // written as a test for denial.
        boolean phoneGranted = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        phoneSetText.setText(phoneGranted?"已开启":"去设置");
        boolean calendarDenied = ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED;
        calendarSetText.setText(calendarDenied?"去设置":"已开启");
    }

    public void viewClick(View view) {
        // Repeated taps on the same view id that ClickFilter treats as fast are dropped; the
        // calendar listener in initView has no such filter.
        if (ClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_phone:
                SettingsJumper.openPermissionSettings(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    public String getTitleText() {
        return "隐私设置";
    }
}
