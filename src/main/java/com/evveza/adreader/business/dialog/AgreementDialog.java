/*
 * Shows the privacy-agreement update prompt: show builds a PrivacyAgreementDlg whose callback
 * opens each agreement page in the app through PageJumpUtil.openUrl and forwards the final choice
 * to the listener. The listener field is read when the result arrives, not when show runs, so a
 * listener set after show but before the user answers still receives the choice.
 */
package com.evveza.adreader.business.dialog;

import android.app.Activity;

import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;

/**
 * 隐私协议更新弹窗：用 PrivacyAgreementDlg 展示，协议链接在应用内网页打开，同意/不同意交给 setListener 的监听
 */
public class AgreementDialog {
    private AgreementDialogListener listener;

    public interface AgreementDialogListener {
        void onAgree();

        void onDisagree();
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    public void show(final Activity activity, boolean cancelable) {
        PrivacyAgreementDlg dialog = new PrivacyAgreementDlg(activity, new PrivacyAgreementDlg.AgreementCallback() {
            @Override
            public void clickUserAgreement() {
                PageJumpUtil.openUrl(activity, "https://web.bookapp.example/appProtocol.html?protocolType=2", "用户协议", "");
            }

            @Override
            public void clickPrivateAgreement() {
                PageJumpUtil.openUrl(activity, "https://web.bookapp.example/appProtocol.html?protocolType=1", "隐私政策", "");
            }

            @Override
            public void clickChildRule() {
                PageJumpUtil.openUrl(activity, "https://web.bookapp.example/childRules?", "儿童个人信息保护规则", "");
            }

            @Override
            public void onResult(boolean agree) {
                // With no listener the choice is dropped, and neither onAgree nor onDisagree runs.
                if (listener == null) {
                    return;
                }
                if (agree) {
                    listener.onAgree();
                } else {
                    listener.onDisagree();
                }
            }
        });
        // When cancelable is false, the back key cannot close the dialog, so the user has to agree
        // or disagree.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
