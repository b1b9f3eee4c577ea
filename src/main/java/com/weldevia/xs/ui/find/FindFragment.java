/*
 * Shows the discovery page, a set of entry rows that each open another screen, with red-dot badges
 * on three of them. refresh() fetches values from getFindRedDots and compares them with what
 * UserSession stores as last seen. A count badge shows when the server count is ahead, and the
 * task badge shows when the mark differs. Tapping a badged row stores the current server value,
 * hides the badge, opens the target screen and logs a TCAgent event. loadData is empty, so the
 * badges update only through refresh().
 */
package com.weldevia.xs.ui.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.ClickUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class FindFragment extends BaseFragment {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.text_fuli)
    TextView textFuli;
    @BindView(R.id.tv_fuli)
    TextView tvFuli;
    @BindView(R.id.re_fuli)
    RelativeLayout reFuli;
    @BindView(R.id.text_renwu)
    TextView textRenwu;
    @BindView(R.id.tv_renwu)
    TextView tvRenwu;
    @BindView(R.id.re_renwu)
    RelativeLayout reRenwu;
    @BindView(R.id.tv_shudan)
    TextView tvShudan;
    @BindView(R.id.re_shudan)
    RelativeLayout reShudan;
    @BindView(R.id.tv_retu)
    TextView tvRetu;
    @BindView(R.id.re_retu)
    RelativeLayout reRetu;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.re_tuijian)
    RelativeLayout reTuijian;
    @BindView(R.id.re_shuping)
    RelativeLayout reShuping;
    Unbinder unbinder;
    @BindView(R.id.img_fuli_msg)
    ImageView imgFuliMsg;
    @BindView(R.id.img_renwu_msg)
    ImageView imgRenwuMsg;
    @BindView(R.id.img_shudan_msg)
    ImageView imgShudanMsg;
    @BindView(R.id.img_tuijian_msg)
    ImageView imgTuijianMsg;
    @BindView(R.id.img_retu_msg)
    ImageView imgRetuMsg;

    /**
     * Latest server values from loadRedDots; until a response arrives they stay 0 and an empty
     * string, and a tap stores those defaults.
     */
    int welfareCount;
    int shudanCount;
    String taskMark = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find;
    }


    @Override
    protected void initView(View view) {
        // Lets ImmersionBar adjust the title view for the status bar.
        ImmersionBar.setTitleBar(activity, viewTitle);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void refresh(){
        // The response may arrive when the views are not bound, which is why loadRedDots
        // null-checks each badge.
        loadRedDots();
    }

    private void loadRedDots() {
        subscription = ApiClient.getInstance().getFindRedDots().subscribe(new ApiSubscriber<ApiResponse<HashMap<Integer, Object>>>() {
            @Override
            public void onSuccess(ApiResponse<HashMap<Integer, Object>> response) {
                super.onSuccess(response);
                // The numeric entries are read as Double and truncated with intValue, so 3.0
                // becomes 3.
                if (response.isSuccess()) {
                    // keys: 1 welfare count, 2 task mark, 4 book list count
                    welfareCount = ((Double)response.data.get(1)).intValue();
                    taskMark = (String) response.data.get(2);
                    shudanCount = ((Double)response.data.get(4)).intValue();
                    if (imgFuliMsg != null) {
                        // Example: seen 5 with server 7 shows the badge, while seen 7 or more
                        // hides it.
                        if (UserSession.getReadFuliCount() >= welfareCount) {
                            imgFuliMsg.setVisibility(View.GONE);
                        } else {
                            imgFuliMsg.setVisibility(View.VISIBLE);
                        }
                    }
                    if (imgShudanMsg != null) {
                        if (UserSession.getReadShudanCount() >= shudanCount) {
                            imgShudanMsg.setVisibility(View.GONE);
                        } else {
                            imgShudanMsg.setVisibility(View.VISIBLE);
                        }
                    }
                    if (imgRenwuMsg != null) {
                        // The task badge compares by equality, so any change of mark shows it, not
                        // only a larger one.
                        if (UserSession.getReadTaskMark().equals(taskMark)) {
                            imgRenwuMsg.setVisibility(View.GONE);
                        } else {
                            imgRenwuMsg.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFinish(boolean success, ApiResponse<HashMap<Integer, Object>> response, Throwable throwable) {
                super.onFinish(success, response, throwable);
                // Dismisses any loading indicator once the request ends.
                hideLoading();
            }
        });
    }

    /**
     * Each case is also gated by ClickUtils.canClick, on top of the debouncing listener set up in
     * the binding.
     */
    @OnClick({R.id.re_fuli, R.id.re_renwu, R.id.re_shudan, R.id.re_retu, R.id.re_tuijian, R.id.re_shuping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_fuli:
                if (ClickUtils.canClick()){
                    // Recording the current count as read keeps the badge hidden on later
                    // refreshes until the server count grows.
                    UserSession.setReadFuliCount(welfareCount);
                    imgFuliMsg.setVisibility(View.GONE);
                    FuLiActivity.start(activity);
                    TCAgent.onEvent(XsApp.getInstance(), "发现福利点击了");
                }

                break;
            case R.id.re_renwu:
                if (ClickUtils.canClick()){
                    // Storing the mark means the badge returns only when the server sends a
                    // different one.
                    UserSession.setReadTaskMark(taskMark);
                    imgRenwuMsg.setVisibility(View.GONE);
                    TaskActivity.start(activity, 0);
                    TCAgent.onEvent(XsApp.getInstance(), "发现任务点击了");
                }

                break;
            case R.id.re_shudan:
                if (ClickUtils.canClick()){
                    UserSession.setReadShudanCount(shudanCount);
                    imgShudanMsg.setVisibility(View.GONE);
                    BookDanActivity.start(activity);
                    TCAgent.onEvent(XsApp.getInstance(), "发现书单点击了");
                }

                break;
            // The retu and tuijian rows only navigate and log; no badge state is read or stored
            // for them.
            case R.id.re_retu:
                if (ClickUtils.canClick()){
                    RetuActivity.start(activity);
                    TCAgent.onEvent(XsApp.getInstance(), "发现热图点击了");
                }

                break;
            case R.id.re_tuijian:
                if (ClickUtils.canClick()){
                    TodayTuijianActivity.start(activity);
                    TCAgent.onEvent(XsApp.getInstance(), "发现今日推荐点击了");
                }

                break;
            // re_shuping is bound and clickable but has no action.
            case R.id.re_shuping:
                break;
        }
    }
}
