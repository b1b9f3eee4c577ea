/*
 * Reuses the category screen with a preselected category and channel taken from the arguments, and
 * dismisses the recommendation dialog whenever the tab becomes visible.
 */
package com.evveza.adreader.ui.main.bookclassify;

import com.evveza.adreader.ui.main.MainDialogHelper;
import com.evveza.adreader.ui.main.bookselected.BookSelectedFragment;

/**
 * 首页的分类标签：同精选分类，可指定女频/男频的预选分类
 */
public class BookClassifyFragment extends BookSelectedFragment {
    private MainDialogHelper dialogHelper;

    /**
     * @param women 预选的女频分类名
     * @param man   预选的男频分类名
     */
    public static BookClassifyFragment newInstance(String women, String man, boolean standalone) {
        BookClassifyFragment fragment = new BookClassifyFragment();
        // The female category wins when both are given. gender 2 or 1 selects channel 3 or 2 in
        // the category request; with neither given, gender stays 0.
        if (women != null && !women.isEmpty()) {
            fragment.preselect = women;
            fragment.gender = 2;
        } else if (man != null && !man.isEmpty()) {
            fragment.preselect = man;
            fragment.gender = 1;
        }
        fragment.trace = "30";
        return fragment;
    }

    public void setDialogHelper(MainDialogHelper helper) {
        dialogHelper = helper;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && dialogHelper != null) {
            dialogHelper.dismissRecommendDialog();
        }
    }
}
