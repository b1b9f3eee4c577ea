// Stand-in for the QQ open SDK, which can't be had: the sign-in token a Tencent instance holds.
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
    public String expiresIn;
}
