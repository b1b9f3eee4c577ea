/*
 * Binds a grid of six category tiles to fragment fields and turns a tap on any tile into a call
 * that opens TypeDetailsActivity with a fixed label and the flag 1. ButterKnife.bind in
 * onCreateView builds the generated FenleiBoyFragment_ViewBinding, which fills the fields and
 * routes tile clicks to onViewClicked. onDestroyView must then release that binding through the
 * stored Unbinder, since the fields are valid only between those two calls.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.ui.TypeDetailsActivity;

/**
 * 男频
 */
public class FenleiBoyFragment extends BaseFragment {
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.layout_xiuzhen)
    RelativeLayout layoutXiuzhen;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.layout_yineng)
    RelativeLayout layoutYineng;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.layout_shenghuo)
    RelativeLayout layoutShenghuo;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.layout_junshi)
    RelativeLayout layoutJunshi;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.layout_xuanyi)
    RelativeLayout layoutXuanyi;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.layout_zhuanji)
    RelativeLayout layoutZhuanji;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, and a second unbind
     * on the same handle throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_fenleiboy;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate so this value, not whatever the base class may set there,
        // is the one in place once creation ends.
        eventRegistered = false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run on the view the base class returned, since the generated code looks
        // each id up under that root and fails if one is missing.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.layout_xiuzhen, R.id.layout_yineng, R.id.layout_shenghuo, R.id.layout_junshi, R.id.layout_xuanyi, R.id.layout_zhuanji})
    public void onViewClicked(View view) {
        // Every tile passes 1 as the second argument; only the label differs. An id outside the
        // six listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.layout_xiuzhen:
                TypeDetailsActivity.start(activity, 1, "玄幻修真");
                break;
            case R.id.layout_yineng:
                TypeDetailsActivity.start(activity, 1, "都市异能");
                break;
            case R.id.layout_shenghuo:
                TypeDetailsActivity.start(activity, 1, "暧昧生活");
                break;
            case R.id.layout_junshi:
                TypeDetailsActivity.start(activity, 1, "历史军事");
                break;
            case R.id.layout_xuanyi:
                TypeDetailsActivity.start(activity, 1, "惊悚悬疑");
                break;
            case R.id.layout_zhuanji:
                TypeDetailsActivity.start(activity, 1, "文学传记");
                break;
            default:
                break;
        }
    }
}
