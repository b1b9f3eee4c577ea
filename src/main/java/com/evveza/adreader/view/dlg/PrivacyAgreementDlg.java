/*
 * Shows a consent dialog whose text links to the user agreement, the privacy policy and the child
 * rules, and reports the user's choice to an AgreementCallback. The constructor builds everything:
 * it inflates the layout, fixes the width, and attaches clickable, colour and underline spans at
 * hard-coded offsets. It also watches scrolling to toggle the top and bottom cover images. Link
 * taps call the matching click method and leave the dialog open, while the ok and cancel buttons
 * close it and call onResult.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.weldevia.xs.R;
import com.evveza.adreader.util.ClickFilter;
import com.evveza.adreader.util.ScreenUtils;

public class PrivacyAgreementDlg extends Dialog {
    public PrivacyAgreementDlg(Context context, AgreementCallback callback) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        // Outside taps never close it, and show also turns off back-key cancel, so only the two
        // buttons end it.
        setCanceledOnTouchOutside(false);
        setDialogWidth();

        TextView tvContent = findViewById(R.id.tv_user_agreement);
        tvContent.setOnClickListener((v) -> {
            // do nothing
        });
        findViewById(R.id.privacy_cancel).setOnClickListener((v) -> {
            onCancelClicked(callback, v);
        });
        findViewById(R.id.privacy_ok).setOnClickListener((v) -> {
            onOkClicked(callback, v);
        });

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // The span offsets below are fixed character positions in this string resource. Its text
        // must be at least 35 characters long or setSpan throws IndexOutOfBoundsException, and any
        // change to the wording must move the offsets.
        spannable.append(getContext().getResources().getString(R.string.user_agreement));
        final int textColor = Color.parseColor("#222222");
        ClickableSpan clickPrivate = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickPrivateAgreement();
            }
        };
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickUserAgreement();
            }
        };
        ClickableSpan clickChild = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickChildRule();
            }
        };

        ForegroundColorSpan spanColor0 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(textColor);
        // Each of these underline spans also sets the paint colour to textColor, matching the
        // ForegroundColorSpan on the same range.
        UnderlineSpan spanUnderLine0 = new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
            }
        };
        UnderlineSpan spanUnderLine1 = new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
            }
        };

        UnderlineSpan spanUnderLine2 = new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
            }
        };
        // Ranges 9–15, 16–22 and 23–35 fire the private, user and child callbacks in that order.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a range edge out of the span.
        spannable.setSpan(clickPrivate, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickUser, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickChild, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(spanColor0, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanColor1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanColor2, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine0, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine2, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight removes the pressed background on a link.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spannable);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView topBack = findViewById(R.id.iv_top_cover);
        ImageView bottomBack = findViewById(R.id.iv_bottom_cover);
        NestedScrollView contentLayout = findViewById(R.id.content_container);
        TextView contentText = findViewById(R.id.tv_user_agreement);
        final int targetHeight = ConvertUtils.dp2px(274);
        // The height is only known after layout, so it is read in a posted runnable; contentText
        // is the same view as tvContent.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = contentText.getHeight();
            }
        });
        // View.OnScrollChangeListener needs API 23, so on older devices the covers keep their
        // layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: targetHeight is 822px at density 3, so with contentHeight 2000 the
                    // bottom cover hides once scrollY passes 1118. Until the posted read runs,
                    // contentHeight is 0. The top cover shows from scrollY 60, and both 60s are
                    // raw pixels.
                    if (scrollY > contentHeight - targetHeight - 60) {
                        bottomBack.setVisibility(View.GONE);
                    } else {
                        bottomBack.setVisibility(View.VISIBLE);
                    }
                    if (scrollY >= 60) {
                        topBack.setVisibility(View.VISIBLE);
                    } else {
                        topBack.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Measured height of the agreement text, written by the posted runnable and read by the scroll
     * listener. Field initializers run before the constructor body, so this zero does not
     * overwrite the measured value.
     */
    private int contentHeight = 0;
    private void onCancelClicked(AgreementCallback callback, View v) {
        // With a null callback the tap does nothing and the dialog stays open. A tap that
        // ClickFilter flags as fast is also ignored without closing.
        if (callback != null) {
            if (ClickFilter.isFastClick(v.getId())) return;
            this.dismiss();
            callback.onResult(false);
        }
    }

    private void onOkClicked(AgreementCallback callback, View v) {
        if (callback != null) {
            if (ClickFilter.isFastClick(v.getId())) return;
            this.dismiss();
            callback.onResult(true);
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_privact_agremment;
    }

    /**
     * Width is the screen width minus 100dp, for example 1080 - 300 = 780px at density 3.
     */
    private void setDialogWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(100);
        getWindow().setAttributes(params);
    }

    public static void show(Context context, AgreementCallback callback) {
        Dialog dialog = new PrivacyAgreementDlg(context, callback);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * onResult gets true from ok and false from cancel, after the dialog is dismissed; the three
     * click methods come from link taps.
     */
    public interface AgreementCallback {
        void clickUserAgreement();
        void clickPrivateAgreement();
        void clickChildRule();
        void onResult(boolean agree);
    }
}
