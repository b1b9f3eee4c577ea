/*
 * Builds a ranked book card for the reading screen with a cover, name, score, category, word
 * count, up to two tags and, for position 1 only, an intro. It also shows a rank line, or the
 * author name when there is no rank. bindData fills the views, keeps the book in the bean field
 * and stores it with a string as view tags. applyTheme styles the ad container, the toast and the
 * card colors, and reads bean to finish the rank background and the first tag's border. Call
 * applyTheme after bindData for those last two steps, because they are skipped while bean is still
 * null.
 */
package com.evveza.adreader.service.ad.partner.YYTS.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.config.ReadScreenAdController;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.ThemeUtil;
import com.evveza.adreader.util.image.ImageLoader;

public class TSScrennBookView extends ConstraintLayout {
    private Context context;
    /**
     * Set only by bindData and read through getData by applyTheme; it is null until the first
     * bind.
     */
    private RecommendBook bean;

    public TSScrennBookView(@NonNull Context context) {
        this(context, null);
    }

    public TSScrennBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSScrennBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_read_page_screen_book_3n_item, this);
        this.context = context;
    }

    /**
     * Returns bean as it is, which is null before any bind.
     */
    private RecommendBook getData() {
        if (this.bean != null)
            return this.bean;
        return null;
    }

    /**
     * The container background follows the same rules as the book-matter card. Night uses
     * half-transparent black (0x80000000) for tag strokes and the night arrow, and ignores
     * paletteColor.
     */
    public void applyTheme(ReadScreenAdController.AdHost adHost, ViewGroup root, int paletteColor, int bgColor, int nimgp, int dark_img, boolean night, boolean parchmentTheme) {
        // The same paletteColor/bgColor split as the book-matter card applies here. paletteColor
        // picks the text color, tag stroke, rank background and arrow drawable. bgColor fills the
        // container in page mode and keys the toast color.
        int arrow;
        int textColor, tagStroke, rankColor;
        try {
            View content = root.findViewById(R.id.ad_inner_container);
            if (parchmentTheme) {
                if (adHost.isScrollFlipMode()) {
                    content.setBackgroundColor(content.getResources().getColor(android.R.color.transparent));
                    content.setAlpha(1.0f);
                }else {
                    content.setBackgroundResource(R.drawable.parchment);
                }
            }else {
                if (adHost.isScrollFlipMode()) {
                    content.setAlpha(1.0f);
                    content.setBackgroundColor(content.getResources().getColor(android.R.color.transparent));
                }else {
                    content.setAlpha(1.0f);
                    content.setBackgroundColor(bgColor);
                }
            }

            // The night values match the 0xFF494441 day palette in text color, arrow and rank
            // color. Only the tag stroke differs: 0x80000000 instead of 0x80999491.
            if (night) {
                textColor = 0xFF999491;
                tagStroke = 0x80000000;
                arrow = R.drawable.icon_read_detail_rank_arrow_night;
                rankColor = 0xFF5B5450;
            } else {
                if (ThemeUtil.toastColors.containsKey(bgColor)) {
                    TextView toast = root.findViewById(R.id.toast);
                    toast.setTextColor(ThemeUtil.toastColors.get(bgColor));
                }

                // text, tag stroke, rank background and arrow picked by the reading background
                if (paletteColor == 0xFFEEEEEE) {
                    tagStroke = 0xFF999999;
                    textColor = 0xFF333333;
                    arrow = R.drawable.icon_read_detail_rank_arrow_gray;
                    rankColor = 0xFFE5E5E5;
                } else if (paletteColor == 0xFFBBDEC1) {
                    tagStroke = 0x80344D36;
                    textColor = 0xFF344D36;
                    arrow = R.drawable.icon_read_detail_rank_arrow_green;
                    rankColor = 0xFFA1CBA9;
                } else if (paletteColor == 0xFFF2CBD7) {
                    tagStroke = 0x808E2D4A;
                    textColor = 0xFF8E2D4A;
                    arrow = R.drawable.icon_read_detail_rank_arrow_pink;
                    rankColor = 0xFFF1B9CA;
                } else if (paletteColor == 0xFF494441) {
                    tagStroke = 0x80999491;
                    textColor = 0xFF999491;
                    arrow = R.drawable.icon_read_detail_rank_arrow_night;
                    rankColor = 0xFF5B5450;
                }else {
                    textColor = 0xFF544A41;
                    tagStroke = 0x80544A41;
                    arrow = R.drawable.icon_read_detail_rank_arrow_parchment;
                    rankColor = 0xFFEFD6A5;
                }
            }

            ((TextView)findViewById(R.id.read_screen_book_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_content)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_words)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_rank)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_mark1)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_mark2)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_intro)).setTextColor(textColor);
            ((ImageView)findViewById(R.id.read_screen_book_arrow)).setImageResource(arrow);
            ((GradientDrawable)((TextView)findViewById(R.id.read_screen_book_mark1)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagStroke);
            ((GradientDrawable)((TextView)findViewById(R.id.read_screen_book_mark2)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagStroke);
            ((GradientDrawable)((TextView)findViewById(R.id.read_screen_book_synbol)).getBackground()).setColor(textColor);
            // synbol's fill has just taken the text color. The two steps below depend on the bound
            // book. With a rankDesc, the rank box gets rankColor. With empty tags, mark1's stroke,
            // just set to tagStroke, is made transparent, which also replaces the 0xff333333
            // stroke that bindData gave it. For example, binding a book with no tags and then
            // calling applyTheme leaves mark1 borderless.
            RecommendBook bean = getData();
            if (bean != null && !TextUtils.isEmpty(bean.rankDesc)) {
                ((GradientDrawable)((ConstraintLayout)findViewById(R.id.read_screen_book_rank_root)).getBackground()).setColor(rankColor);
            }
            if (bean != null && TextUtils.isEmpty(bean.tags)) {
                ((GradientDrawable)((TextView)findViewById(R.id.read_screen_book_mark1)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), Color.TRANSPARENT);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data must be non-null. The score gets the 分 suffix appended, so "8.5" becomes "8.5分".
     * position only controls the intro: 1 fills it with description, and any other value leaves it
     * as it was.
     */
    public void bindData(RecommendBook data, int position, String tag) {
        this.bean = data;
        setTag(R.id.tuishu_read_bean, data);
        setTag(R.id.tuishu_read_trance, tag);
        setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), data.imageUrl, (ImageView) findViewById(R.id.read_screen_book_img));
        ((TextView)findViewById(R.id.read_screen_book_title)).setText(data.bookName);
        ((TextView)findViewById(R.id.read_screen_book_score)).setText(data.score + "分");
        ((TextView)findViewById(R.id.read_screen_book_content)).setText(data.classifySecondName);
        ((TextView)findViewById(R.id.read_screen_book_words)).setText(data.wordsDesc);

        // The rank row has two forms. With rankDesc, it shows that text with part of it bolded.
        // Without it, the row becomes a plain author line with a transparent background, 12sp text
        // at 0.5 alpha and no left margin. The arrow is hidden in both cases.
        TextView rankTxt = (TextView)findViewById(R.id.read_screen_book_rank);
        ViewGroup container = (ConstraintLayout) findViewById(R.id.read_screen_book_rank_root);
        ImageView arrow = (ImageView)findViewById(R.id.read_screen_book_arrow);
        if (!TextUtils.isEmpty(data.rankDesc)) {
            SpannableString spanString = new SpannableString(data.rankDesc);
            StyleSpan span = new  StyleSpan(Typeface.BOLD);
            // Bold runs from the first "第" to the end. For example, length 6 with "第" at index 2
            // bolds indices 2 to 5. Without "第", nothing is bolded.
            int boldStart = data.rankDesc.indexOf("第");
            if (boldStart >= 0)
                spanString.setSpan(span, boldStart, data.rankDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Spanned.SPAN_EXCLUSIVE_EXCLUSIVE表示在spanned的开头或结尾插入内容不会应用规则。
            rankTxt.setText(spanString);
            arrow.setVisibility(View.GONE);
        }else {
            ((GradientDrawable)container.getBackground()).setColor(Color.TRANSPARENT);
            rankTxt.setTextSize(12f);
            rankTxt.setAlpha(0.5f);
            rankTxt.setText(data.authorName);
            // The margin change takes effect only because the modified params are set back on the
            // view, which requests a new layout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rankTxt.getLayoutParams();
            params.leftMargin = 0;
            rankTxt.setLayoutParams(params);
            arrow.setVisibility(View.GONE);
        }
        // Two or more tags put the first in mark2 and the second in mark1, so "A,B" gives mark2 A
        // and mark1 B. One tag goes to mark1. "," splits to an empty array and shows none.
        if (!TextUtils.isEmpty(data.tags)) {
            String []tags = data.tags.split(",");
            if (tags.length > 1) {
                if (!TextUtils.isEmpty(tags[0])) {
                    TextView tagView = ((TextView)findViewById(R.id.read_screen_book_mark2));
                    tagView.setVisibility(VISIBLE);
                    tagView.setText(tags[0]);
                }
                if (!TextUtils.isEmpty(tags[1])) {
                    TextView tagView = ((TextView)findViewById(R.id.read_screen_book_mark1));
                    tagView.setVisibility(VISIBLE);
                    tagView.setText(tags[1]);
                }
            }else if (tags.length == 1 && !TextUtils.isEmpty(tags[0])) {
                TextView tagView = ((TextView)findViewById(R.id.read_screen_book_mark1));
                tagView.setVisibility(VISIBLE);
                tagView.setText(tags[0]);
            }
        }
        else {
            // Without tags, mark1 shows readersDesc with a 0.5dp stroke in 0xff333333. Once bean
            // is set, applyTheme replaces that with a transparent stroke.
            TextView tagView = ((TextView)findViewById(R.id.read_screen_book_mark1));
            tagView.setVisibility(VISIBLE);
            tagView.setText(data.readersDesc);
            ((GradientDrawable)tagView.getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), 0xff333333);
        }
        // Only position 1 changes the intro, and nothing here hides it. For other positions, its
        // visibility comes from the layout or an earlier bind.
        if (position == 1) {
            ((TextView)findViewById(R.id.read_screen_book_intro)).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.read_screen_book_intro)).setText(data.description);
        }
    }

}
