/*
 * Loads a bookstore channel page by posting the channel id as a form and passes the outcome to a
 * StorePageView. The constructor links both sides by calling setPresenter, so the view can then
 * call requestPage. Success data is parsed from the response into StorePageData. Each outcome
 * reaches the view through exactly one of its three callbacks.
 */
package com.evveza.adreader.store.page;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionType;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.store.page.data.StorePageData;
import com.evveza.adreader.util.PageJumpUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class StorePagePresenterImpl implements StorePagePresenter{

    /**
     * Every request from this presenter is posted under this tag.
     */
    String tag = "bspa_info";
    StorePageView view;

    public StorePagePresenterImpl(StorePageView v){
        this.view = v;
        v.setPresenter(this);
    }

    @Override
    public void requestPage(int channelId) {

        Map<String, String> para = new HashMap<>();
        // The id is sent as a string in both the URL building and the form body, e.g. 5 becomes
        // "5".
        para.put("chanId", channelId +"");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), ActionType.bookStorePageSignle, para);

        ApiEngine.postFormASyncWithTag(tag, url, para, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 is parsed; a null parse result reports code 0 with "data is null",
                // and any other code passes the server code and message to loadErrorNoData.
                if (response.getCode() == 0) {
                    Type type = new TypeToken<StorePageData>() {
                    }.getType();
                    StorePageData data = PageJumpUtil.fromJson(response.getData(), type);
                    if(view != null) {
                        if (data != null){
                            view.loadSuccess(data);
                        }else
                            view.loadErrorNoData(response.getCode(), "data is null");
                    }
                } else {
                    if(view != null) {
                        view.loadErrorNoData(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(view != null) {
                    view.loadErrorNoNet(code, msg);
                }
            }
        }, true);
    }
}
