/*
 * Routes taps on six category tiles to TypeDetailsActivity, here with the flag 0 and a fixed label
 * per tile. Fields are filled by FenleiGirlFragment_ViewBinding when onCreateView calls
 * ButterKnife.bind, and the stored Unbinder is released in onDestroyView. The fields are only
 * valid between those two calls.
 */
package com.weldevia.xs.ui.main.BookStore;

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

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.ui.TypeDetailsActivity;

/**
 * 女频
 */
public class FenleiGirlFragment extends BaseFragment {
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.layout_yanqing)
    RelativeLayout layoutYanqing;
    @BindView(R.id.img2)
    ImageView img2;
    /**
     * Bound by the generated code like the tiles, but with no click handling attached to it.
     */
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.layout_gudaiyanqing)
    RelativeLayout layoutGudaiyanqing;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.layout_haomen)
    RelativeLayout layoutHaomen;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.layout_shikong)
    RelativeLayout layoutShikong;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.layout_lingyi)
    RelativeLayout layoutLingyi;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.layout_zhuanji)
    RelativeLayout layoutZhuanji;
    /**
     * Holds the binding from onCreateView; unbinding it twice throws, so it pairs with exactly one
     * onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_fenleigirl;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this value, not any set by the base class, stands once
        // creation ends.
        eventRegistered = false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.layout_zhuanji, R.id.layout_yanqing, R.id.layout_gudaiyanqing, R.id.layout_haomen, R.id.layout_shikong, R.id.layout_lingyi})
    public void onViewClicked(View view) {
        // Each tile passes 0 as the second argument. layout_zhuanji sends the same label as the
        // tile with that id in FenleiBoyFragment, so the two differ only in the 0 versus 1 flag
        // for that category. Unknown ids reach default and are ignored.
        switch (view.getId()) {
            case R.id.layout_zhuanji:
                TypeDetailsActivity.start(activity, 0, "文学传记");
                break;
            case R.id.layout_yanqing:
                TypeDetailsActivity.start(activity, 0, "现代言情");
                break;
            case R.id.layout_gudaiyanqing:
                TypeDetailsActivity.start(activity, 0, "古代言情");
                break;
            case R.id.layout_haomen:
                TypeDetailsActivity.start(activity, 0, "总裁豪门");
                break;
            case R.id.layout_shikong:
                TypeDetailsActivity.start(activity, 0, "穿越架空");
                break;
            case R.id.layout_lingyi:
                TypeDetailsActivity.start(activity, 0, "恐怖灵异");
                break;
            default:
                break;
        }
    }
}
