/*
 * Shows a book rank list in its own screen. The launcher puts a classify id, a rank id and a
 * source into intent extras. onCreate reads them back, with 0 as the default for the ids, and adds
 * a BookRankListFragment built from them to rl_rank_list. Each onResume shows or hides a night
 * mask and picks the navigation bar colour from the saved read setting.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.R;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.main.bookselected.BookSelectedFragment;
import com.evveza.adreader.ui.main.rankList.BookRankListFragment;

public class BookRankListActivity extends BaseActivity {

    public static final  String SOURCE ="source";
    public static final  String CLASSIFY_ID="classifyID";
    public static final String RANK_ID="rankId";

    private View maskView;

    /**
     * Only applies on API 21 and later; on older versions the bar keeps its colour.
     */
    private void setNavigationBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(colorResId));
        }
    }

    public static void startBookRankListActivity(Activity activity,int classifyID,int rankId,String source) {
        Intent intent = new Intent(activity, BookRankListActivity.class);
        intent.putExtra(CLASSIFY_ID,classifyID);
        intent.putExtra(RANK_ID,rankId);
        intent.putExtra(SOURCE,source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rank_list);
        // A missing extra gives 0 for either id.
        int classifyID = getIntent().getIntExtra(CLASSIFY_ID, 0);
        int rankId = getIntent().getIntExtra(RANK_ID, 0);
        String source = getIntent().getStringExtra(SOURCE);
        maskView=findViewById(R.id.rank_list_mask);
        final BookRankListFragment fragment = BookRankListFragment.newInstance(true,classifyID,rankId,source);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.rl_rank_list, fragment, BookSelectedFragment.class.getName());
        // commitAllowingStateLoss commits even after the state has been saved, at the cost of
        // possibly losing this transaction on restore.
        ft.commitAllowingStateLoss();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing read setting is treated as day mode. The check runs on every resume, so a
        // change made on another screen is picked up when the user returns.
        ReadSettingInfo readSettingInfo = AppPrefs.getReadSettingInfo(this);
        if (readSettingInfo != null && readSettingInfo.isNight()){
            maskView.setVisibility(View.VISIBLE);
            setNavigationBarColor(R.color.maskNightColor);
        }else{
            maskView.setVisibility(View.GONE);
            setNavigationBarColor(R.color.color_white);
        }
    }
}
