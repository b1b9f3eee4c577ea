/*
 * Lists book categories in a RecyclerView, one row per HotTypes item. Each row shows the category
 * name, up to three cover images, its ';'-separated tags as a flow of tag views, and edge spacers
 * on the first and last rows. setData replaces the whole list together with the gender. A tap on a
 * row opens the type detail screen for that gender and category, which needs the Context to be an
 * Activity.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.HotTypes;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FenleiAdapter extends RecyclerView.Adapter {
    private List<HotTypes> typeList = new ArrayList<>();
    private Context context;
    /**
     * Gender from the latest setData, shared by every row's click.
     */
    private int gender;

    public FenleiAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Every row uses the same layout, so itemType is ignored.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {
        return new DataFenleiVH(LayoutInflater.from(context).inflate(
                R.layout.item_commen_fenlei, parent, false));
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Each row's data is typeList.get(position), and the position is passed along for the
        // spacer choice.
        holder.bindData(typeList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    /**
     * The position itself serves as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class DataFenleiVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian1)
        RoundedImageView imgFengmian1;
        @BindView(R.id.img_fengmian2)
        RoundedImageView imgFengmian2;
        @BindView(R.id.img_fengmian3)
        RoundedImageView imgFengmian3;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.taglayout)
        TagFlowLayout taglayout;
        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.view_right)
        View viewRight;

        private HotTypes hotType;
        private WeakReference<ImageView> coverRef1;
        private WeakReference<ImageView> coverRef2;
        private WeakReference<ImageView> coverRef3;
        private String[] tags = new String[3];

        /**
         * Each weak reference wraps the matching cover view, which ButterKnife.bind in the base
         * constructor has already set. On a fresh holder the fields start null, so all three are
         * always created.
         */
        public DataFenleiVH(View itemView) {
            super(itemView);
            if (coverRef1 == null)
                coverRef1 = new WeakReference<>(imgFengmian1);
            if (coverRef2 == null)
                coverRef2 = new WeakReference<>(imgFengmian2);
            if (coverRef3 == null)
                coverRef3 = new WeakReference<>(imgFengmian3);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row clicked before its first bind has no category and does nothing. When
            // ClickUtils.canClick() returns false, the tap is dropped without a message.
            if (hotType == null) return;
            if (ClickUtils.canClick()) {
                TypeDetailsActivity.start((Activity) context, gender, hotType.getType());
            }
        }

        @Override
        void bindData(Object o, int position) {
            if (o == null) return;
            hotType = (HotTypes) o;

            // Spacers follow the position. For five rows, row 0 shows the left spacer, row 4 the
            // right one and rows 1 to 3 neither. A single row counts as first and shows only the
            // left spacer.
            if (position == 0) {
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.GONE);
            } else if (position == typeList.size() - 1) {
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.VISIBLE);
            } else {
                viewLeft.setVisibility(View.GONE);
                viewRight.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(hotType.getType())) {
                tvTitle.setText(hotType.getType());
            }
            // Covers load only when the list has at least three entries, else they are cleared.
            // Cover 1 takes index 1, cover 2 takes index 2 and cover 3 takes index 0.
            if (hotType.getCoverImage().size() > 0 && hotType.getCoverImage().size() > 2) {
                if (coverRef1.get() != null) {
                    ImageLoader.getInstance().loadImage(context, hotType.getCoverImage().get(1), coverRef1.get());
                }
                if (coverRef2.get() != null) {
                    ImageLoader.getInstance().loadImage(context, hotType.getCoverImage().get(2), coverRef2.get());
                }
                if (coverRef3.get() != null) {
                    ImageLoader.getInstance().loadImage(context, hotType.getCoverImage().get(0), coverRef3.get());
                }
            } else {
                // A recycled row would otherwise keep the covers of the category it showed before.
                if (coverRef1.get() != null) {
                    coverRef1.get().setImageDrawable(null);
                }
                if (coverRef2.get() != null) {
                    coverRef2.get().setImageDrawable(null);
                }
                if (coverRef3.get() != null) {
                    coverRef3.get().setImageDrawable(null);
                }
            }

            // A tag string "a;b;c" becomes three tag views, each inflated from item_item_tag and
            // passed through AutoUtils.auto.
            if (StringUtils.isNotEmpty(hotType.getTag())) {
                tags = hotType.getTag().split(";");
                taglayout.setAdapter(new TagAdapter<String>(Arrays.asList(tags)) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textview = (TextView) LayoutInflater.from(context).inflate(
                                R.layout.item_item_tag, taglayout, false);
                        com.zhy.autolayout.utils.AutoUtils.auto(textview);
                        textview.setText(s);
                        return textview;
                    }
                });
            } else {
                // Without tags an empty adapter is set, so a recycled row loses the previous
                // category's tags.
                taglayout.setAdapter(new TagAdapter<String>(new ArrayList<String>()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Replaces the list rather than appending to it, and hotTypes must be non-null because addAll
     * reads it. The new gender then applies to every row's click, and all rows rebind.
     */
    public void setData(List<HotTypes> hotTypes, int gender) {
        typeList.clear();
        typeList.addAll(hotTypes);
        this.gender = gender;
        notifyDataSetChanged();
    }

    /**
     * Shared base holder. Binding happens in this constructor, so DataFenleiVH can use its cover
     * fields right after super().
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bindData(Object o, int position);
    }
}
