/*
 * Adds only its own empty listener subtype to FeedAdController, so it loads, shows and closes feed
 * ads exactly as the base class does.
 */
package com.evveza.adreader.logic.ad.feed;

import android.app.Activity;

/**
 * 书城三图信息流广告
 */
public class ThreeImageAdController extends FeedAdController<ThreeImageAdController.ThreeImageAdListener> {

    public interface ThreeImageAdListener extends FeedAdController.Listener {
    }

    public ThreeImageAdController(Activity activity) {
        super(activity);
    }
}
