package com.weldevia.xs.rx;

/**
 * 与 ApiSubscriber 相同的回调（onSuccess / onFailure / onFinish），供书城、排行、站点等页面使用。
 */
public abstract class ApiObserver<T> extends ApiSubscriber<T> {
}
