package com.evveza.adreader.service.api.action;

/**
 * 服务器接口（ActionUrl.getUrl 的 action）
 */
public class ActionType {
    /**
     * 书城单页：chanId → StorePageData
     */
    public static final String bookStorePageSignle = "/bookStore/page.service";
}
