/*
 * Builds a full-page recommended-book card for the reading screen, with a headline, cover, name,
 * score, a category-and-word-count line and up to two tags. bindData fills the views and stores
 * the book and a string as view tags under tuishu_read_bean and tuishu_read_trance. applyTheme
 * styles the surrounding ad container, the toast text, the card's text colors and the tag and box
 * borders. The two methods change different view properties, so applyTheme can run again after a
 * theme change without a rebind.
 */
package com.evveza.adreader.service.ad.partner.YYTS.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

public class TSScrennBookMatterView extends ConstraintLayout {
    private Context context;

    public TSScrennBookMatterView(@NonNull Context context) {
        this(context, null);
    }

    public TSScrennBookMatterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSScrennBookMatterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_read_page_screen_book_matter_item, this);
        this.context = context;
    }

    /**
     * In scroll-flip mode the inner container is transparent in both themes. In page mode it gets
     * the parchment drawable or a solid bgColor fill. bgColor also serves as the key for the toast
     * color.
     */
    public void applyTheme(ReadScreenAdController.AdHost adHost, ViewGroup root, int paletteColor, int bgColor, int nimgp, int dark_img, boolean night, boolean parchmentTheme, ViewGroup strokeView) {
        // paletteColor selects the text and border colors, while bgColor fills the container and
        // keys the toast, so the two may differ. Alpha is reset to 1 in every branch except
        // parchment page mode, which only swaps in the drawable.
        int bgBoxStroke, textColor, tagStroke;
        // All steps sit in one try block. A missing view, such as the toast or ad_inner_container,
        // or a background that is not a GradientDrawable, prints the exception and skips every
        // later step, while earlier steps stay applied.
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

            // Night mode ignores both paletteColor and bgColor. Text and tag strokes come from the
            // night_ad_text color resource, the box stroke is fixed, and the toast is left
            // untouched.
            if (night) {
                tagStroke = root.getResources().getColor(R.color.night_ad_text);
                textColor = root.getResources().getColor(R.color.night_ad_text);
                bgBoxStroke = 0xFF494441;
            } else {
                // The toast is recolored only when bgColor has an entry in toastColors; otherwise it
                // keeps its current color.
                if (ThemeUtil.toastColors.containsKey(bgColor)) {
                    TextView toast = root.findViewById(R.id.toast);
                    toast.setTextColor(ThemeUtil.toastColors.get(bgColor));
                }

                // text, tag stroke and box stroke colors picked by the reading background
                if (paletteColor == 0xFFEEEEEE) {
                    tagStroke = 0xFF999999;
                    textColor = 0xFF333333;
                    bgBoxStroke = 0x33999999;
                } else if (paletteColor == 0xFFBBDEC1) {
                    tagStroke = 0x80344D36;
                    textColor = 0xFF344D36;
                    bgBoxStroke = 0x33344D36;
                } else if (paletteColor == 0xFFF2CBD7) {
                    tagStroke = 0x808E2D4A;
                    textColor = 0xFF8E2D4A;
                    bgBoxStroke = 0x338E2D4A;
                } else if (paletteColor == 0xFF494441) {
                    tagStroke = 0x80999491;
                    textColor = 0xFF999491;
                    bgBoxStroke = 0x33999491;
                }else {
                    tagStroke = 0x80544A41;
                    textColor = 0xFF544A41;
                    bgBoxStroke = 0x33544A41;
                }
            }

            ((TextView)findViewById(R.id.text_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.book_title)).setTextColor(textColor);
            ((TextView)findViewById(R.id.book_desc)).setTextColor(textColor);
            ((TextView)findViewById(R.id.tv_mark1)).setTextColor(textColor);
            ((TextView)findViewById(R.id.tv_mark2)).setTextColor(textColor);
            ((TextView)findViewById(R.id.read_screen_book_unit)).setTextColor(textColor);
            ((GradientDrawable)((TextView)findViewById(R.id.tv_mark1)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagStroke);
            ((GradientDrawable)((TextView)findViewById(R.id.tv_mark2)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagStroke);
            ((GradientDrawable)strokeView.getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), bgBoxStroke);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data must be non-null. The book and the tag string are stored on this view under two
     * resource ids, where anything holding the view can read them back with getTag. The
     * description line is formatted from book_detail_header_info5, with classifySecondName and
     * wordsDesc as its two arguments.
     */
    public void bindData(RecommendBook data, String tag) {
        setTag(R.id.tuishu_read_bean, data);
        setTag(R.id.tuishu_read_trance, tag);
        ((TextView)findViewById(R.id.text_title)).setText(data.title);
        ImageLoader.loadImage(getContext(), data.imageUrl, (ImageView) findViewById(R.id.img_logo));
        ((TextView)findViewById(R.id.book_title)).setText(data.bookName);
        ((TextView)findViewById(R.id.read_screen_book_score)).setText(data.score);
        ((TextView)findViewById(R.id.book_desc)).setText(
                getContext().getString(R.string.book_detail_header_info5,data.classifySecondName, "" + data.wordsDesc));
        // With two or more tags, the first goes to mark2 and the second to mark1, so "A,B,C" shows
        // A and B and drops C. A single tag goes to mark1; this includes "A,", which splits to one
        // entry. Input such as "," splits to nothing and shows no tag.
        if (!TextUtils.isEmpty(data.tags)) {
            String []tags = data.tags.split(",");
            if (tags.length > 1) {
                if (!TextUtils.isEmpty(tags[0])) {
                    TextView tagView = ((TextView)findViewById(R.id.tv_mark2));
                    tagView.setVisibility(VISIBLE);
                    tagView.setText(tags[0]);
                }
                if (!TextUtils.isEmpty(tags[1])) {
                    TextView tagView = ((TextView)findViewById(R.id.tv_mark1));
                    tagView.setVisibility(VISIBLE);
                    tagView.setText(tags[1]);
                }
            }else if (tags.length == 1 && !TextUtils.isEmpty(tags[0])) {
                TextView tagView = ((TextView)findViewById(R.id.tv_mark1));
                tagView.setVisibility(VISIBLE);
                tagView.setText(tags[0]);
            }
        }
        else {
            // With no tags, mark1 shows readersDesc as plain text: its fill is cleared and it is
            // dimmed to 0.6 alpha. applyTheme still draws its stroke in the tag color.
            TextView tagView = ((TextView)findViewById(R.id.tv_mark1));
            tagView.setVisibility(VISIBLE);
            tagView.setText(data.readersDesc);

            ((GradientDrawable)tagView.getBackground()).setColor(Color.TRANSPARENT);
            tagView.setAlpha(0.6f);
        }
    }

}
