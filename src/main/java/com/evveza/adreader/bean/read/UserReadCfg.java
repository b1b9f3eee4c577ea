/*
 * Collects the user's reading configuration from one response. It holds page-turn count,
 * coin-to-VIP offer, auto-buy, VIP info, listen-mode settings, ad and chapter-ad settings, super
 * unlock, flip animation time and relocate mode. It is read-only after parsing.
 */
package com.evveza.adreader.bean.read;

import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.user.VipInfo;

/**
 * 用户阅读配置（ReadApi.getUserReadConfig）
 */
public class UserReadCfg {
    private int turnPageCnt;        // 已翻页数，新用户为 0
    private CoinVipCfgBean coinVipCfg;
    private int isAutoBuy;
    private VipInfo vipInfo;
    private TtsConfigBean ttsCfg;
    /**
     * When true, ads are switched off for this user.
     */
    private boolean adClosed;
    private WblAdCfg wblAdCfg;
    /**
     * May be null; AdContentList.showAd then shows ads in every chapter.
     */
    private ChapterAdsCfg chapterAdsCfg;
    private SuperUnlockCfg superUnlockCfg;
    private int flipDuration;       // 翻页动画时长，毫秒
    private int relocateMode;       // 章节重定位方式

    public int getTurnPageCnt() {
        return turnPageCnt;
    }

    public CoinVipCfgBean getCoinVipCfg() {
        return coinVipCfg;
    }

    public int getIsAutoBuy() {
        return isAutoBuy;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public TtsConfigBean getTtsCfg() {
        return ttsCfg;
    }

    public boolean isAdClosed() {
        return adClosed;
    }

    public WblAdCfg getWblAdCfg() {
        return wblAdCfg;
    }

    public ChapterAdsCfg getChapterAdsCfg() {
        return chapterAdsCfg;
    }

    public SuperUnlockCfg getSuperUnlockCfg() {
        return superUnlockCfg;
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    public int getRelocateMode() {
        return relocateMode;
    }
}
