/*
 * Shows a full-screen ViewPager of fragments supplied by DashangPagerAdapter, animated by
 * PagerTransformer, and keeps nameText showing the title of the selected page. start passes a
 * BookInfo through the intent extra "BOOKINFO", and initViews reads it back into currentBook. Each
 * selection change goes through pageChangeListener, which posts a PageSelectedEvent and updates
 * the title. The listener is attached before setCurrentItem(1), so a selection change caused by
 * that jump reaches it. Touches that reach the activity itself are handed to the pager.
 */
package com.weldevia.xs.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.ui.dashang.PagerTransformer;
import com.weldevia.xs.event.PageSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class DashangActivity extends BaseActivity implements View.OnClickListener {
    TextView nameText;

    TextView amountText,tangdouText;
    TextView dashangDetailText;
    ViewPager viewPager;
    TextView dashangButton, plusButton;

    private DashangPagerAdapter pagerAdapter;
    private ViewPager transformPager;
    private BookInfo currentBook;


    /**
     * Only onPageSelected does any work; the two scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Subscribers get the new position as a PageSelectedEvent on every selection, including the
            // programmatic one made by setCurrentItem(1) in initViews.
            EventBus.getDefault().post(new PageSelectedEvent(position));
            // Reads the title from pagerAdapter, which initViews assigns before it calls
            // setCurrentItem.
            nameText.setText(pagerAdapter.getPageTitle(position));

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The BookInfo travels as a Serializable extra, and its key must match the one read in
     * initViews.
     */
    public static void start(Activity activity, BookInfo bookInfo) {
        Intent intent = new Intent(activity, DashangActivity.class);
        intent.putExtra("BOOKINFO", bookInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Window features must be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_dashang;
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        tangdouText=(TextView)findViewById(R.id.tangdou);
        dashangDetailText = (TextView) findViewById(R.id.dashangDetail);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        dashangButton=(TextView)findViewById(R.id.dashang);
        plusButton=(TextView)findViewById(R.id.jia);
        dashangDetailText.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        dashangButton.setOnClickListener(this);
        // The result is null if the intent was started without the "BOOKINFO" extra.
        currentBook = (BookInfo) getIntent().getSerializableExtra("BOOKINFO");
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // transformPager and viewPager refer to the same pager object.
        transformPager = viewPager;
        // Passing false keeps the normal drawing order of the pages while PagerTransformer applies
        // its effect.
        transformPager.setPageTransformer(false, new PagerTransformer(this));
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter=  new DashangPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Up to five pages on each side of the current one stay attached, so their fragments are
        // not torn down while the user pages back and forth.
        viewPager.setOffscreenPageLimit(5);
        // Opens on the second page, index 1, instead of the first.
        viewPager.setCurrentItem(1);

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the activity, and they are passed to the pager
        // so that dragging outside its bounds still pages; the pager's return value decides
        // whether the event counts as handled.
        return viewPager.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dashangDetail:
                break;

        }
    }
}
