package com.weldevia.xs.bean.lty;

import java.io.Serializable;

/**
 *  打赏福利实体类
 */
public class FindFuli implements Serializable {
}
