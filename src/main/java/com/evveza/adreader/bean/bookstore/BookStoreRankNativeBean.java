/*
 * Shapes the bookstore ranking module. The nested ChildrenBean holds one group's background image,
 * title, intro and list of books.
 */
package com.evveza.adreader.bean.bookstore;

import java.util.List;

/**
 * 书城排行模块（带背景图，每组三本书）
 */
public class BookStoreRankNativeBean {

    public static class DataBean {

        public static class ChildrenBean {
            private String imageUrl;
            private String displayName;
            private String intro;
            private List<BookStoreRankNativeListBean> list;

            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * Null becomes "" for display name and intro; imageUrl and list can still be null.
             */
            public String getDisplayName() {
                return displayName == null ? "" : displayName;
            }

            public String getIntro() {
                return intro == null ? "" : intro;
            }

            public List<BookStoreRankNativeListBean> getList() {
                return list;
            }
        }
    }
}
