/*
 * Feeds a RecyclerView list of book coupons, with an optional header row placed first. setCoupons
 * replaces the adapter's own coupon list and a single list-wide status, then refreshes everything.
 * getItemViewType maps each position to the header or a coupon slot, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder removes the header offset before handing a coupon to
 * ConTextVH.bind. That bind combines the shared status with the coupon's type and source to choose
 * texts, colours and images. A row click reaches the registered OnItemClickListener only in status
 * 1 or 2 for non-zero coupon types.
 */
package com.weldevia.xs.ui.main.sign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookcouponsInfo;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on BaseVH so header and coupon holders share one bind(Object) entry point called from
 * onBindViewHolder.
 */
public class BookcouPonsAdapter extends RecyclerView.Adapter<BookcouPonsAdapter.BaseVH> {

    /**
     * Used to inflate coupon rows and to read colours and bitmaps inside ConTextVH.bind, which
     * reaches it through the outer instance.
     */
    private Context context;
    /**
     * View types returned by getItemViewType; any position that is neither header nor coupon gets
     * -1, for which onCreateViewHolder returns null.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的


    /**
     * Set only through setCoupons and read by every ConTextVH at bind and click time, so one value
     * styles the whole list: 1 and 2 give the red style with a source label, 3 and 4 the grey
     * style without it.
     */
    private int status;//列表状态，决定书券的显示样式

    /**
     * Null means no header: getItemCount, getItemViewType and getHeaderItemCount all leave out the
     * extra row.
     */
    private View headerView;

    /**
     * Adapter-owned list; setCoupons clears and refills it rather than keeping the caller's list
     * object, so later changes to that list are not seen until setCoupons runs again.
     */
    private List<BookcouponsInfo> coupons = new ArrayList<>();

    public BookcouPonsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置头部
     */
    public void setHeaderView(View headerView) {
        // No refresh is triggered here; getItemCount and the offsets read this field on each call,
        // so the header appears once the list is next refreshed, for example by setCoupons.
        this.headerView = headerView;
    }


    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The supplied header view is wrapped directly instead of inflated; this branch is reached
        // only when headerView is non-null, because only then does getItemViewType return
        // TYPE_HEADER.
        if (viewType == TYPE_HEADER) return new HeaderVH(headerView);
        // Coupon rows are inflated from item_bookcoupons with attachToRoot false, since
        // RecyclerView attaches the row itself.
        if (viewType == TYPE_ITEM)
            return new ConTextVH(LayoutInflater.from(context).inflate(R.layout
                    .item_bookcoupons, parent, false));
        // Reached only for type -1, which getItemViewType gives a position that is neither header
        // nor coupon.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        // The type is recomputed from the position, so it follows the current header and list
        // size.
        int type = getItemViewType(position);
        // The header receives null; HeaderVH.bind ignores its argument.
        if (type == TYPE_HEADER) holder.bind(null);
        if (type == TYPE_ITEM) {
            // Converts the adapter position into a list index by removing the header offset: with
            // a header and three coupons, position 1 maps to index 0 and position 3 to index 2.
            int pos = position - getHeaderItemCount();
            // Keeps the index inside the list; an out-of-range position leaves the holder showing
            // what it had before.
            if (pos < coupons.size()) holder.bind(coupons.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        // One row per coupon plus one when a header is set, e.g. three coupons and a header give
        // 4; an empty list with a header still shows the header row.
        return coupons.size() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // getHeaderCount always returns 0, so the header can only occupy position 0.
        if (headerView != null && getHeaderCount() == position) return TYPE_HEADER;
        if (coupons.size() > 0) {
            // Position of the first coupon row: 1 with a header, 0 without.
            int pos = getHeaderItemCount();
            // Only positions in [pos, pos + size) are coupon rows; with no header and two coupons,
            // positions 0 and 1 qualify.
            if (position >= pos && position < pos + coupons.size()) return TYPE_ITEM;
        }
        // Also the result for every position when the list is empty and the header test did not
        // match.
        return -1;
    }


    //更新数据源
    public void setCoupons(List<BookcouponsInfo> coupons, int status) {
        // Both branches store the status and clear the list, so a null or empty argument still
        // switches the style and leaves no coupon rows; only a non-empty list is copied in.
        if (coupons != null && coupons.size() > 0) {
            this.status = status;
            this.coupons.clear();
            this.coupons.addAll(coupons);
        } else {
            this.status = status;
            this.coupons.clear();
        }
        // A full refresh is needed because status changes the look of every row, not only of
        // changed items.
        this.notifyDataSetChanged();
    }


    /**
     * 头部
     */
    public class HeaderVH extends BaseVH {
        /**
         * Holds the externally supplied header view; the adapter never fills it, so its bind is
         * empty.
         */
        public HeaderVH(View view) {
            super(view);
        }

        @Override
        void bind(Object data) {
        }
    }


    /**
     * RecyclerView.ViewHolder的子类ConTextVH
     */
    public class ConTextVH extends BaseVH implements View.OnClickListener {
        /**
         * These fields are filled by the generated binding when BaseVH's constructor calls
         * ButterKnife.bind, before this constructor's own body runs.
         */
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_shuquan_number)
        TextView tvShuquanNumber;
        @BindView(R.id.tv_shuquan_bg)
        TextView tvShuquanBg;
        @BindView(R.id.tv_shuquan_from)
        TextView tvShuquanFrom;
        @BindView(R.id.tv_shuquan_type)
        TextView tvShuquanType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.layout)
        LinearLayout layout;
        /**
         * Coupon most recently bound to this holder; onClick reports this one, and it stays null
         * until bind receives non-null data.
         */
        private BookcouponsInfo coupon;

        public ConTextVH(View view) {
            super(view);
            // The whole row is the click target; onClick decides whether the click reaches the
            // listener.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(Object data) {
            // Null data hides the row's content layout instead of leaving old values on screen.
            if (data != null) {
                // Tests the adapter's list, not this coupon; when called from onBindViewHolder the
                // list is non-empty because the index already passed the size check.
                if (coupons.size() > 0) {
                    // Made visible on every coupon bind because an earlier bind of this reused
                    // holder may have hidden it.
                    layout.setVisibility(View.VISIBLE);
                    // Stored for onClick before any styling, even when status matches no branch
                    // below.
                    coupon = (BookcouponsInfo) data;
                    // status chooses the palette and the number shown, then coupon.type chooses
                    // icon and restriction text; a status outside 1 to 4 or a type outside 0 to 2
                    // sets nothing more, so the row keeps what it previously showed.
                    switch (status) {
                        case 1:
                            switch (coupon.type) {
                                case 0:
                                    //通用书券
                                    switch (coupon.source) {
                                        // Source codes 0 to 4 each map to a fixed label; any other
                                        // code sets no text, so a reused row keeps its previous
                                        // label while the label is still made visible below.
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    // Colours are set again on every bind because the status 3 and
                                    // 4 branches turn the count grey on the same reused holders.
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    // Each type has its own icon (general, work, category); the
                                    // grey statuses use the _hui variants of the same three.
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_tongyong));
                                    // Status 1 shows surplusTicket as plain string concatenation
                                    // renders it; statuses 2 to 4 cast it to int first.
                                    tvShuquanNumber.setText(coupon.surplusTicket + "");
                                    // The end time is formatted with the pattern yyyy.MM.dd HH:mm
                                    // after the fixed validity prefix.
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    // General coupons hide the status badge, while work and
                                    // category coupons in status 1 show it.
                                    imgStatus.setVisibility(View.GONE);
                                    tvShuquanType.setText("全场通用");
                                    // In statuses 1 and 2 tvShuquanBg gets the light-red shape
                                    // with red text; statuses 3 and 4 switch it to the grey shape
                                    // with white text.
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                                case 1:
                                    //指定作品
                                    switch (coupon.source) {
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_shuji));
                                    tvShuquanNumber.setText(coupon.surplusTicket + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.VISIBLE);
                                    imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shuquan_shiyong));
                                    // The restriction text is cleared when object is
                                    // empty.
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        // Work coupons show the restriction prefix followed by
                                        // coupon.object; category coupons also append a usage
                                        // suffix, so for object X they read 限X and 限X使用
                                        // respectively.
                                        tvShuquanType.setText("限" + coupon.object);
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                                case 2:
                                    //指定分类
                                    switch (coupon.source) {
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    // Category coupons use the leixing icon; the badge image
                                    // matches the work-coupon branch of the same status.
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_leixing));
                                    tvShuquanNumber.setText(coupon.surplusTicket + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.VISIBLE);
                                    imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shuquan_shiyong));
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object + "使用");
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                            }
                            break;
                        case 2:
                            // Status 2 repeats the red style of status 1 but uses the shiyongzhong
                            // badge image for restricted coupons and an int-cast count.
                            switch (coupon.type) {
                                case 0:
                                    //通用书券
                                    switch (coupon.source) {
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_tongyong));
                                    // From here on the count is cast to int before being converted
                                    // to text.
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shuquan_shiyongzhong));
                                    tvShuquanType.setText("全场通用");
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                                case 1:
                                    //指定作品
                                    switch (coupon.source) {
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_shuji));
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    // Work and category coupons in status 2 show the badge with a
                                    // different image from status 1.
                                    imgStatus.setVisibility(View.VISIBLE);
                                    imgStatus.setImageBitmap(BitmapUtils.readBitmap(context,
                                            R.drawable.ic_shuquan_shiyongzhong));
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object);
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                                case 2:
                                    //指定分类
                                    switch (coupon.source) {
                                        case 0:
                                            tvShuquanFrom.setText("签到");
                                            break;
                                        case 1:
                                            tvShuquanFrom.setText("活动");
                                            break;
                                        case 2:
                                            tvShuquanFrom.setText("充值");
                                            break;
                                        case 3:
                                            tvShuquanFrom.setText("任务");
                                            break;
                                        case 4:
                                            tvShuquanFrom.setText("升级赠送");
                                            break;
                                    }
                                    tvShuquanFrom.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    tvShuquanFrom.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanFrom.setVisibility(View.VISIBLE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_leixing));
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.VISIBLE);
                                    imgStatus.setImageBitmap(BitmapUtils.readBitmap(context,
                                            R.drawable.ic_shuquan_shiyongzhong));
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object + "使用");
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_danhong_rudis6);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.commem_red));
                                    break;
                            }
                            break;
                        case 3:
                            // Status 3 greys every view and swaps in the _hui icons.
                            switch (coupon.type) {
                                case 0:
                                    //通用书券
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_tongyong_hui));
                                    // Status 3 shows the amount used rather than the amount left:
                                    // value minus surplusTicket, cast to int, e.g. value 10 and
                                    // surplusTicket 3 display 7.
                                    tvShuquanNumber.setText((int) (coupon.value - coupon.surplusTicket) + "");
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    tvShuquanType.setText("全场通用");
                                    // Only the status 3 and 4 branches set tvShuquanType's colour;
                                    // the status 1 and 2 branches leave it untouched.
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                                case 1:
                                    //指定作品
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_shuji_hui));
                                    tvShuquanNumber.setText((int) (coupon.value - coupon.surplusTicket) + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    // An empty object clears the restriction text so a reused row
                                    // does not show another coupon's restriction.
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object);
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                                case 2:
                                    //指定分类
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_leixing_hui));
                                    tvShuquanNumber.setText((int) (coupon.value - coupon.surplusTicket) + "");
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object + "使用");
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                            }
                            break;
                        case 4:
                            // Status 4 matches status 3 in colours and icons but shows the
                            // remaining count instead of the used amount.
                            switch (coupon.type) {
                                case 0:
                                    //通用书券
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_tongyong_hui));
                                    // Remaining count, cast to int, unlike the
                                    // value-minus-remaining figure of status 3.
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    tvShuquanType.setText("全场通用");
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                                case 1:
                                    //指定作品
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_shuji_hui));
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object);
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                                case 2:
                                    //指定分类
                                    tvShuquanFrom.setVisibility(View.GONE);
                                    imgType.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_my_shuquan_leixing_hui));
                                    // Same remaining-count display as the other status 4 branches;
                                    // only the icon and restriction text differ by type.
                                    tvShuquanNumber.setText((int) coupon.surplusTicket + "");
                                    tvShuquanNumber.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvTime.setText("使用期限：" + DateUtils.format(coupon.endTime, "yyyy.MM.dd HH:mm"));
                                    imgStatus.setVisibility(View.GONE);
                                    if (StringUtils.isNotEmpty(coupon.object)) {
                                        tvShuquanType.setText("限" + coupon.object + "使用");
                                    } else {
                                        tvShuquanType.setText("");
                                    }
                                    tvShuquanType.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                                    tvShuquanBg.setBackgroundResource(R.drawable.shape_solid_shuquan_hui);
                                    tvShuquanBg.setTextColor(context.getResources().getColor(R.color.white));
                                    break;
                            }
                            break;
                    }

                } else {
                    // Reached only when the adapter list is empty at bind time.
                    layout.setVisibility(View.GONE);
                }
            } else {
                // The row keeps its slot in the list; only its inner layout is hidden.
                layout.setVisibility(View.GONE);
            }
        }

        //点击事件
        @Override
        public void onClick(View view) {
            //书券种类（0通用   1指定作品   2指定分类）
            if ((status == 1 || status == 2)) {
                // Clicks count only in statuses 1 and 2, and only for work or category coupons;
                // general coupons and the grey statuses ignore the tap.
                if (coupon.type != 0) {
                    // Without a listener the click is dropped with no rate check or toast.
                    if (listener != null) {
                        // ClickUtils.canClick throttles repeated taps; a rejected tap shows a
                        // too-fast toast instead of calling the listener.
                        if (ClickUtils.canClick()) {
                            // Passes the coupon last bound to this holder, not one looked up by
                            // position.
                            listener.onItemClick(coupon);
                        } else {
                            ToastUtils.show("你点击的速度太快了");
                        }
                    }
                }
            }
        }
    }

    /**
     * ViewHolder基类
     */
    public abstract class BaseVH extends RecyclerView.ViewHolder {
        /**
         * Every holder binds its annotated fields here; for ConTextVH ButterKnife uses the
         * generated binding class, while HeaderVH declares no annotated fields.
         */
        public BaseVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row's view tree is also passed to AutoUtils.auto, once per holder when it is
            // created.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        /**
         * Called by onBindViewHolder with null for the header and with a BookcouponsInfo for
         * coupon rows.
         */
        abstract void bind(Object data);
    }

    /**
     * Fixed at 0, which places the header at position 0 and makes the coupon offset depend only on
     * headerView.
     */
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Returns 1 with a header and 0 without, the value onBindViewHolder subtracts from a position.
     */
    public int getHeaderItemCount() {     //第一个数据项的位置
        return getHeaderCount() + (headerView != null ? 1 : 0);
    }

    /**
     * Single listener; a later setOnItemClickListener call replaces it, and null turns clicks off.
     */
    private BookcouPonsAdapter.OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked coupon, which is always a non-general coupon in status 1 or 2.
         */
        void onItemClick(BookcouponsInfo coupon);
    }
}
