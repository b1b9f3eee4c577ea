package com.evveza.adreader.common.mark;

/**
 * 阅读页的书签存储，由阅读页的 PageController 提供给目录/书签页
 */
public class MarkEngine {
}
