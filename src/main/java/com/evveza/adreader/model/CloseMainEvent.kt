package com.evveza.adreader.model

/**
 * 关闭主页面事件
 */
class CloseMainEvent
