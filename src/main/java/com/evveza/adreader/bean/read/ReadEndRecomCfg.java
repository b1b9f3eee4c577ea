/*
 * Gson holder for three chapter thresholds; the fields are package-private and filled by
 * reflection, so code in other packages reads them only through the getters, and a missing key
 * leaves a threshold at 0.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadEndRecomCfg {

    @SerializedName("siteChapterEndChapterNum")
    int siteChapterEndChapterNum;//书籍推荐 章节末 第几章后

    @SerializedName("siteBannerEndChapterNum")
    int siteBannerEndChapterNum;//小图推荐 章节末 第几章后

    @SerializedName("siteChapterChapterNum")
    int siteChapterChapterNum;//书籍推荐 章节中 第几章后

    public int getSiteBannerEndChapterNum() {
        return siteBannerEndChapterNum;
    }

    public int getSiteChapterChapterNum() {
        return siteChapterChapterNum;
    }

    public int getSiteChapterEndChapterNum() {
        return siteChapterEndChapterNum;
    }
}
