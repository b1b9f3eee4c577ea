/*
 * Adds only its own empty listener subtype to FeedAdController, so it loads, shows and closes feed
 * ads exactly as the base class does.
 */
package com.evveza.adreader.logic.ad.feed;

import android.app.Activity;

/**
 * 书城大图信息流广告
 */
public class BigImageAdController extends FeedAdController<BigImageAdController.BigImageAdListener> {

    public interface BigImageAdListener extends FeedAdController.Listener {
    }

    public BigImageAdController(Activity activity) {
        super(activity);
    }
}
