/*
 * Builds a compact book card from a layout resource and fills its cover, title and score from a
 * RecommendBook. setData fills the content and makes the card visible, and hide sets it gone.
 * applyTheme recolors the card's title and a title view passed in by the caller. The two calls
 * change separate properties, so either may come first.
 */
package com.evveza.adreader.service.ad.partner.YYTS.view;

import android.content.Context;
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
import com.evveza.adreader.util.image.ImageLoader;

/**
 * Single-book card for the chapter page. It shows the cover, title and score from a RecommendBook,
 * and applyTheme recolors it.
 */
public class TSChapterBook3NView extends ConstraintLayout {
    private Context context;

    public TSChapterBook3NView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only calls super and does not inflate the layout. The two-argument constructor inflates it,
     * and the one-argument constructor reaches that one through this(context, null).
     */
    public TSChapterBook3NView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSChapterBook3NView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_read_page_chapter_book_3n_item, this);
        this.context = context;
    }

    /**
     * Night mode uses a fixed text color and shows strokeView. Otherwise strokeView is gone and
     * bgColor must match one of the listed values exactly, so any other value, for example
     * 0x80EEEEEE with a different alpha, takes the last fallback color. An exception is printed
     * and swallowed, so a failure on titleView leaves the inner title uncolored.
     */
    public void applyTheme(int bgColor, boolean night, TextView titleView, View strokeView) {
        try {
            int color;
            if (night) {
                color = 0xFF999491;
                strokeView.setVisibility(View.VISIBLE);
            } else {
                strokeView.setVisibility(View.GONE);
                // text color picked by the reading background
                if (bgColor == 0xFFEEEEEE) {
                    color = 0xFF333333;
                } else if (bgColor == 0xFFBBDEC1) {
                    color = 0xFF344D36;
                } else if (bgColor == 0xFFF2CBD7) {
                    color = 0xFF8E2D4A;
                } else if (bgColor == 0xFF494441) {
                    color = 0xFF999491;
                }else {
                    color = 0xFF544A41;
                }
            }
            titleView.setTextColor(color);
            ((TextView)findViewById(R.id.read_chapter_book_title)).setTextColor(color);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * data must be non-null, because its fields are read directly. The text views take whatever
     * strings it holds.
     */
    public void setData(RecommendBook data) {
        setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), data.imageUrl, (ImageView) findViewById(R.id.read_chapter_book_img));

        ((TextView)findViewById(R.id.read_chapter_book_title)).setText(data.bookName);
        ((TextView)findViewById(R.id.read_chapter_book_score)).setText(data.score);
    }

}
