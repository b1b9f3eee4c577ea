/*
 * Chooses which ad to show for one ad site. The site has a primary list and a fallback list.
 * Without a failed ad, pick rotates through the primary list from a per-key position kept in
 * positions. It falls through to the fallback list only when no primary ad is usable. Given an ad
 * that just failed, it scans forward from that ad's index, first through the rest of the primary
 * list and then the fallback list, without wrapping. usable skips an ad whose failure count, kept
 * by loadError and loadSuccess, has reached failThreshold, until failExpires seconds pass after
 * its last failure. The transient fields hold runtime state that reset() clears.
 */
package com.evveza.adreader.bean.ad;

import com.evveza.adreader.bean.read.ChapterAdsCfg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 某个广告位（siteId）的广告配置列表：按顺序轮换取广告，失败时依次换下一个（先主列表，后兜底列表），
 * 连续失败达到阈值的广告在 failExpires 秒内跳过
 */
public class AdContentList {
    /**
     * Rotation key for recommended chapters, kept apart from the page-id keys and from the default
     * key "".
     */
    private static final String KEY_RECOM = "recom";

    private int siteId;
    private List<AdContent> adContentList;
    private List<AdContent> defaultAdContentList;
    private int mode;
    private int failThreshold;      // 连续失败次数阈值，0 不限
    private int failExpires;        // 达到阈值后跳过的秒数
    private int retryCount;
    private int displayFlag;
    private int enableMatNotify;
    private int way;
    private int times;              // 每日最多展示次数，0 不限
    private int firstShowPage;
    private int isMultiLevel;
    private int adPosition;
    private int showDislike;
    private int dislikeTime;

    /**
     * Gson skips transient fields by default, so these are never filled from config JSON; set()
     * and the pick/failure methods fill them at runtime.
     */
    private transient boolean status;
    private transient int bookId;
    private transient int chapterId;
    /**
     * Maps a rotation key ("" by default, a page id, or KEY_RECOM) to the primary-list index where
     * the next rotation starts.
     */
    private transient Map<String, Integer> positions = new HashMap<>();
    /**
     * Number of failures since the ad last loaded successfully.
     */
    private transient Map<AdContent, Integer> failCounts = new HashMap<>();
    /**
     * Time in epoch milliseconds of the ad's most recent failure; it starts the skip window once
     * the threshold is reached.
     */
    private transient Map<AdContent, Long> failTimes = new HashMap<>();

    public AdContentList() {
    }

    public AdContentList(int siteId) {
        this.siteId = siteId;
    }

    /**
     * 配置加载完成后记下所属的书和章节
     */
    public void set(int bookId, int chapterId, boolean status) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    /**
     * 清空加载状态和轮换/失败记录，下次使用时重新请求配置
     */
    public void reset() {
        status = false;
        bookId = 0;
        chapterId = 0;
        positions.clear();
        failCounts.clear();
        failTimes.clear();
    }

    public AdContent getAdContent(AdContent adContent) {
        return pick(adContent, "", false);
    }

    public AdContent getAdContent(AdContent adContent, String pageId) {
        return pick(adContent, pageId == null ? "" : pageId, false);
    }

    /**
     * 推荐章节只取推书（yueyoutuishu）广告
     */
    public AdContent getAdContent(AdContent adContent, boolean isRecomChapter) {
        // Recommended chapters use their own rotation key and accept only ads whose cp is
        // "yueyoutuishu".
        return pick(adContent, isRecomChapter ? KEY_RECOM : "", isRecomChapter);
    }

    /**
     * @param failed 上一个加载失败的广告；为 null 时按轮换位置取，否则取它之后的下一个（不回绕）
     */
    private AdContent pick(AdContent failed, String key, boolean recomOnly) {
        // Primary and fallback lists are treated as one index range: 0..primarySize-1 is primary,
        // the rest is fallback (see get).
        int primarySize = adContentList == null ? 0 : adContentList.size();
        int total = primarySize + (defaultAdContentList == null ? 0 : defaultAdContentList.size());
        if (total == 0) {
            return null;
        }
        // Rotation path: starting at the stored position, try each primary ad once, wrapping
        // around. Example: size 3, stored 2: try 2, then 0, then 1; if 0 is usable, position
        // becomes 1 and ad 0 is returned. With primarySize 0 the loop never runs, so the modulo by
        // zero is never reached.
        if (failed == null) {
            Integer pos = positions.get(key);
            int start = pos == null ? 0 : pos;
            for (int n = 0; n < primarySize; n++) {
                int i = (start + n) % primarySize;
                if (usable(adContentList.get(i), recomOnly)) {
                    positions.put(key, (i + 1) % primarySize);
                    return chosen(adContentList.get(i));
                }
            }
            // No primary ad is usable, so take the first usable fallback ad; the fallback list has
            // no rotation.
            return next(primarySize, total, recomOnly);
        }
        // indexOf compares by identity, so failed must be the instance this object returned; an
        // unknown ad yields null. Example: primary size 3, failed at index 2: scanning starts at
        // 3, the first fallback ad.
        int index = indexOf(failed);
        return index < 0 ? null : next(index + 1, total, recomOnly);
    }

    private AdContent next(int from, int total, boolean recomOnly) {
        for (int i = from; i < total; i++) {
            AdContent content = get(i);
            if (usable(content, recomOnly)) {
                return chosen(content);
            }
        }
        return null;
    }

    private AdContent get(int index) {
        int primarySize = adContentList == null ? 0 : adContentList.size();
        // Callers pass index < total; an index at or past primarySize is only reached when the
        // fallback list was counted, so it is non-null there.
        return index < primarySize ? adContentList.get(index) : defaultAdContentList.get(index - primarySize);
    }

    private int indexOf(AdContent content) {
        int primarySize = adContentList == null ? 0 : adContentList.size();
        int total = primarySize + (defaultAdContentList == null ? 0 : defaultAdContentList.size());
        for (int i = 0; i < total; i++) {
            if (get(i) == content) {
                return i;
            }
        }
        return -1;
    }

    private boolean usable(AdContent content, boolean recomOnly) {
        if (content == null || (recomOnly && !"yueyoutuishu".equals(content.getCp()))) {
            return false;
        }
        Integer count = failCounts.get(content);
        Long time = failTimes.get(content);
        // An ad is usable when the threshold is off (<= 0), it has fewer failures than the
        // threshold, or failExpires seconds have passed since its last failure. Example: threshold
        // 3, expires 60: after the third loadError it is skipped for 60 s. Its count stays 3, so
        // one more failure restarts the 60 s skip. The 1000L keeps the millisecond product in
        // long.
        return failThreshold <= 0 || count == null || count < failThreshold
                || time == null || System.currentTimeMillis() - time >= failExpires * 1000L;
    }

    private AdContent chosen(AdContent content) {
        // Each returned ad is stamped with this site's multi-level flag.
        content.setSiteMultiLevel(isSiteMultiLevel());
        return content;
    }

    /**
     * 轮换起点随机
     */
    public void setRandomPos() {
        // Only the default key "" gets a random start; page and recommend keys still start at 0.
        if (adContentList != null && adContentList.size() > 0) {
            positions.put("", new Random().nextInt(adContentList.size()));
        }
    }

    /**
     * 把轮换位置退回到该广告，下次仍取它
     */
    public void resetAdContentPos(AdContent content, String pageId, boolean isRecomChapter) {
        if (adContentList == null) {
            return;
        }
        // Uses List.indexOf (equals), unlike the identity lookup in pick; only primary ads can be
        // restored.
        int index = adContentList.indexOf(content);
        if (index >= 0) {
            // Builds the key the same way the getAdContent overloads do, so the restored position
            // is the one the next matching call reads.
            String key = isRecomChapter ? KEY_RECOM : (pageId == null ? "" : pageId);
            positions.put(key, index);
        }
    }

    public void loadError(AdContent content) {
        Integer count = failCounts.get(content);
        // Counts failures since the last success and stamps the latest one; usable reads both.
        failCounts.put(content, count == null ? 1 : count + 1);
        failTimes.put(content, System.currentTimeMillis());
    }

    public void loadSuccess(AdContent content) {
        // A success clears both records, so the ad becomes usable again at once.
        failCounts.remove(content);
        failTimes.remove(content);
    }

    /**
     * 该章节是否展示广告：无章节配置时展示；否则从推荐章节（或首个广告章节）起展示
     */
    public boolean showAd(boolean isPreDownload, int sectionNum, ChapterAdsCfg chapterAdsCfg) {
        // With no chapter config, every chapter shows ads. Otherwise the first ad chapter is the
        // earlier of chapterNo and a positive recomChapterNo. Example: chapterNo 5, recomChapterNo
        // 3 gives first = 3, so section 3 shows. With recomChapterNo 0, only chapterNo counts.
        if (chapterAdsCfg == null) {
            return true;
        }
        int first = chapterAdsCfg.getChapterNo();
        if (chapterAdsCfg.getRecomChapterNo() > 0) {
            first = Math.min(first, chapterAdsCfg.getRecomChapterNo());
        }
        return sectionNum >= first;
    }

    public boolean isAdListEmpty() {
        return adContentList == null || adContentList.isEmpty();
    }

    public boolean isEnableMatNotify() {
        return enableMatNotify == 1;
    }

    public boolean isSiteMultiLevel() {
        return isMultiLevel == 1;
    }

    /**
     * 激励广告（免广告）配置已加载且有可用广告
     */
    public boolean checkActionAdContentState() {
        // status is only true after set(..., true) and before reset().
        return status && !isAdListEmpty();
    }

    /**
     * 首个广告的时长（秒），无广告为 0
     */
    public int getAdContentTime() {
        // Reads only the first primary ad; fallback ads are not considered.
        return isAdListEmpty() ? 0 : adContentList.get(0).getTime();
    }

    public List<AdContent> getAdContentList() {
        return adContentList;
    }

    public void setAdContentList(List<AdContent> adContentList) {
        this.adContentList = adContentList;
    }

    public List<AdContent> getDefaultAdContentList() {
        return defaultAdContentList;
    }

    public void setDefaultAdContentList(List<AdContent> defaultAdContentList) {
        this.defaultAdContentList = defaultAdContentList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFailThreshold() {
        return failThreshold;
    }

    public void setFailThreshold(int failThreshold) {
        this.failThreshold = failThreshold;
    }

    public int getFailExpires() {
        return failExpires;
    }

    public void setFailExpires(int failExpires) {
        this.failExpires = failExpires;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(int displayFlag) {
        this.displayFlag = displayFlag;
    }

    public int getEnableMatNotify() {
        return enableMatNotify;
    }

    public void setEnableMatNotify(int enableMatNotify) {
        this.enableMatNotify = enableMatNotify;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getFirstShowPage() {
        return firstShowPage;
    }

    public void setFirstShowPage(int firstShowPage) {
        this.firstShowPage = firstShowPage;
    }

    public int getIsMultiLevel() {
        return isMultiLevel;
    }

    public void setIsMultiLevel(int isMultiLevel) {
        this.isMultiLevel = isMultiLevel;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getShowDislike() {
        return showDislike;
    }

    public void setShowDislike(int showDislike) {
        this.showDislike = showDislike;
    }

    public int getDislikeTime() {
        return dislikeTime;
    }

    public void setDislikeTime(int dislikeTime) {
        this.dislikeTime = dislikeTime;
    }
}
