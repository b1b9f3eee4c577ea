package com.weldevia.xs.bean.support;

/**
 * The type Read theme.
 */
public class ReadTheme {
    /**
     * The Theme.
     */
    public int theme;
}
