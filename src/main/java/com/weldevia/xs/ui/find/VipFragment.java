package com.weldevia.xs.ui.find;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.PayInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.utils.StringUtils;

import java.util.List;

import rx.Subscription;

/**
 * 会员页：当前会员状态（到期时间）、服务器上的开通套餐，“立即开通”进入充值页。
 */
public class VipFragment extends Fragment {
    private LinearLayout products;
    private Subscription subscription;

    public static VipFragment newInstance() {
        return new VipFragment();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(value);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setPadding(0, dp(6), 0, dp(6));
        return tv;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.setBackgroundColor(Color.WHITE);
        int dark = getResources().getColor(R.color.black333);
        root.addView(text("会员中心", 20, dark));

        long end = UserSession.getVipEndTime();
        String status;
        if (end >= System.currentTimeMillis()) {
            status = "会员有效期至 " + DateUtils.format(end, "yyyy年MM月dd日");
        } else if (end == 0) {
            status = "你还不是会员";
        } else {
            status = "会员已到期";
        }
        root.addView(text(status, 15, getResources().getColor(R.color.black666)));

        products = new LinearLayout(getContext());
        products.setOrientation(LinearLayout.VERTICAL);
        root.addView(products);

        TextView open = text("立即开通", 16, Color.WHITE);
        open.setGravity(Gravity.CENTER);
        open.setBackgroundColor(getResources().getColor(R.color.commen_red));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.start(getActivity(), 0);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        lp.topMargin = dp(16);
        root.addView(open, lp);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(root);
        loadProducts();
        return scrollView;
    }

    private void loadProducts() {
        subscription = ApiClient.getInstance().getPayInfos().subscribe(new ApiSubscriber<ApiResponse<List<PayInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<PayInfo>> response) {
                if (products == null || !response.isSuccess() || response.data == null) {
                    return;
                }
                products.removeAllViews();
                for (PayInfo info : response.data) {
                    String name = StringUtils.isNotEmpty(info.explain) ? info.explain : info.month + "个月";
                    products.addView(text(name + "    " + info.price / 100f + "元", 15, getResources().getColor(R.color.black333)));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        products = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
