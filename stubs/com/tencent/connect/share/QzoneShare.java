// Stand-in for the QQ open SDK, which can't be had: keys and values of a Qzone share's Bundle (the
// title, summary, link and image keys are the QQ share's).
package com.tencent.connect.share;

public class QzoneShare extends QQShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
}
