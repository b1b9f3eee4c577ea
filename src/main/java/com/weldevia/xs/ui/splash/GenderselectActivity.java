/*
 * Lets the user pick one of two images a single time, saves that choice in UserSession and then
 * moves on to MainActivity. SplashActivity opens this screen through start when no choice is
 * stored yet. Tapping either image swaps both images to mark the pick, saves the flag and a gender
 * value, opens MainActivity and then finishes, so the back button cannot return here.
 */
package com.weldevia.xs.ui.splash;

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
import com.weldevia.xs.ui.main.MainActivity;

public class GenderselectActivity extends BaseActivity {

    @BindView(R.id.imgnan)
    ImageView imgnan;
    @BindView(R.id.imgnv)
    ImageView imgnv;

    /**
     * Callers use this static entry point so that the enter and exit animation pair is applied to
     * this launch, right after startActivity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GenderselectActivity.class));
        activity.overridePendingTransition(R.anim.stay_300, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        // The window is made fullscreen here, before the layout id is handed back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds imgnan and imgnv among the activity's current views and wires
        // their clicks to onViewClicked. The generated binding throws if either view is missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imgnan, R.id.imgnv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgnan:
                // The guard makes the choice one-shot. Once isGenderSelected is true, later taps
                // change nothing, including a second tap that lands before finish takes effect.
                // Tapping imgnan stores gender 1 and tapping imgnv stores 0.
                if (!UserSession.isGenderSelected()) {
                    imgnan.setImageResource(R.drawable.img_sex_nan_selected);
                    imgnv.setImageResource(R.drawable.img_sex_nv_nor);
                    UserSession.setGenderSelected(true);
                    UserSession.setGender(1);
                    MainActivity.start(this);
                    finish();
                }
                break;
            case R.id.imgnv:
                if (!UserSession.isGenderSelected()){
                    imgnan.setImageResource(R.drawable.img_sex_nan_nor);
                    imgnv.setImageResource(R.drawable.img_sex_nv_selected);
                    UserSession.setGenderSelected(true);
                    UserSession.setGender(0);
                    MainActivity.start(this);
                    finish();
                }

                break;
        }
    }
}
