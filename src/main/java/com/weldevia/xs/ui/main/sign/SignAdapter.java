/*
 * Renders the sign-in calendar cells in a RecyclerView. setData copies the records and today's
 * date, onBindViewHolder hands each record to a BaseVH, and the holder picks the day number, text
 * color and status icon. Cells whose id is 0 or below are hidden, which is how the activity's
 * padding entries stay blank. Taps reach the listener only from the cell whose date equals
 * dateStr.
 */
package com.weldevia.xs.ui.main.sign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.NovelsignRecord;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The adapter keeps its own copy of the rows, so the caller can clear and refill its list
     * without changing what is shown until the next setData.
     */
    private List<NovelsignRecord> records =new ArrayList<>();
    /**
     * The yyyy-MM-dd date of today's cell, compared in both bind and onClick.
     */
    private String dateStr;
    /**
     * Receives taps on today's cell; while it is null, taps are ignored.
     */
    private OnSignClickListener listener;
    public SignAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseVH createItemHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_sign_ac, parent, false);
        return new BaseVH(view);
    }

    public void bindItem(BaseVH baseVH, int position) {
        // position indexes straight into records, padding cells included.
        baseVH.bind(records.get(position),position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
    /**
     * Replaces all rows and redraws with notifyDataSetChanged; a null list leaves the calendar
     * empty.
     */
    public void setData(List<NovelsignRecord> records,String date){
        this.records.clear();
        if (records!=null){
            this.records.addAll(records);
        }
        this.dateStr=date;
        notifyDataSetChanged();
    }

    public void setOnSignClickListener(OnSignClickListener listener){
        this.listener=listener;
    }
    public interface OnSignClickListener{
        public void onSignClick(NovelsignRecord record);
    }


    public class BaseVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.tv_data_number)
        TextView tvDataNumber;
        @BindView(R.id.re_layout)
        RelativeLayout reLayout;
        /**
         * The record from the last bind; onClick reads its date.
         */
        private NovelsignRecord record;

        public BaseVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
            // The whole cell is the tap target.
            view.setOnClickListener(this);
        }


        public void bind(Object data, int position) {
            if (data != null) {
                // The record is stored before the id check, so padding cells keep a record too.
                record=(NovelsignRecord)data;
                // id is the printed day number. Padding cells use -1, so their layout is hidden.
                if (record.id>0){
                    reLayout.setVisibility(View.VISIBLE);
                    tvDataNumber.setText(""+record.id);
                    switch (record.status){
                        // Status 0 gets the other-day icon. Any status other than 0, 1 or 2 sets
                        // neither color nor icon, so a recycled holder keeps its previous look.
                        case 0:
                            tvDataNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                            imgStatus.setImageBitmap(BitmapUtils.readBitmap(context,R.drawable.ic_qiandao_rili_otherday));
                            break;
                        case 1:
//                            未签到
                            tvDataNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                            imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_qiandao_rili_weiqian));
                            break;
                        case 2:
//                            已签到

                            tvDataNumber.setTextColor(context.getResources().getColor(R.color.white));
                            imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_qiandao_rili_success));
                            break;
                        default:
                            break;
                    }
                    // Today's cell overrides the status look. A signed day keeps the success icon,
                    // and any other status gets white text and the today icon.
                    if (DateUtils.format(record.signDate, "yyyy-MM-dd").equals(dateStr)) {
                        if (record.status == 2) {
                            imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_qiandao_rili_success));
                        } else {//今天
                            tvDataNumber.setTextColor(context.getResources().getColor(R.color.white));
                            imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_qiandao_rili_today));
                        }
                    }
                }else {
                    reLayout.setVisibility(View.GONE);
                }

            }
        }



        @Override
        public void onClick(View view) {
            // Clicks are throttled by ClickUtils and forwarded only for today's date, so taps on
            // other days do nothing.
            if (ClickUtils.canClick()) {
                if (DateUtils.format(record.signDate, "yyyy-MM-dd").equals(dateStr)) {
                    if (listener != null)
                        listener.onSignClick(record);
                }

            }
        }
    }
}
