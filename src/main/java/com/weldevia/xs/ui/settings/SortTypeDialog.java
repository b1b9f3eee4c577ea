/*
 * A dialog for choosing between two sort modes kept in CategoryStore: recently read or recently
 * updated. onCreate binds the views, registers this dialog as the click listener for the close
 * icon and both options, and paints the current choice. onClick saves the chosen mode, repaints,
 * notifies the optional listener and then dismisses, even when the close icon was tapped. The
 * views are unbound in onStop and bound again in onStart when the unbinder is null.
 */
package com.weldevia.xs.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldevia.xs.R;
import com.weldevia.xs.manager.CategoryStore;

public class SortTypeDialog extends Dialog implements View.OnClickListener {
    // Sort modes as stored in CategoryStore
    private static final int SORT_READ = 1;
    private static final int SORT_UPDATE = 2;

    @BindView(R.id.iv_close)
    public ImageView mCloseIv;
    @BindView(R.id.tv_read_recent)
    public TextView mReadRecentTv;
    @BindView(R.id.tv_update_recent)
    public TextView mUpdateRecentTv;

    public interface OnSortChangedListener {
        void onSortChanged();
    }

    /**
     * Null while the views are unbound, which lets onStart and onStop tell whether binding is
     * needed.
     */
    private Unbinder unbinder;
    private OnSortChangedListener sortChangeListener;

    public SortTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes before
        // setContentView. The transparent window background leaves only the layout's own drawing
        // visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sort_type);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        unbinder = ButterKnife.bind(SortTypeDialog.this);

        mCloseIv.setOnClickListener(this);
        mReadRecentTv.setOnClickListener(this);
        mUpdateRecentTv.setOnClickListener(this);

        refreshSortState();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The unbinder is assigned in onCreate and again in onStart. Unbinding nulls the three bound views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(SortTypeDialog.this);
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon falls to default, so it only dismisses. Tapping the option that is
        // already selected still writes the store and fires the listener.
        switch (v.getId()) {
            case R.id.tv_read_recent:
                CategoryStore.setSortType(SORT_READ);
                refreshSortState();
                if (sortChangeListener != null) {
                    sortChangeListener.onSortChanged();
                }
                break;
            case R.id.tv_update_recent:
                CategoryStore.setSortType(SORT_UPDATE);
                refreshSortState();
                if (sortChangeListener != null) {
                    sortChangeListener.onSortChanged();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Only SORT_UPDATE selects the second option. Any other stored value, for example 0 or 5, is
     * painted as recently read and written back as SORT_READ, so a repaint also normalizes the
     * stored mode.
     */
    void refreshSortState() {
        if (CategoryStore.getSortType() == SORT_UPDATE) {
            // The selected option gets the sel background with common_bg text, and the other gets
            // unsel with colorPrimary text.
            mReadRecentTv.setBackgroundResource(R.drawable.bg_sort_type_unsel);
            mReadRecentTv.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimary, getContext().getTheme()));
            mUpdateRecentTv.setBackgroundResource(R.drawable.bg_sort_type_sel);
            mUpdateRecentTv.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_bg, getContext().getTheme()));
            CategoryStore.setSortType(SORT_UPDATE);
        } else {
            mReadRecentTv.setBackgroundResource(R.drawable.bg_sort_type_sel);
            mReadRecentTv.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.common_bg, getContext().getTheme()));
            mUpdateRecentTv.setBackgroundResource(R.drawable.bg_sort_type_unsel);
            mUpdateRecentTv.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimary, getContext().getTheme()));
            CategoryStore.setSortType(SORT_READ);
        }
    }

    /**
     * Passing null removes the listener, since onClick checks for null before calling it.
     */
    public void setSortChangeListener(OnSortChangedListener sortChangeListener) {
        this.sortChangeListener = sortChangeListener;
    }
}
