/*
 * Shows grade rewards in a RecyclerView. setData replaces the held list and notifies the view, and
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder then hands the item at
 * each position to the holder's bind, which writes the grade and reward into two text views.
 */
package com.weldevia.xs.ui.main.My;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.MyGradeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyGradeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter owns this list. setData copies entries into it, so later changes to the caller's
     * list are not seen.
     */
    private List<MyGradeInfo> items = new ArrayList<>();

    public MyGradeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    /**
     * viewType is ignored, so every row is a DataVH.
     */
    public BindableViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_grade,parent,false);
        return new DataVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindableViewHolder) holder,position);
    }

    public void bindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    // The first entry of the list is dropped before it is shown.
    public void setData(List<MyGradeInfo> infoList) {
        items.clear();
        // remove(0) changes the caller's own list, and on an empty list it throws
        // IndexOutOfBoundsException after items has already been cleared. For grades 1, 2, 3 the
        // rows show 2 and 3, and the caller is left holding 2 and 3.
        infoList.remove(0);
        items.addAll(infoList);
        notifyDataSetChanged();
    }
    public  abstract class BindableViewHolder extends RecyclerView.ViewHolder {

        public BindableViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the subclass's @BindView fields here in the base constructor,
            // so they are ready before any bind call. AutoUtils.auto then rescales the row's
            // dimensions.
            ButterKnife.bind(this,itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }
        abstract void bind(Object item);
    }

    public class DataVH extends BindableViewHolder {

        private MyGradeInfo info;

        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.tv_tangdou)
        TextView tvTangdou;

        public DataVH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object item) {
            // A null item leaves whatever text the recycled row showed before.
            if (item != null) {
                info = (MyGradeInfo) item;
                tvGrade.setText("LV"+info.grade+"奖励");
                tvTangdou.setText("+"+info.reward+"书券");
            }
        }
    }
}
