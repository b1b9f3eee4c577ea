package com.evveza.adreader.store;

/**
 * MVP 视图基类：由 presenter 构造时把自己交给视图
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
