// Stand-in replacement for MZBannerView's MZHolderCreator (library not served): makes a new holder for each
// banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
