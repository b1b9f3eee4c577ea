// Stand-in for the QQ open SDK, which can't be had: result callbacks of QQ sign-in and share (the
// stand-in never calls onComplete).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
