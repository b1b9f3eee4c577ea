/*
 * Builds a chapter-page card that shows a cover, a title, the book name as body text and one tag,
 * all from a RecommendBook. setData fills the card and shows it, and hide sets it gone. applyTheme
 * recolors the texts and the tag border. The calls change separate properties and can come in any
 * order.
 */
package com.evveza.adreader.service.ad.partner.YYTS.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.image.ImageLoader;

public class TSChapterMatterView extends ConstraintLayout {
    private Context context;

    public TSChapterMatterView(@NonNull Context context) {
        this(context, null);
    }

    public TSChapterMatterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterMatterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_read_page_chapter_matter_item, this);
        this.context = context;
    }

    /**
     * No title view is passed in here: only the card's own title, content and tag are recolored.
     * Night mode gives fixed colors and shows strokeView. By day, bgColor must match a listed
     * value exactly, and unknown values get the fallback pair.
     */
    public void applyTheme(int bgColor, boolean night, View strokeView) {
        try {
            int color;
            int tagStroke;
            if (night) {
                color = 0xFF999491;
                tagStroke = 0xFFC9C9C9;
                strokeView.setVisibility(View.VISIBLE);
            } else {
                strokeView.setVisibility(View.GONE);
                // text and tag stroke colors picked by the reading background
                if (bgColor == 0xFFEEEEEE) {
                    color = 0xFF333333;
                    tagStroke = 0xFF999999;
                } else if (bgColor == 0xFFBBDEC1) {
                    color = 0xFF344D36;
                    tagStroke = 0x80344D36;
                } else if (bgColor == 0xFFF2CBD7) {
                    color = 0xFF8E2D4A;
                    tagStroke = 0x808E2D4A;
                } else if (bgColor == 0xFF494441) {
                    color = 0xFF999491;
                    tagStroke = 0x80999491;
                }else {
                    color = 0xFF544A41;
                    tagStroke = 0x80544A41;
                }
            }
            ((TextView)findViewById(R.id.read_chapter_matter_title)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_matter_content)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_matter_mark1)).setTextColor(color);

            ((GradientDrawable)((TextView)findViewById(R.id.read_chapter_matter_mark1)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagStroke);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * data must be non-null. Its title fills the title view and its bookName fills the content
     * view.
     */
    public void setData(RecommendBook data) {
        setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), data.imageUrl, (ImageView) findViewById(R.id.read_chapter_matter_img));
        ((TextView)findViewById(R.id.read_chapter_matter_title)).setText(data.title);
        ((TextView)findViewById(R.id.read_chapter_matter_content)).setText(data.bookName);

        // Only the first comma-separated entry is shown, so "X,Y" shows X. An input of "," splits
        // to an empty array and shows nothing. classifySecondName is the fallback only when tags
        // is empty.
        if (!TextUtils.isEmpty(data.tags)) {
            String[] tags = data.tags.split(",");
            if (tags.length > 0 && !TextUtils.isEmpty(tags[0])) {
                TextView tagView = ((TextView)findViewById(R.id.read_chapter_matter_mark1));
                tagView.setVisibility(VISIBLE);
                tagView.setText(tags[0]);
            }
        }else if (!TextUtils.isEmpty(data.classifySecondName)) {
            TextView tagView = ((TextView)findViewById(R.id.read_chapter_matter_mark1));
            tagView.setVisibility(VISIBLE);
            tagView.setText(data.classifySecondName);
        }
    }

}
