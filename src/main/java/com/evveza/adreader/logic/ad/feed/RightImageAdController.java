/*
 * Adds only its own empty listener subtype to FeedAdController, so it loads, shows and closes feed
 * ads exactly as the base class does.
 */
package com.evveza.adreader.logic.ad.feed;

import android.app.Activity;

/**
 * 书城右图信息流广告
 */
public class RightImageAdController extends FeedAdController<RightImageAdController.RightImageAdListener> {

    public interface RightImageAdListener extends FeedAdController.Listener {
    }

    public RightImageAdController(Activity activity) {
        super(activity);
    }
}
