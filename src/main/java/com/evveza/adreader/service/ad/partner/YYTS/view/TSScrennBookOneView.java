/*
 * Renders one recommended-book card inside a reading-page ad slot and handles its two buttons.
 * bindAdContent fills the card from a RecommendBook, caches the book in BookCache and registers a
 * listener keyed by its id, so a later shelf change reported through BookCache calls
 * refreshLeftButton. When a network is available, the right button reports a click and opens the
 * book. The left button goes through addToShelfOrRead, which adds the book to the shelf while
 * inBookshelf is false and otherwise behaves like the right button. After a shelf change,
 * applyTheme restyles the card and then adPageHost.updateTheme is called with the same colours and
 * modes.
 */
package com.evveza.adreader.service.ad.partner.YYTS.view;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldevia.xs.R;
import com.evveza.adreader.logic.ad.base.AdPageHost;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.ThemeUtil;
import com.evveza.adreader.util.cache.BookCache;
import com.evveza.adreader.util.image.ImageLoader;
import com.evveza.adreader.view.ToastHelper;

/**
 * Card view for a single promoted book on the reading page. It binds an RecommendBook, and its left
 * button first adds the book to the shelf and then opens it on later clicks.
 */
public class TSScrennBookOneView extends ConstraintLayout {
    /**
     * Assigned only in the two-argument constructor, after inflation; the methods below read
     * getContext() instead.
     */
    private Context context;

    /**
     * Delegates to the two-argument constructor, so this path also inflates the card layout.
     */
    public TSScrennBookOneView(@NonNull Context context) {
        this(context, null);
    }

    public TSScrennBookOneView(@NonNull Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
        // Inflating with this view as root attaches the layout's children directly to the card,
        // which every findViewById call in this class depends on.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_read_page_screen_book_one_item, this);
        this.context = context;
    }

    public TSScrennBookOneView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        // Only initialises the ConstraintLayout base; the two-argument constructor chains here
        // before inflating.
        super(context, attrs, defStyleAttr);
    }

    /**
     * The i position and trackReport feed the exposure reports, and all styling arguments are
     * captured by the click lambdas and the cache listener, so later restyling reuses the values
     * from this bind. Any exception during binding is caught and printed, which leaves the card
     * partly filled rather than failing the page.
     */
    public void bindAdContent(AdContent adContent, int i, RecommendBook info, String trackReport,
                              AdPageHost.PageConfig pageConfig, ViewGroup adParent, int paletteColor, int bgColor,
                              boolean isNight, boolean isCartoonMode, AdPageHost adPageHost) {
        try {
            // Keeps the bound book and its trace string on the view under these ids so they can be
            // read back from the view itself.
            setTag(R.id.tuishu_read_bean, info);
            setTag(R.id.tuishu_read_trance, trackReport);
            ImageLoader.loadImage(getContext(), info.imageUrl, (ImageView) findViewById(R.id.read_screen_book_one_img));
            ((TextView) findViewById(R.id.read_screen_book_one_name)).setText(info.bookName);
            ((TextView) findViewById(R.id.read_screen_book_one_author)).setText(info.authorName);
            ((TextView) findViewById(R.id.read_screen_book_one_classify)).setText(info.classifySecondName);
            ((TextView) findViewById(R.id.read_screen_book_one_score)).setText(info.score);
            ((TextView) findViewById(R.id.read_screen_book_one_rank)).setText(info.rankDesc);
            ((TextView) findViewById(R.id.read_screen_book_one_intro_tv)).setText(info.description);

            // Tags are comma-separated and at most the first two are shown: "A,B,C" fills mark1
            // with "A" and mark2 with "B" and drops "C". ",B" shows only mark2 because empty parts
            // are skipped. "A," splits to just ["A"], since String.split drops trailing empty
            // strings, so it takes the single-tag branch.
            if (!TextUtils.isEmpty(info.tags)) {
                String[] tags = info.tags.split(",");
                if (tags.length > 1) {
                    if (!TextUtils.isEmpty(tags[0])) {
                        TextView textView1 = findViewById(R.id.read_screen_book_one_mark1);
                        textView1.setVisibility(VISIBLE);
                        textView1.setText(tags[0]);

                    }
                    if (!TextUtils.isEmpty(tags[1])) {
                        TextView textView2 = findViewById(R.id.read_screen_book_one_mark2);
                        textView2.setVisibility(VISIBLE);
                        textView2.setText(tags[1]);
                    }
                } else if (tags.length == 1) {
                    if (!TextUtils.isEmpty(tags[0])) {
                        TextView textView1 = findViewById(R.id.read_screen_book_one_mark1);
                        textView1.setVisibility(VISIBLE);
                        textView1.setText(tags[0]);
                    }
                }
            }

            // Only the label depends on the shelf state here; its colour, background and alpha are
            // set in applyTheme.
            if (info.inBookshelf) {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
            } else {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("加书架");
            }

            // The right button never changes shelf state; it only reports the click and opens the
            // book.
            findViewById(R.id.read_screen_book_one_btn_right).setOnClickListener((v) -> {
                onRightButtonClick(adContent, info, trackReport, i, v);
            });
            findViewById(R.id.read_screen_book_one_btn_left).setOnClickListener((v)->{
                onLeftButtonClick(info, adContent, trackReport, i, pageConfig, adParent, paletteColor, bgColor, isNight, isCartoonMode, adPageHost, v);
            });

            // The book is stored by id so refreshLeftButton can fetch the same object back. The
            // listener key joins a prefix with the id, for example bookId 42 gives
            // "read_screen42".
            BookCache.getInstance().putBook(info.bookId,info);
            BookCache.getInstance().addListener("read_screen" + info.bookId, (bookId) -> {
                refreshLeftButton(pageConfig, adParent, paletteColor, bgColor, isNight, isCartoonMode, adPageHost, bookId);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLeftButton(AdPageHost.PageConfig pageConfig, ViewGroup adParent, int paletteColor, int bgColor, boolean isNight, boolean isCartoonMode, AdPageHost adPageHost, Object bookId) {
        // The listener payload arrives as Object and is cast to int, so it must be an Integer;
        // this method has no try block, so a bad payload is not caught here.
        RecommendBook adBookItem = BookCache.getInstance().getBook((int) bookId);
        if (adBookItem != null) {
            if ((int) bookId == adBookItem.bookId) {
                // Marks the cached book as shelved so applyTheme picks the shelved styling, then
                // relabels the button to match.
                adBookItem.inBookshelf = true;
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
                applyTheme(adBookItem, pageConfig, adParent, paletteColor, bgColor, isNight, isCartoonMode);
                // Runs after applyTheme so the host updates its theme once the card itself is
                // restyled.
                adPageHost.updateTheme(paletteColor, bgColor, isNight, isCartoonMode);
            }
        }
    }

    public void onLeftButtonClick(RecommendBook bookInfo, AdContent adContent, String trackReport, int i,
                                  AdPageHost.PageConfig pageConfig, ViewGroup adParent, int paletteColor,
                                  int bgColor, boolean isNight, boolean isCartoonMode,
                                  AdPageHost adPageHost, View v) {
        // Public entry point for the left button; all of the logic lives in addToShelfOrRead.
        addToShelfOrRead(bookInfo, adContent, trackReport, i, pageConfig, adParent, paletteColor, bgColor,
                isNight, isCartoonMode, adPageHost, v);
    }

    private void onRightButtonClick(AdContent adContent, RecommendBook info, String trackReport, int i, View v) {
        // A network type of 0 is treated as offline; then only a toast is shown and nothing is
        // reported.
        if (PageJumpUtil.getNetworkType(getContext()) != 0) {
            AdManager.getInstance().onAdClick(adContent);
            // The click and exposure are reported, and reportParams is rebuilt and stored on info,
            // before navigation, so openUrl receives the freshly built params.
            ExposureManager.getInstance().reportEvent(adContent.getSiteId(), info.bookId, true, trackReport, ExposureManager.getInstance().buildParams(i, adContent.getBookId(), info));
            info.reportParams = SourceTracer.getInstance().buildTrace("", "12-28-5", info.bookId + "", ExposureManager.getInstance().buildParams(i, adContent.getBookId(), info));
            // Links containing the in-app read scheme are handled by posting the RecommendBook
            // itself on the EventBus. Any other link is opened through openUrl, whose cast
            // requires the view's context to be an Activity.
            if (info.jumpUrl.contains("evveza://bookStore/bookRead")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(info);
            } else {
                PageJumpUtil.openUrl((Activity) getContext(), info.jumpUrl, info.bookName, info.reportParams);
            }
        } else {
            ToastHelper.show(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The container background depends on the mode. Scroll flip is always transparent. Cartoon
     * page flip uses the parchment drawable, and other page flip uses bgColor.
     */
    public void applyTheme(RecommendBook bookInfo, AdPageHost.PageConfig pageConfig, ViewGroup adParent, int paletteColor, int bgColor, boolean isNight, boolean isCartoonMode) {
        try {
            // The container is looked up in adParent, not in this card, so adParent must hold a
            // view with this id.
            View innerContainer = adParent.findViewById(R.id.ad_inner_container);
            if (isCartoonMode) {
                if (pageConfig.isScrollFlipMode()) {
                    // In scroll mode the container is transparent in both cartoon and normal mode.
                    // Cartoon page flip changes only the background and leaves alpha as it was.
                    innerContainer.setBackgroundColor(innerContainer.getResources().getColor(android.R.color.transparent));
                    innerContainer.setAlpha(1.0f);
                } else {
                    innerContainer.setBackgroundResource(R.drawable.parchment);
                }
            } else {
                if (pageConfig.isScrollFlipMode()) {
                    innerContainer.setAlpha(1.0f);
                    innerContainer.setBackgroundColor(innerContainer.getResources().getColor(android.R.color.transparent));
                } else {
                    innerContainer.setAlpha(1.0f);
                    innerContainer.setBackgroundColor(bgColor);
                }
            }

            // Defaults are used when day mode meets a palette not listed below. Night mode
            // replaces both with night_ad_text and skips the palette table and the toast colour
            // entirely.
            int textColor = -11253183;
            int tagBorderColor = -2141959615;
            if (isNight) {
                tagBorderColor = adParent.getResources().getColor(R.color.night_ad_text);
                textColor = adParent.getResources().getColor(R.color.night_ad_text);
            } else {
                // The toast text colour changes only when bgColor has an entry in
                // ThemeUtil.toastColors; otherwise it keeps its current colour.
                if (ThemeUtil.toastColors.containsKey(bgColor)) {
                    TextView adTv = adParent.findViewById(R.id.toast);
                    adTv.setTextColor(ThemeUtil.toastColors.get(bgColor));
                }
                // Each palette maps to a text and border pair; for example, paletteColor -1118482
                // gives textColor -13421773 and tagBorderColor -6710887.
                if (paletteColor == -1118482) {
                    tagBorderColor = -6710887;
                    textColor = -13421773;
                } else if (paletteColor == -2594) {
                    // This branch sets the same values as the defaults above.
                    textColor = -11253183;
                    tagBorderColor = -2141959615;
                } else if (paletteColor == -4464959) {
                    tagBorderColor = -2144056010;
                    textColor = -13349578;
                } else if (paletteColor == -11975615) {
                    tagBorderColor = -2137418607;
                    textColor = -6712175;
                } else if (paletteColor == -865321) {
                    tagBorderColor = -2138165942;
                    textColor = -7459510;
                }
            }
            ((TextView) findViewById(R.id.read_screen_book_one_name)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_author)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_classify)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_rank)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_unit)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_intro)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_mark1)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_mark2)).setTextColor(textColor);
            ((TextView) findViewById(R.id.read_screen_book_one_intro_tv)).setTextColor(textColor);

            // The tag backgrounds must be GradientDrawable; any other drawable throws
            // ClassCastException, which skips the rest of the styling through the catch below. The
            // stroke width of 0.5dp is converted to pixels.
            GradientDrawable tag1Corner = (GradientDrawable) findViewById(R.id.read_screen_book_one_mark1).getBackground();
            tag1Corner.setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagBorderColor);
            GradientDrawable tag2Corner = (GradientDrawable) findViewById(R.id.read_screen_book_one_mark2).getBackground();
            tag2Corner.setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagBorderColor);

            // The two symbol shapes are filled with the text colour so they match the labels.
            GradientDrawable symbo1 = (GradientDrawable) findViewById(R.id.read_screen_book_synbol).getBackground();
            symbo1.setColor(textColor);

            GradientDrawable symbo2 = (GradientDrawable) findViewById(R.id.read_screen_book_synbo2).getBackground();
            symbo2.setColor(textColor);

            if (bookInfo.inBookshelf) {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setTextColor(textColor);
                // The background resource is replaced before getBackground is read, so the stroke
                // goes onto the new drawable. A shelved button is drawn at half opacity with
                // themed colours.
                findViewById(R.id.read_screen_book_one_btn_left).setBackgroundResource(R.drawable.bg_screen_btn_rectangle_175);
                GradientDrawable background = (GradientDrawable) findViewById(R.id.read_screen_book_one_btn_left).getBackground();
                background.setStroke(PageJumpUtil.dp2px(getContext(), 0.5f), tagBorderColor);
                findViewById(R.id.read_screen_book_one_btn_left).setAlpha(0.5f);
            } else {
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setTextColor(Color.parseColor("#FD454A"));
                findViewById(R.id.read_screen_book_one_btn_left).setBackgroundResource(R.drawable.bg_red_rectangle_trans_175);
                findViewById(R.id.read_screen_book_one_btn_left).setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addToShelfOrRead(RecommendBook bookInfo, AdContent adContent, String trackReport, int i,
                                  AdPageHost.PageConfig pageConfig, ViewGroup adParent, int paletteColor,
                                  int bgColor, boolean isNight, boolean isCartoonMode,
                                  AdPageHost adPageHost, View v) {
        if (PageJumpUtil.getNetworkType(getContext()) != 0) {

            if (!bookInfo.inBookshelf) {
                // The flag is set before reporting and the shelf call, so the next click takes the
                // open branch.
                bookInfo.inBookshelf = true;
                ExposureManager.getInstance().reportEvent(adContent.getSiteId(), bookInfo.bookId, true, trackReport, ExposureManager.getInstance().buildParams(i, adContent.getBookId(), bookInfo));
                // A BookInfo is built from the recommendation for the shelf manager; the source
                // string depends only on whether recType is 1.
                BookInfo findBook = new BookInfo();
                findBook.setName(bookInfo.bookName);
                findBook.setSiteBookID(bookInfo.bookId);
                findBook.setImageUrl(bookInfo.imageUrl);
                findBook.setCopyrightName(bookInfo.copyrightName);
                findBook.setAuthor(bookInfo.authorName);
                findBook.setSource(bookInfo.recType == 1 ? "人工" : "推荐");
                String strCPId = bookInfo.cpId;
                // A null or non-numeric cpId becomes 0.
                strCPId = strCPId == null ? "0" : strCPId;
                int cpId;
                try {
                    // For example "17" gives 17, while "abc" throws NumberFormatException and
                    // falls back to 0.
                    cpId = Integer.parseInt(strCPId);
                } catch (NumberFormatException e) {
                    cpId = 0;
                }
                com.evveza.adreader.common.shelf.BookShelfManager.getInstance().addBook(findBook, cpId, true, true, true);
                // 更改按钮状态
                ((TextView) findViewById(R.id.read_screen_book_one_btn_left)).setText("在书架");
                Toast.makeText(getContext(), "已加入书架", Toast.LENGTH_SHORT).show();

                // Restyles after the flag and label change so the button switches to the shelved
                // look, then updates the host theme.
                applyTheme(bookInfo, pageConfig, adParent, paletteColor, bgColor, isNight, isCartoonMode);
                adPageHost.updateTheme(paletteColor, bgColor, isNight, isCartoonMode);

                // Runs last, after the shelf add and restyle, and receives the same BookInfo that
                // was passed to addBook.
                PageJumpUtil.onBookAddedToShelf(getContext(), findBook);
            } else {
                // A shelved book opens exactly like the right button: the click is counted, the
                // exposure is reported and reportParams is rebuilt before navigating.
                AdManager.getInstance().onAdClick(adContent);
                ExposureManager.getInstance().reportEvent(adContent.getSiteId(), bookInfo.bookId, true, trackReport, ExposureManager.getInstance().buildParams(i, adContent.getBookId(), bookInfo));
                bookInfo.reportParams = SourceTracer.getInstance().buildTrace("", "12-28-5", bookInfo.bookId + "", ExposureManager.getInstance().buildParams(i, adContent.getBookId(), bookInfo));
                if (bookInfo.jumpUrl.contains("evveza://bookStore/bookRead")) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(bookInfo);
                } else {
                    PageJumpUtil.openUrl((Activity) getContext(), bookInfo.jumpUrl, bookInfo.bookName, bookInfo.reportParams);
                }
            }
        } else {
            // Offline clicks leave inBookshelf unchanged, so the same button tries again on the
            // next click.
            ToastHelper.show(getContext(), "当前无网络，请重试", Toast.LENGTH_SHORT);
        }
    }
}
