/*
 * Shows the "my" tab: a header with login and VIP status, and rows that open the benefit center
 * and settings. The header text comes only from the user info held by AppConfigManager and from
 * the VIP flag in AppPrefs. The host calls the public callbacks, and the fragment calls
 * refreshView whenever it is shown again. Each of these paths re-reads that state, so the header
 * follows login, logout and binding without holding any user data itself.
 */
package com.evveza.adreader.ui.main.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.util.config.AppConfigManager;

/**
 * 我的：登录状态和会员状态，福利中心、设置入口
 */
public class UserCenterFragment extends Fragment {
    /**
     * Passed to the settings screen as its bind-phone address, together with ABOUT_URL below as
     * its about address.
     */
    private static final String BIND_PHONE_URL = "https://web.bookapp.example/bindPhone?";
    private static final String ABOUT_URL = "https://web.bookapp.example/about?";
    /**
     * Null until onCreateView runs. refreshView checks nameView for this before touching either
     * view.
     */
    private TextView nameView;
    private TextView vipView;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    /**
     * Converts dp to whole pixels by truncation. At a density of 2.75, dp(20) gives 55 pixels.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        header.setPadding(dp(20), dp(32), dp(20), dp(20));
        nameView = new TextView(getContext());
        nameView.setTextSize(20);
        nameView.setTextColor(Color.BLACK);
        header.addView(nameView);
        vipView = new TextView(getContext());
        vipView.setPadding(0, dp(6), 0, 0);
        header.addView(vipView);
        // Tapping the header opens login only when no user is stored. A logged-in user's tap does
        // nothing.
        header.setOnClickListener(v -> {
            if (!isLoggedIn()) {
                LoginActivity.start(requireActivity());
            }
        });
        root.addView(header);
        addRow(root, "福利中心", v -> BenefitActivity.startBenefitActivity(requireActivity(), "userCenter"));
        addRow(root, "设置", v -> {
            // The cancel-account address falls back to an empty string when the application's URL
            // bean is null or its field is null.
            String cancelUrl = EvveZaApplication.getInstance().urLsBean == null ? "" : EvveZaApplication.getInstance().urLsBean.cancelAccountUrl;
            // The activity's hashCode is passed through to the settings screen as its last
            // argument.
            PersonalSettingActivity.start(requireActivity(), cancelUrl == null ? "" : cancelUrl, BIND_PHONE_URL, ABOUT_URL, requireActivity().hashCode());
        });
        refreshView();
        return root;
    }

    private void addRow(LinearLayout root, String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text + "  〉");
        row.setTextSize(16);
        row.setTextColor(Color.DKGRAY);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(20), 0, dp(20), 0);
        row.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
        // The 1dp top margin lets the grey root background show between the white rows as a
        // divider.
        params.topMargin = dp(1);
        root.addView(row, params);
    }

    /**
     * Login state here is only whether AppConfigManager holds user info.
     */
    private boolean isLoggedIn() {
        return AppConfigManager.getInstance().getUserInfo() != null;
    }

    /**
     * 按当前登录用户刷新头部
     */
    public void refreshView() {
        // Calls that arrive before the view exists are ignored, and the view fills itself in when
        // it is created.
        if (nameView == null) {
            return;
        }
        UserSaveInfo user = AppConfigManager.getInstance().getUserInfo();
        if (user == null) {
            nameView.setText("点击登录");
            vipView.setText("登录后同步书架和阅读进度");
        } else {
            nameView.setText("用户 " + user.userId);
            // VIP status is read from AppPrefs and not from the user object.
            vipView.setText(AppPrefs.isUserVipActive(requireContext()) ? "会员生效中" : "未开通会员");
        }
    }

    /**
     * This callback, like the next three, only re-reads state through refreshView.
     */
    public void onLoginSuccess() {
        refreshView();
    }

    public void onLoginClosed() {
        refreshView();
    }

    public void onBindFinished() {
        refreshView();
    }

    public void refreshUserInfo() {
        refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the tab becomes visible again, so changes made on other screens appear.
        if (!hidden) {
            refreshView();
        }
    }
}
