/*
 * Holds a token and a nullable vipTime returned after login.
 */
package com.weldevia.xs.bean.lty;

public class LoginInfo extends BaseBeanInfo {
    public String token;
    public Long vipTime;

}
