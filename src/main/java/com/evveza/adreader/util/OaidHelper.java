/*
 * Requests the device OAID from the MSA SDK and reports it to an OaidListener at most once. fetch
 * starts the SDK with this object as its callback, and an immediate failure code reports an empty
 * string. Otherwise the result waits for OnSupport, which reports the supplied id, or an empty
 * string when it is unsupported or null.
 */
package com.evveza.adreader.util;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK 获取 OAID；调用前需已执行 JLibrary.InitEntry
 */
public class OaidHelper implements IIdentifierListener {

    public interface OaidListener {
        /**
         * @param oaid 取不到时为空串
         */
        void onOaid(String oaid);
    }

    private final OaidListener listener;
    /**
     * Set under the synchronized deliver method, so a failure reported from fetch and a later SDK
     * callback cannot both reach the listener.
     */
    private boolean delivered;

    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    /**
     * 结果经 OaidListener 回调一次；设备不支持或初始化失败时回调空串
     */
    public void fetch(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Only 0 and the delay code leave reporting to OnSupport. Any other code ends the request
        // here with an empty string.
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            deliver("");
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        deliver(oaid == null ? "" : oaid);
    }

    private synchronized void deliver(String oaid) {
        if (delivered) {
            return;
        }
        delivered = true;
        listener.onOaid(oaid);
    }
}
