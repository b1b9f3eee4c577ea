/*
 * Screen side of the store page contract: parsed data, network failure, or empty/rejected
 * response.
 */
package com.evveza.adreader.store.page;

import com.evveza.adreader.store.BaseView;
import com.evveza.adreader.store.page.data.StorePageData;

public interface StorePageView extends BaseView<StorePagePresenter> {

    void loadSuccess(StorePageData data);
    void loadErrorNoNet(int code,String msg);
    void loadErrorNoData(int code,String msg);
}
