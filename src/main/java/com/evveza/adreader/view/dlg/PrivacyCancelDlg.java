/*
 * Shows a follow-up dialog with a fixed title, text linking to the user agreement, the privacy
 * policy, the child rules and a basic mode, and two buttons that report through CancelCallback.
 * The constructor inflates the layout, sizes the window and the ok button from the screen width,
 * and attaches clickable, colour and underline spans at hard-coded offsets. Link taps leave the
 * dialog open; the buttons close it and pass onResult false for cancel or true for ok.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.weldevia.xs.R;
import com.evveza.adreader.util.ClickFilter;
import com.evveza.adreader.util.ScreenUtils;

public class PrivacyCancelDlg extends Dialog {
    public PrivacyCancelDlg(Context context, CancelCallback callback) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        // Together with setCancelable(false) in show, neither outside taps nor the back key close
        // it.
        setCanceledOnTouchOutside(false);
        setDialogWidth();

        ((TextView)findViewById(R.id.tv_title)).setText("温馨提示");
        TextView tvContent = findViewById(R.id.tv_user_agreement);
        tvContent.setOnClickListener((v) -> {
        });
        findViewById(R.id.cancel).setOnClickListener((v) -> {
            onCancelClicked(callback, v);
        });
        findViewById(R.id.ok).setOnClickListener((v) -> {
            onOkClicked(callback, v);
        });

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // All span offsets below index into this resource's text, which must be at least 82
        // characters long or setSpan throws. Rewording it means moving every range.
        spannable.append(getContext().getResources().getString(R.string.user_privacy_cancle_content));
        // The span at 5–11 fires clickUserAgreement, 12–18 fires clickPrivateAgreement and 76–82
        // fires clickBaseMode.
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickUserAgreement();
            }
        };
        ClickableSpan clickPrivate= new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickPrivateAgreement();
            }
        };
        // Attached to 19–31; it reports clickChildRule.
        ClickableSpan clickChild = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickChildRule();
            }
        };
        ClickableSpan clickBaseMode = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.clickBaseMode();
            }
        };

        final int textColor = Color.parseColor("#222222");
        ForegroundColorSpan spanColor0 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan spanColor3 = new ForegroundColorSpan(textColor);


        // Each underline span also paints its range in textColor, matching the ForegroundColorSpan
        // placed on the same range.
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
        UnderlineSpan spanUnderLine3 = new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps characters inserted at a range edge outside the span.
        spannable.setSpan(clickUser, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickPrivate, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickChild, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickBaseMode, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(spanColor0, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanColor1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanColor2, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanColor3, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(spanUnderLine0, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine2, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanUnderLine3, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod delivers taps to the ClickableSpans, and the transparent highlight
        // removes the pressed background.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spannable);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvOk = findViewById(R.id.ok);
        // For example, at 1080px wide and density 3 the ok button ends up 1080 - 480 = 600px wide.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The ok button is sized from the screen width minus ConvertUtils.dp2px(160), separately from the
        // dialog width.
        tvOk.setWidth(screenWidth - ConvertUtils.dp2px(160));
    }

    /**
     * Dismisses before any check, so the dialog closes even with a null callback. onResult(false)
     * is then sent only when the callback exists and ClickFilter does not flag the tap as fast.
     */
    private void onCancelClicked(CancelCallback callback, View v) {
        this.dismiss();
        if (callback != null) {
            if (ClickFilter.isFastClick(v.getId())) return;
            callback.onResult(false);
        }
    }

    /**
     * Same order as cancel, reporting true.
     */
    private void onOkClicked(CancelCallback callback, View v) {
        this.dismiss();
        if (callback != null) {
            if (ClickFilter.isFastClick(v.getId())) return;
            callback.onResult(true);
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_privact_cancle;
    }

    /**
     * Dialog width is the screen width minus 100dp, for example 780px on a 1080px screen at
     * density 3.
     */
    private void setDialogWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(100);
        getWindow().setAttributes(params);
    }

    public static void show(Context context, CancelCallback callback) {
        Dialog dialog = new PrivacyCancelDlg(context, callback);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * bExit receives true from ok and false from cancel; the click methods fire on link taps
     * without closing the dialog.
     */
    public interface CancelCallback {
        void clickUserAgreement();
        void clickPrivateAgreement();
        void clickChildRule();
        void clickBaseMode();
        void onResult(boolean bExit);
    }
}
