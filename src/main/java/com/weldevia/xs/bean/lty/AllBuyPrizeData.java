package com.weldevia.xs.bean.lty;

/**
 * 全部购买信息
 */
class AllBuyPrizeData {
}
