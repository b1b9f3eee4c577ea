package com.weldevia.xs;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * 魅族渠道推送
 */
public class MeizuTestReceiver extends UmengMeizuPushReceiver {


}
