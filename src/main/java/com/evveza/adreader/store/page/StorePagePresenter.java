/*
 * Contract for loading one bookstore channel page by channel id.
 */
package com.evveza.adreader.store.page;

public interface StorePagePresenter {

    void requestPage(int channelId);
}
