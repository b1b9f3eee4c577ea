/*
 * Holds a shelf recommendation payload that Gson fills from JSON: the list under key "5" becomes
 * pop-up groups and the list under key "6" becomes in-shelf groups. Each pop-up group carries an
 * id, a daily pop limit, a position string and its books, while each shelf group carries only book
 * items with a jump URL and a book id. Every nested class is Serializable too, because Java
 * serialization of the outer object fails with NotSerializableException on any member type that is
 * not.
 */
package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 书架推荐：弹窗推荐组（JSON 键 "5"）与书架内推荐组（JSON 键 "6"）
 */
public class BookShelfRecommend implements Serializable {
    /**
     * The annotation maps the numeric key "5"; without it Gson would look for "popGroups" and
     * leave this null. Either list stays null when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("5")
    private List<PopGroup> popGroups;
    @SerializedName("6")
    private List<ShelfGroup> shelfGroups;

    public List<PopGroup> getPopGroups() {
        return popGroups;
    }

    public List<ShelfGroup> getShelfGroups() {
        return shelfGroups;
    }

    /**
     * 一组弹窗推荐，在 popPosition 所含的 tab（"1"-"4"）上每日最多弹 popCount 次
     */
    public static class PopGroup implements Serializable {
        private int id;
        private int popCount;
        private String popPosition;
        private List<RecommendBook> list;

        public int getId() {
            return id;
        }

        public int getPopCount() {
            return popCount;
        }

        public String getPopPosition() {
            // Null becomes an empty string, so a tab test such as contains("2") needs no null
            // check.
            return popPosition == null ? "" : popPosition;
        }

        public List<RecommendBook> getList() {
            return list;
        }

        /**
         * One recommended book in a pop-up group; its fields are filled by name during parsing and
         * have no setters.
         */
        public static class RecommendBook implements Serializable {
            private int bookId;
            private String jumpUrl;
            private String bookName;
            private String bookCover;
            private String copyrightName;
            private String author;
            private String source;
            private String tips;
            private String firstChapterId;

            public int getBookId() {
                return bookId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getCopyrightName() {
                return copyrightName;
            }

            public String getAuthor() {
                return author;
            }

            public String getSource() {
                return source;
            }

            public String getTips() {
                return tips;
            }

            public String getFirstChapterId() {
                return firstChapterId;
            }
        }
    }

    /**
     * 书架内的推荐位
     */
    public static class ShelfGroup implements Serializable {
        private List<RecommendBookItem> list;

        public List<RecommendBookItem> getList() {
            return list;
        }

        /**
         * A lighter entry for the in-shelf slot, holding only where to jump and which book.
         */
        public static class RecommendBookItem implements Serializable {
            private String jumpUrl;
            private int bookId;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public int getBookId() {
                return bookId;
            }
        }
    }
}
