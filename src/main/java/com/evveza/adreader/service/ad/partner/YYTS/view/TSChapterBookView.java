/*
 * Builds a chapter-page book card with a cover, title, description, word count, score and one tag,
 * all read from a RecommendBook. setData fills the views and shows the card, and hide sets the
 * card gone. applyTheme recolors the text and the tag border to match the reading background. The
 * two calls change different properties, so either may come first.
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

public class TSChapterBookView extends ConstraintLayout {
    private Context context;

    public TSChapterBookView(@NonNull Context context) {
        this(context, null);
    }

    public TSChapterBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_read_page_chapter_book_item, this);
        this.context = context;
    }

    /**
     * Night mode uses fixed colors and shows strokeView. By day, each known background gets an
     * opaque text color and a tag stroke. Except for 0xFFEEEEEE, that stroke is the same color at
     * 0x80 alpha; for example, 0xFF344D36 text gets a 0x80344D36 stroke.
     */
    public void applyTheme(int bgColor, boolean night, TextView titleView, View strokeView) {
        try {
            int color;
            int strokeColor;
            if (night) {
                color = 0xFF999491;
                strokeColor = 0xFFC9C9C9;
                strokeView.setVisibility(View.VISIBLE);
            } else {
                strokeView.setVisibility(View.GONE);
                // text and tag stroke colors picked by the reading background
                if (bgColor == 0xFFEEEEEE) {
                    color = 0xFF333333;
                    strokeColor = 0xFF999999;
                } else if (bgColor == 0xFFBBDEC1) {
                    color = 0xFF344D36;
                    strokeColor = 0x80344D36;
                } else if (bgColor == 0xFFF2CBD7) {
                    color = 0xFF8E2D4A;
                    strokeColor = 0x808E2D4A;
                } else if (bgColor == 0xFF494441) {
                    color = 0xFF999491;
                    strokeColor = 0x80999491;
                }else {
                    color = 0xFF544A41;
                    strokeColor = 0x80544A41;
                }
            }
            // One catch at the end covers every step. If the tag background is not a
            // GradientDrawable, the ClassCastException comes after all the text colors are set, so
            // only the 0.5dp stroke is lost.
            titleView.setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_title)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_content)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_mark1)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_words)).setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_unit)).setTextColor(color);

            ((GradientDrawable)((TextView)findViewById(R.id.read_chapter_book_mark1)).getBackground()).setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), strokeColor);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setData(RecommendBook data) {
        setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), data.imageUrl, (ImageView) findViewById(R.id.read_chapter_book_img));
        ((TextView)findViewById(R.id.read_chapter_book_title)).setText(data.bookName);
        ((TextView)findViewById(R.id.read_chapter_book_content)).setText(data.description);
        ((TextView)findViewById(R.id.read_chapter_book_words)).setText(data.wordsDesc);
        ((TextView)findViewById(R.id.read_chapter_book_score)).setText(data.score);

        // The first comma-separated tag wins, so "A,B" shows A. The length check matters because
        // "," splits to an empty array. ",B" gives an empty first entry, so it shows no tag
        // either. classifySecondName is used only when tags itself is empty.
        if (!TextUtils.isEmpty(data.tags)) {
            String[] tags = data.tags.split(",");
            if (tags.length > 0 && !TextUtils.isEmpty(tags[0])) {
                TextView tagView = ((TextView)findViewById(R.id.read_chapter_book_mark1));
                tagView.setVisibility(VISIBLE);
                tagView.setText(tags[0]);
            }
        }else if (!TextUtils.isEmpty(data.classifySecondName)) {
            // This is the fallback for books with no tags at all. Nothing in this method hides the
            // tag view, so for data without any tag it keeps whatever visibility and text it
            // already had.
            TextView tagView = ((TextView)findViewById(R.id.read_chapter_book_mark1));
            tagView.setVisibility(VISIBLE);
            tagView.setText(data.classifySecondName);
        }
    }

}
