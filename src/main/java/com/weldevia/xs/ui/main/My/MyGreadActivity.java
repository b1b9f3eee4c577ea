/*
 * Shows the user's grade: avatar, level badge, current and next level labels, and a progress bar
 * toward the next level. Tapping the level area opens the grade detail screen. start passes a
 * MyUserInfo under "findInfo". initViews reads it, fills the header and sets up the list. initData
 * then requests the grade list for the user's grade, takes the progress from the first entry's min
 * and max, and hands the data to the adapter. A loading indicator is shown before the request and
 * hidden in onFinish.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MyGradeInfo;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class MyGreadActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_photo)
    RoundedImageView imgPhoto;
    @BindView(R.id.img_dengji)
    ImageView imgDengji;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.re_dengji)
    RelativeLayout reDengji;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MyGradeAdapter gradeAdapter;
    private MyUserInfo userInfo;

    public static void start(Activity activity, MyUserInfo userInfo) {
        Intent intent = new Intent(activity, MyGreadActivity.class);
        // The key must match the one initViews reads back with getSerializable.
        intent.putExtra("findInfo", userInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    /**
     * Indexed by grade minus one, so grades 1 to 30 map onto these 30 badges and the grade must
     * lie in that range; grade 1 uses entry 0.
     */
    public int[] levelIcons = {
            R.drawable.img_dengji_lv1,
            R.drawable.img_dengji_lv2,
            R.drawable.img_dengji_lv3,
            R.drawable.img_dengji_lv4,
            R.drawable.img_dengji_lv5,

            R.drawable.img_dengji_lv6,
            R.drawable.img_dengji_lv7,
            R.drawable.img_dengji_lv8,
            R.drawable.img_dengji_lv9,
            R.drawable.img_dengji_lv10,

            R.drawable.img_dengji_lv11,
            R.drawable.img_dengji_lv12,
            R.drawable.img_dengji_lv13,
            R.drawable.img_dengji_lv14,
            R.drawable.img_dengji_lv15,

            R.drawable.img_dengji_lv16,
            R.drawable.img_dengji_lv17,
            R.drawable.img_dengji_lv18,
            R.drawable.img_dengji_lv19,
            R.drawable.img_dengji_lv20,

            R.drawable.img_dengji_lv21,
            R.drawable.img_dengji_lv22,
            R.drawable.img_dengji_lv23,
            R.drawable.img_dengji_lv24,
            R.drawable.img_dengji_lv25,

            R.drawable.img_dengji_lv26,
            R.drawable.img_dengji_lv27,
            R.drawable.img_dengji_lv28,
            R.drawable.img_dengji_lv29,
            R.drawable.img_dengji_lv30,
    };

    @Override
    public int getLayoutId() {
        return R.layout.my_grade_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // The user info has to arrive as a Serializable extra under "findInfo", the way start puts
        // it.
        userInfo = (MyUserInfo) extras.getSerializable("findInfo");
        if (userInfo != null) {
            if (StringUtils.isNotEmpty(userInfo.iconurl)) {
                ImageLoader.getInstance().loadAvatar(this, userInfo.iconurl, imgPhoto);
            }
            imgDengji.setImageResource(levelIcons[userInfo.grade - 1]);
            tvLeft.setText("LV" + userInfo.grade);
            // The right label is just the next integer level; for example, grade 5 shows LV5 on
            // the left and LV6 on the right.
            tvRight.setText("LV" + (userInfo.grade + 1));
        } else {
            // finish only schedules the close, so the list setup below still runs.
            finish();
        }

        gradeAdapter = new MyGradeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(gradeAdapter);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initData() {
        showLoading();
        ApiClient.getInstance().getGradeList(userInfo.grade).subscribe(new ApiSubscriber<ApiResponse<List<MyGradeInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<MyGradeInfo>> response) {
                super.onSuccess(response);
                // An empty list is handled the same as a failed response: the server message is
                // shown as a toast and the adapter is left unchanged.
                if (response.isSuccess() && response.data.size() > 0) {
                    // all is the width of the first entry's range; for example, min 100 and max
                    // 300 give 200.
                    int all = response.data.get(0).max - response.data.get(0).min;
                    // Integer division happens first. Example: allRead 3000 gives 3000 / 60 = 50,
                    // times 2 = 100. With min 60 and all 200, progress is (100 - 60) * 100 / 200 =
                    // 20.
                    progress.setProgress((userInfo.allRead / 60 * 2 - response.data.get(0).min) * 100 / all);
                    gradeAdapter.setData(response.data);
                } else {
                    ToastUtils.show(response.msg);
                }
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<MyGradeInfo>> response, Throwable t) {
                // onFinish receives a success flag and a throwable, so hiding the indicator here
                // ends loading however the request turned out.
                super.onFinish(success, response, t);
                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the re_dengji click handler through
        // MyGreadActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.re_dengji)
    public void onViewClicked() {
        MyGradeDetailActivity.start(this);
    }
}
