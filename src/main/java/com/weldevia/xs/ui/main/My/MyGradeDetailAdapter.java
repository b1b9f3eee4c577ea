/*
 * Shows grade levels in a RecyclerView with one header row on top. setGradeList rebuilds the
 * adapter's own list as a type-1 header entry followed by the given items. getItemViewType turns
 * each item's type into an ITEM_TYPE ordinal, and createHolder inflates the matching layout. Every
 * holder binds its views and applies layout scaling in BaseViewHolder's constructor. bind then
 * fills the holder from the list item at its position.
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

public class MyGradeDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter owns this list object and setGradeList refills it, so the caller's list is never
     * stored; the items themselves are shared.
     */
    private List<MyGradeInfo> gradeList = new ArrayList<>();

    public MyGradeDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns BaseViewHolder subclasses.
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header ordinal falls through to a data row.
        if (viewType == ITEM_TYPE.ITEM_TYPE_SHANG.ordinal()) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_grade_detail_top, parent, false));
        } else {
            return new DataVH(LayoutInflater.from(context).inflate(R.layout.item_my_grade_detail, parent, false));
        }
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(gradeList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with type 0 gets ordinal 1, a data row, and the header entry with type
        // 1 gets ordinal 0, the header row.
        return gradeList.get(position).type == 0 ? ITEM_TYPE.ITEM_TYPE_XIA.ordinal() : ITEM_TYPE.ITEM_TYPE_SHANG.ordinal();
    }

    @Override
    public int getItemCount() {
        return gradeList.size();
    }

    public void setGradeList(List<MyGradeInfo> gradeList) {
        // Clearing first keeps exactly one header after repeated calls; passing null makes addAll
        // throw after the header is already in the list.
        this.gradeList.clear();
        this.gradeList.add(new MyGradeInfo(1));    //type=1 头部
        this.gradeList.addAll(gradeList);
        notifyDataSetChanged();
    }

    public class DataVH extends BaseViewHolder {

        @BindView(R.id.tv_dengji)
        TextView tvDengji;
        @BindView(R.id.tv_chengzhangzhi)
        TextView tvChengzhangzhi;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.view_buttom)
        View viewButtom;
        @BindView(R.id.view_buttom1)
        View viewButtom1;


        private MyGradeInfo gradeInfo;

        public DataVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object item, int position) {
            if (item == null) {
                return;
            }
            gradeInfo = (MyGradeInfo) item;
            tvDengji.setText("LV" + gradeInfo.grade);
            tvChengzhangzhi.setText(gradeInfo.min + "");
            // A reward of 0 sets empty text, so a recycled row doesn't keep the reward line of an
            // earlier item.
            if (gradeInfo.reward != 0) {
                tvDes.setText("送" + gradeInfo.reward + "书券，有效期" + gradeInfo.time + "天");
            } else {
                tvDes.setText("");
            }
            // Example: a header plus three grades gives size 4, so only position 3 shows
            // viewButtom1. The else branch hides it again on recycled rows.
            if (position == gradeList.size() - 1) {
                viewButtom1.setVisibility(View.VISIBLE);
            } else {
                viewButtom1.setVisibility(View.GONE);
            }
        }
    }

    public class TopViewHolder extends BaseViewHolder {

        public TopViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The header row shows only what its layout holds, and ignores the list item.
         */
        @Override
        public void bind(Object item, int position) {

        }
    }

    /**
     * The ordinals serve as RecyclerView view type ids: SHANG (0) is the header and XIA (1) is a
     * data row.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_SHANG,
        ITEM_TYPE_XIA;
    }

    abstract public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding here uses the holder's runtime class, so each subclass gets its @BindView
            // fields filled before its own constructor body runs.
            ButterKnife.bind(this, itemView);
            // Applies the AutoLayout library's screen scaling to the row view.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object item, int position);
    }
}
