/*
 * Shows a list of reader fonts as RecyclerView rows and reports row taps to a FontSelectListener.
 * Each bind builds the row's status label, preview image and background from three checks in
 * order: whether the font's directory holds files, whether ReadSettings names it as the current
 * font, and whether the local FontRead table has a row with its id. The item's own
 * fontSelectSatatus and pospross fields then override parts of that result. A tap reads the label
 * back: for 使用 every item is updated so only the tapped font is marked selected, and the listener
 * gets the item and the label. setFonts must fill the list before any rows appear, and a listener
 * must be set for taps to do anything.
 */
package com.weldevia.xs.bookread;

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
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.greendao.gen.FontReadDao;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has a single view type: getItemViewType is not overridden, so every row inflates
 * dialog_font_down and uses BaseVH.
 */
public class ReadFontListAdapter extends RecyclerView.Adapter<ReadFontListAdapter.BaseVH> {
    /**
     * Holders read and change this list directly. setFonts refills it in place rather than
     * swapping the reference, so the adapter and its holders always share the same list object.
     */
    private List<FontRead> fonts = new ArrayList<>();
    private Context context;
    /**
     * Used only in bind, to check whether a FontRead with the row's id is stored locally.
     */
    private FontReadDao fontDao;

    /**
     * Public and also settable through setListener. While it is null, a row tap does nothing at
     * all, not even the selection update in onClick.
     */
    public FontSelectListener listener;

    public ReadFontListAdapter(Context context) {
        this.context = context;
        // The DAO is fetched once when the adapter is built and reused for every bind, so
        // XsApp.getDaoInstant() must already work at construction time.
        fontDao = XsApp.getDaoInstant().getFontReadDao();
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's root parameters resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_font_down, parent, false);
        return new BaseVH(view);
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        // position indexes straight into fonts, so the list and the item count last announced
        // through notify calls must stay in step.
        holder.bind(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * A non-static inner class because it needs the adapter's fonts, context, fontDao and
     * listener, and it calls the adapter's notifyDataSetChanged from onClick.
     */
    public class BaseVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_font)
        ImageView imgFont;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_font_status)
        TextView tvFontStatus;
        @BindView(R.id.font_down_bg)
        RelativeLayout fontDownBg;

        /**
         * Holds the label text read at click time. The visible label, not the model, decides which
         * status is reported.
         */
        private String statusText;
        /**
         * The item most recently bound to this holder. onClick acts on it, so bind must have run
         * with a non-null item before the first tap.
         */
        private FontRead font;
        /**
         * The stored row whose id matches font, or null when none exists. It is looked up again on
         * every bind, so it reflects the table at bind time.
         */
        private FontRead localFont;

        @BindView(R.id.img_time)
        ImageView imgTime;
        public BaseVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class. It has to run before
            // setOnClickListener below, which would otherwise dereference a null fontDownBg.
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            // Only the fontDownBg container gets this holder as its click listener; the row's root
            // view is given none here.
            fontDownBg.setOnClickListener(this);

        }

        /**
         * Sets the row in three passes, and each pass can overwrite the last: the item's
         * fontSelectSatatus first, then the branch for its name, then pospross. A null item leaves
         * the recycled views unchanged. For example, an installed font that is not current, has no
         * stored row and has pospross 42 gets 下载 on shape_read_font_bg from its branch, and then
         * its label becomes 42%.
         */
        public void bind(Object data) {
            if (data != null) {
                // The cast throws ClassCastException for anything that is not a FontRead.
                font = (FontRead) data;
                tvName.setText(font.name);
                // unique() returns the single matching entity or null when no row matches the id.
                // Only null versus non-null is used below.
                localFont = fontDao.queryBuilder().where(FontReadDao.Properties.id.eq(font.getId())).unique();
                // This runs before the name branches, so a matching branch below replaces this
                // in-use styling. It stays only for names outside the ten branches, or when the
                // pospross == 100 pass sets it again.
                if (font.fontSelectSatatus) {
                    tvFontStatus.setText("使用中");
                    tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                    fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                }

                // All ten branches have the same shape and differ only in the name and the
                // drawable pair. Installed and current gives 使用中 with the _selected image on
                // shape_read_font_bg1. Installed, not current, with a stored row gives 使用 with the
                // _nor image on shape_read_font_bg1. Every other case gives 下载 with the _nor image
                // on shape_read_font_bg. A name that matches no branch leaves the image and
                // background as they were.
                if (font.name.equals("方正稚艺")) {

                    // Installed means the font's directory exists and lists at least one entry;
                    // isFontInstalled does this check.
                    if (isFontInstalled(font.name)) {
                        // The comparison is by display name, so ReadSettings must store the
                        // current font under exactly the string held in FontRead.name.
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_zhiyi_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            // Files on disk are not enough for 使用: the font also needs a row in
                            // the local table. Without one, the row falls back to 下载 even though
                            // the directory has files.
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_zhiyi_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                                tvFontStatus.setText("使用");
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_zhiyi_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_zhiyi_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正楷体")) {

                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_kaiti_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_kaiti_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                                tvFontStatus.setText("使用");

                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_kaiti_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }

                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_kaiti_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正喵呜")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_miaowu_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_miaowu_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                                tvFontStatus.setText("使用");
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_miaowu_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_miaowu_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正魏碑")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_beiwei_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_beiwei_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                                tvFontStatus.setText("使用");
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_beiwei_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_beiwei_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("华康宋体")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_songti_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                // From this branch on, the label is set before the image. The
                                // order has no effect, because each call touches a different view.
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_songti_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_songti_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_songti_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正苏新诗柳楷")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_suliu_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_suliu_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);

                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_suliu_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_suliu_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正卡通")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_katong_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_katong_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);

                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_katong_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_katong_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }

                } else if (font.name.equals("华康娃娃体")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_wawa_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_wawa_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);

                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_wawa_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_wawa_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正兰亭黑")) {
                    // This branch, like the others, calls isFontInstalled, so each bind of a row
                    // with a matching name touches the file system once.
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_lanting_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_lanting_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_lanting_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_lanting_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                } else if (font.name.equals("方正俊黑")) {
                    if (isFontInstalled(font.name)) {
                        if (ReadSettings.getInstance().getCurrentFont().equals(font.name)) {
                            tvFontStatus.setText("使用中");
                            tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                            imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_junhei_selected));
                            fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                        } else {
                            if (localFont != null) {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("使用");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_junhei_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                            } else {
                                tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                                tvFontStatus.setText("下载");
                                imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_junhei_nor));
                                fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                            }
                        }
                    } else {
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        tvFontStatus.setText("下载");
                        imgFont.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_read_font_junhei_nor));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg);
                    }
                }

                //下载完成
                if (font.pospross == 100) {
                    // The pospross pass runs last and overrides the branch result. At 100 the
                    // label becomes 使用中 or 使用 depending on fontSelectSatatus, and the background
                    // becomes shape_read_font_bg1, while the image chosen above stays.
                    if (font.fontSelectSatatus) {
                        tvFontStatus.setText("使用中");
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.read_mulu_ccur));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                    } else {
                        tvFontStatus.setText("使用");
                        tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                        fontDownBg.setBackgroundResource(R.drawable.shape_read_font_bg1);
                    }

                } else if (font.pospross > 0 && font.pospross < 100) {
                    // Values from 1 to 99 show as a percentage, so 42 gives "42%". The colour is
                    // reset, but the image and background from the branch are kept. 0, negative
                    // values and values above 100 leave the branch result as it is.
                    tvFontStatus.setText(String.valueOf(font.pospross) + "%");
                    tvFontStatus.setTextColor(context.getResources().getColor(R.color.down_font_status));
                }

            }
        }

        /**
         * What a tap does depends on the visible label. For 使用, the adapter first marks this font
         * as the only selected item and refreshes the list. In every case the listener then
         * receives the item and the label, so 下载, 使用中 and percentage labels reach it unchanged.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                statusText = tvFontStatus.getText().toString();
                if (statusText.equals("使用")) {
                    for (int i = 0; i < fonts.size(); i++) {
                        // Items are matched by name, not by id or reference, so several items with
                        // the same name would all be marked selected.
                        if (fonts.get(i).name.equals(font.name)) {
                            fonts.get(i).fontSelectSatatus = true;
                            // pospross is zeroed for every item, matched or not. With 0, the last
                            // pass of bind does nothing, so after the refresh each row's label
                            // comes from its name branch, which reads ReadSettings' current font
                            // rather than fontSelectSatatus.
                            fonts.get(i).pospross = 0;
                        } else {
                            fonts.get(i).fontSelectSatatus = false;
                            fonts.get(i).pospross = 0;
                        }
                    }
                    // This asks for a rebind of every row. The binding itself happens on a later
                    // layout pass, not inside this call.
                    notifyDataSetChanged();
                }
                // The status passed is the label read before the list changed, so a 使用 tap is
                // reported as 使用 even though the model now marks that font as selected.
                listener.onFontSelected(font, statusText);
            }

        }
    }


    /**
     * A null list leaves the current items in place and only refreshes them; a non-null list
     * replaces them. The FontRead references are added, not copied, so onClick's changes to
     * fontSelectSatatus and pospross show up in the caller's objects.
     */
    public void setFonts(List<FontRead> list) {
        if (list != null) {
            // The list is cleared in place so the fonts reference, which every holder reads, stays
            // the same.
            fonts.clear();
            this.notifyDataSetChanged();
            fonts.addAll(list);
        }
        // This runs for both the null and the non-null case, so the rows always redraw from the
        // current list contents.
        notifyDataSetChanged();
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The single callback for row taps. status is the label text at tap time, such as 使用 or 下载, or
     * a percentage like 42%.
     */
    public interface FontSelectListener {
        void onFontSelected(FontRead font, String status);
    }

    /**
     * Checks the directory that FileUtil.getFontDir returns for the name. The result is true only
     * when that directory exists, is a directory and lists at least one entry, so an empty folder
     * counts as not installed.
     */
    public boolean isFontInstalled(String fontName) {
        File fontDir = FileUtil.getFontDir(fontName);
        if (fontDir.exists() && fontDir.isDirectory() && fontDir.list().length > 0) {
            return true;
        } else {
            return false;
        }
    }


}
