/*
 * Builds a bookstore channel page for a home tab: newInstance sets the channel code, tags the page
 * with trace "30" and marks it standalone before returning it.
 */
package com.evveza.adreader.ui.main.channel;

import com.evveza.adreader.ui.main.bookstore.page.BookStoreChannelFragment;

/**
 * 首页标签上单独放的一个书城频道
 */
public class ChannelFragment extends BookStoreChannelFragment {
    public static ChannelFragment newInstance(String channelId) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setChannelCode(channelId);
        fragment.trace = "30";
        fragment.standalone = true;
        return fragment;
    }
}
