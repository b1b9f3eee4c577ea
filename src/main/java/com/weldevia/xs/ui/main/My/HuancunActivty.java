/*
 * Screen with nine buttons, each of which deletes every row of one local database table through
 * the DAO session from XsApp.getDaoInstant(). ButterKnife binds the button fields in onCreate and
 * sends every button's click to onViewClicked. That method picks the DAO by the clicked view's id,
 * calls deleteAll on it, then shows a confirmation toast.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.ToastUtils;

public class HuancunActivty extends BaseActivity {

    @BindView(R.id.shujia)
    Button shujia;
    @BindView(R.id.shudan)
    Button shudan;
    @BindView(R.id.shuqian)
    Button shuqian;
    @BindView(R.id.tuijian)
    Button tuijian;
    @BindView(R.id.qiandfao)
    Button qiandfao;
    @BindView(R.id.zhangjieliebiao)
    Button zhangjieliebiao;
    @BindView(R.id.yuedujilu)
    Button yuedujilu;
    @BindView(R.id.xiazai)
    Button xiazai;
    @BindView(R.id.tuisong)
    Button tuisong;

    /**
     * Opens this screen from another activity. The slide-in-from-right animation only replaces the
     * default transition because overridePendingTransition is called right after startActivity.
     */
    public static void start(Activity context) {
        Intent in = new Intent(context, HuancunActivty.class);
        context.startActivity(in);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.huancun_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the nine button ids must already be in the
        // activity's view hierarchy. Otherwise the binding throws on the first missing id.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.shujia, R.id.shudan, R.id.shuqian, R.id.tuijian, R.id.qiandfao, R.id.zhangjieliebiao, R.id.yuedujilu, R.id.xiazai, R.id.tuisong})
    public void onViewClicked(View view) {
        // Each case clears one whole table with no filter, so a tap can't be undone or limited to
        // some rows. Every id listed in @OnClick has a case here.
        switch (view.getId()) {
            case R.id.shujia:
                XsApp.getDaoInstant().getBookInfoDao().deleteAll();
                break;
            case R.id.shudan:
                XsApp.getDaoInstant().getNovelBookCollectIntroDao().deleteAll();
                break;
            case R.id.shuqian:
                XsApp.getDaoInstant().getBookMarkListInfoDao().deleteAll();
                break;
            case R.id.tuijian:
                XsApp.getDaoInstant().getRemendInfoDao().deleteAll();
                break;
            case R.id.qiandfao:
                XsApp.getDaoInstant().getSignInfoDao().deleteAll();
                break;
            case R.id.zhangjieliebiao:
                XsApp.getDaoInstant().getNovelChapterListDao().deleteAll();
                break;
            case R.id.yuedujilu:
                XsApp.getDaoInstant().getLatelyTimeDao().deleteAll();
                break;
            case R.id.xiazai:
                XsApp.getDaoInstant().getBookDownInfoDao().deleteAll();
                break;
            case R.id.tuisong:
                XsApp.getDaoInstant().getPushInfoDao().deleteAll();
                break;
        }

        // The toast sits after the switch, so it appears once per handled tap, whichever table was
        // cleared.
        ToastUtils.show("缓存已经清除");
    }
}
