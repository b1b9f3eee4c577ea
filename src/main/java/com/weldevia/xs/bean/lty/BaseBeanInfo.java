/*
 * Common Serializable base whose fixed serialVersionUID, 42, is inherited as the stream identifier
 * check for this class.
 */
package com.weldevia.xs.bean.lty;

import java.io.Serializable;

public class BaseBeanInfo implements Serializable {
    private static final long serialVersionUID = 42L;
}
