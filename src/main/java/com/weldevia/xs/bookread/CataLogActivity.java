/*
 * Hosts a book's table of contents and its bookmarks as two tabbed pages. start() passes the book
 * as a serializable extra, and initViews reads it back and builds a CataLogFragment and a
 * BookMarkFragment for it. The pager adapter then serves those fixed instances by position. The
 * title bar's right icon toggles chapter sort order on the catalog page and is hidden on the
 * bookmark page.
 */
package com.weldevia.xs.bookread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.wight.NoScrollViewPager;

import java.util.ArrayList;

public class CataLogActivity extends BaseActivity {

	/**
	 * Tab labels, indexed by page position; their order and length must match the fragments list.
	 */
	private String[] titles = { "目录", "书签" };
	@BindView(R.id.view_title)
	TitleView viewTitle;
	@BindView(R.id.tablayout)
	SlidingTabLayout tablayout;
	@BindView(R.id.pager)
	NoScrollViewPager pager;

	private CataLogPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	private CataLogFragment catalogFragment;
	/**
	 * False means ascending order; it starts false, matching the catalog fragment's initial order.
	 */
	private boolean sortDesc;

	public static void start(Activity activity, BookInfo bookInfo) {
		Intent starter = new Intent(activity, CataLogActivity.class);
		starter.putExtra("bookInfo", bookInfo);
		activity.startActivity(starter);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_catalog;
	}

	@Override
	public void initViews() {
		pager.setNoScroll(true);
		// The title is set only when the extra is present, but both fragments are still built from
		// selectedBook.
		selectedBook = (BookInfo) getIntent().getSerializableExtra("bookInfo");
		tablayout.setTextsize(16);
		if (selectedBook != null)
		viewTitle.setTitle(selectedBook.title);
		viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});

		viewTitle.setOnClickRightListener(new TitleView.RightClickListener() {
			@Override
			public void onRightClick() {
				if (catalogFragment != null) {
					// Flips the order and swaps the icon. From ascending, a tap sets sortDesc to
					// true, shows paixu2 and makes the catalog reverse its chapters; the next tap
					// returns to ascending.
					if (sortDesc) {
						sortDesc = false;
						viewTitle.setmRighttIv(R.drawable.icn_read_bookmarks_paixu1);
					} else {
						sortDesc = true;
						viewTitle.setmRighttIv(R.drawable.icn_read_bookmarks_paixu2);
					}
					catalogFragment.sortChapters(sortDesc);
				}
			}
		});

		fragments=new ArrayList<>();
		catalogFragment=new CataLogFragment(selectedBook);
		fragments.add(catalogFragment);
		fragments.add(new BookMarkFragment(selectedBook));
		pagerAdapter=new CataLogPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		tablayout.setViewPager(pager, titles);
		tablayout.setCurrentTab(0);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The sort icon applies only to the catalog at position 0, so it is hidden when
				// the bookmark page is selected.
				if (position == 0) {
					viewTitle.setGoneRightSrc(false);
				} else {
					viewTitle.setGoneRightSrc(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	public class CataLogPagerAdapter extends FragmentPagerAdapter {
		public CataLogPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}


}
