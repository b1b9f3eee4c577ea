/*
 * Shows one switch image for automatic chapter purchase and keeps its state in
 * ReadProgressManager. The first image depends on whether the user has been asked and on the
 * stored setting. Each tap flips the local flag, swaps the on/off image, marks the question as
 * asked and saves the new value. When the screen is destroyed after at least one tap, an
 * AutoBuyChangedEvent is posted on the default EventBus.
 */
package com.weldevia.xs.bookread;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.AutoBuyChangedEvent;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.utils.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

public class ZidongGoumaiActivity extends BaseActivity {

    //region 公共类
    public static void start(Activity thisObj) {
        Intent in = new Intent(thisObj, ZidongGoumaiActivity.class);
        thisObj.startActivity(in);
        thisObj.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }
    //endregion

    //region 控件定义
    private TitleView titleView;
    private ImageView imageView;
    /**
     * Mirrors the switch state on screen and decides which way the next tap flips it.
     */
    private boolean autoBuyOn;
    private boolean autoBuyChanged;
    //endregion

    //region 系统函数
    @Override
    public int getLayoutId() {
        return R.layout.activity_zidong_goumai;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.view_title);
        titleView.setmBottomTvStatus(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                ZidongGoumaiActivity.this.finish();
            }
        });

        imageView = findViewById(R.id.img);
        // Until the question has been asked, the switch shows on whatever isAutoBuy holds.
        if (!ReadProgressManager.getInstance().isAutoBuyAsked()) {
            imageView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_huadong_kai));
            autoBuyOn = true;
        } else {
            if (ReadProgressManager.getInstance().isAutoBuy()) {
                imageView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_huadong_kai));
                autoBuyOn = true;
            } else {
                imageView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.btn_huadong_guan));
                autoBuyOn = false;
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap counts as a change, so two taps that restore the first state still post
                // the event.
                autoBuyChanged = true;
                ReadProgressManager.getInstance().setAutoBuyAsked(true);
                if (autoBuyOn) {
                    autoBuyOn = false;
                    imageView.setImageBitmap(BitmapUtils.readBitmap(ZidongGoumaiActivity.this, R.drawable.btn_huadong_guan));
                    ReadProgressManager.getInstance().setAutoBuy(false);
                } else {
                    autoBuyOn = true;
                    imageView.setImageBitmap(BitmapUtils.readBitmap(ZidongGoumaiActivity.this, R.drawable.btn_huadong_kai));
                    ReadProgressManager.getInstance().setAutoBuy(true);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Posting here sends at most one event per visit to the screen.
        if (autoBuyChanged) {
            EventBus.getDefault().post(new AutoBuyChangedEvent());
        }
    }

    //endregion

}
