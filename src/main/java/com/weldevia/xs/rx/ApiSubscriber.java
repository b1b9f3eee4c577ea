/*
 * Adapts an RxJava Subscriber to three callbacks. It keeps the last item from onNext so that
 * onFinish can pass it on after either terminal event.
 */
package com.weldevia.xs.rx;

import java.io.IOException;

import rx.Subscriber;

/**
 * 网络请求的订阅者：onNext 交给 onSuccess，出错交给 onFailure，结束（成功或失败）时总会调用 onFinish。
 * 回调都有空实现，按需覆盖；ApiResponse 的 isLogin/isSuccess 由调用方自己判断。
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    private T data;

    @Override
    public void onNext(T t) {
        data = t;
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinish(true, data, null);
    }

    @Override
    public void onError(Throwable e) {
        // An IOException gets a fixed network message, and any other error passes its own message,
        // which may be null.
        onFailure(e instanceof IOException ? "网络异常，请检查网络" : e.getMessage());
        onFinish(false, data, e);
    }

    public void onSuccess(T t) {
    }

    public void onFailure(String msg) {
    }

    public void onFinish(boolean success, T data, Throwable e) {
    }
}
