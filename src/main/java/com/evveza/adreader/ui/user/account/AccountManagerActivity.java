/*
 * Account management screen built on the shared personal-setting layout. It lists two rows that
 * open web pages with the URLs passed in the intent, plus a logout button. Logout calls
 * clearLoginState and then starts the inherited logoutTask.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldevia.xs.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.base.YYBaseActivity;

/**
 * 账号管理：绑定手机、注销账号（服务器下发的网页）和退出登录；退出成功后 BaseActivity 关闭本页。
 * 与设置页共用设置列表布局
 */
public class AccountManagerActivity extends YYBaseActivity {
    /**
     * Row order matters: position 0 opens bindPhoneUrl, and any other position opens cancelUrl.
     */
    private static final String[] ROWS = {"绑定手机", "注销账号"};

    /**
     * Both URLs travel as intent extras and are read back in initView.
     */
    public static void openAccountManager(Activity activity, String cancelUrl, String bindPhoneUrl) {
        Intent intent = new Intent(activity, AccountManagerActivity.class);
        intent.putExtra("cancelUrl", cancelUrl);
        intent.putExtra("bindPhoneUrl", bindPhoneUrl);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        String bindPhoneUrl = getIntent().getStringExtra("bindPhoneUrl");
        String cancelUrl = getIntent().getStringExtra("cancelUrl");
        TextView logout = findViewById(R.id.tv_setting_logout);
        // clearLoginState runs before the server logout request starts, so it runs whatever that
        // request returns.
        logout.setOnClickListener(v -> {
            clearLoginState();
            logoutTask.logout();
        });
        RecyclerView list = findViewById(R.id.setting_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without a parent, so the item root's layout params come from
                // RecyclerView's defaults.
                return new RecyclerView.ViewHolder(View.inflate(parent.getContext(), R.layout.item_personal_setting, null)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                ((TextView) item.findViewById(R.id.tv_item_name)).setText(ROWS[position]);
                // The shared setting item also has a state text, a leading gap and a red dot, and
                // this list hides all three.
                item.findViewById(R.id.tv_item_state).setVisibility(View.GONE);
                item.findViewById(R.id.view_item_space).setVisibility(View.GONE);
                item.findViewById(R.id.view_red_dot).setVisibility(View.GONE);
                String url = position == 0 ? bindPhoneUrl : cancelUrl;
                // Each row opens its URL in WebViewActivity under the tag "accountManager".
                item.setOnClickListener(v -> WebViewActivity.show(AccountManagerActivity.this, url, "accountManager", ""));
            }

            @Override
            public int getItemCount() {
                return ROWS.length;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public String getTitleText() {
        return "账号管理";
    }
}
