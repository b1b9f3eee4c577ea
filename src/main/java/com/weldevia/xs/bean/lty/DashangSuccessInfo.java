package com.weldevia.xs.bean.lty;

/**
 * @Title: 打赏成功之后返回参数
 *
 */

public class DashangSuccessInfo {
}
