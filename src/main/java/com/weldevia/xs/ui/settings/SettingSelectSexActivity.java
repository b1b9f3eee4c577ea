/*
 * Full-screen picker with two images: tapping one highlights it, stores gender 1 (imgnan) or 0
 * (imgnv) in UserSession and closes the screen. Closing by any route runs onDestroy, which posts a
 * BookShelfEvent and a SexChangedEvent. SettingsActivity listens for the second event and redraws
 * its gender label from UserSession.
 */
package com.weldevia.xs.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.SexChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingSelectSexActivity extends BaseActivity {
    /**
     * The stay_300 / fade_out pair is applied to the calling activity's transition as this screen
     * opens.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingSelectSexActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.stay_300, R.anim.fade_out);
    }

    @BindView(R.id.imgnan) ImageView imgnan;
    @BindView(R.id.imgnv) ImageView imgnv;

    @Override
    public int getLayoutId() {
        // The full-screen flag is set inside getLayoutId, so it takes effect whenever the base
        // class asks for the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.genderselect_activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both events are posted on every destroy, including a back press with no choice made, so
        // listeners must cope with an unchanged gender.
        EventBus.getDefault().post(new BookShelfEvent("更改性别"));
        EventBus.getDefault().post(new SexChangedEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.imgnan, R.id.imgnv})
    public void onViewClicked(View view) {
        // The images are swapped before finish so the chosen state shows while the screen closes;
        // updateSexText in SettingsActivity shows 女 for 0 and 男 for anything else.
        switch (view.getId()) {
            case R.id.imgnan:
                imgnan.setImageResource(R.drawable.img_sex_nan_selected);
                imgnv.setImageResource(R.drawable.img_sex_nv_nor);
                UserSession.setGender(1);
                finish();
                break;
            case R.id.imgnv:
                imgnan.setImageResource(R.drawable.img_sex_nan_nor);
                imgnv.setImageResource(R.drawable.img_sex_nv_selected);
                UserSession.setGender(0);
                finish();
                break;
        }
    }
}
