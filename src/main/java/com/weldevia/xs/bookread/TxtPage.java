/*
 * Holds one laid-out page: position, title, title line count and text lines.
 */
package com.weldevia.xs.bookread;

import java.io.Serializable;
import java.util.List;

/**
 * @文件描述: 一页
 */
public class TxtPage implements Serializable {
    int position;
    String title;
    int titleLines;
    List<String> lines;
}
