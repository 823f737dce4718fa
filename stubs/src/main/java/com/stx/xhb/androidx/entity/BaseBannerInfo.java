// Stand-in for XBanner (com.stx.xhb.androidx): one banner item, handed back to the adapter and the
// click listener as the page's model.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
