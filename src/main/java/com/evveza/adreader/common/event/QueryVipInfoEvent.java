package com.evveza.adreader.common.event;

/**
 * 刷新会员信息
 */
public class QueryVipInfoEvent {
}
