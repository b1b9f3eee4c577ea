/*
 * Shared entry point for welfare dialogs. showConfirm and showSignDialog both skip when the
 * FragmentManager has saved its state. exchangeVip builds the exchange request and sends it
 * through ApiEngine, either at once or after the user confirms in a ConfirmDialogFragment.
 */
package com.evveza.adreader.view.dlg.welfare;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldevia.xs.R;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.DialogPanel;
import com.evveza.adreader.view.dlg.common.ConfirmDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利相关的对话框：确认框、签到结果，以及金币兑换会员
 */
public class WelfareDialogManager {
    private static final WelfareDialogManager instance = new WelfareDialogManager();

    public static WelfareDialogManager getInstance() {
        return instance;
    }

    public void showConfirm(FragmentManager manager, String title, String content, String confirmText, int style, ConfirmDialog.Listener listener) {
        // Committing a fragment after state is saved throws, so the call is dropped and the
        // listener never hears back.
        if (manager.isStateSaved()) {
            return;
        }
        ConfirmDialogFragment.newInstance().show(manager, title, content, confirmText, style, listener);
    }

    /**
     * 签到结果
     *
     * @param show  false 时不弹
     * @param count 已连续签到天数
     */
    public void showSignDialog(FragmentManager manager, boolean show, int id, String title, int type, int count, Runnable onClose) {
        // The tag lookup keeps a second sign dialog from stacking on one already showing under
        // "WelfareSignDialog".
        if (!show || manager.isStateSaved() || manager.findFragmentByTag("WelfareSignDialog") != null) {
            return;
        }
        SignDialog dialog = new SignDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("count", count);
        dialog.setArguments(args);
        // The close callback is set on the field rather than in the arguments, so a recreated
        // dialog runs none.
        dialog.onClose = onClose;
        dialog.show(manager, "WelfareSignDialog");
    }

    /**
     * Public and static so the system can recreate the fragment from its class name.
     */
    public static class SignDialog extends DialogFragment {
        Runnable onClose;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogPanel panel = new DialogPanel(requireContext());
            // A null or absent title falls back to "签到成功".
            panel.addTitle(getArguments().getString("title", "签到成功"));
            panel.addText("已连续签到 " + getArguments().getInt("count") + " 天");
            panel.addButton("我知道了", true, v -> {
                dismiss();
                if (onClose != null) onClose.run();
            });
            return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
        }
    }

    /**
     * 用金币兑换会员；confirm 为 true 时先让用户确认。结果交给 listener
     */
    public void exchangeVip(Activity activity, FragmentManager manager, boolean confirm, int amount, int days, int cfgId, int type, String from, ApiListener listener) {
        // The request is built only when it runs, so the user id and token are read from AppPrefs
        // at that moment.
        Runnable exchange = () -> {
            Map<String, String> params = new HashMap<>();
            params.put("openId", AppPrefs.getUserId(activity));
            params.put("token", AppPrefs.getUserToken(activity));
            params.put("amount", String.valueOf(amount));
            params.put("days", String.valueOf(days));
            params.put("cfgId", String.valueOf(cfgId));
            params.put("type", String.valueOf(type));
            params.put("from", from);
            ApiEngine.request(true, "/vip/exchange.action", params, listener);
        };
        // Without confirmation the request goes out immediately. With it, only onConfirm sends it;
        // cancelling, or a saved state that suppresses the dialog, sends nothing.
        if (!confirm) {
            exchange.run();
            return;
        }
        // With amount 300 and days 7, the message reads 确定用 300 金币兑换 7 天会员？; style 0 with a
        // listener keeps the cancel button.
        showConfirm(manager, "金币兑换会员", "确定用 " + amount + " 金币兑换 " + days + " 天会员？", "兑换", 0, new ConfirmDialog.Listener() {
            @Override
            public void onViewCreate() {
            }

            @Override
            public void onConfirm() {
                exchange.run();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
