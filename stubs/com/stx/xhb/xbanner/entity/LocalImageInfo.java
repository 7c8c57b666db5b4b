// Stand-in for XBanner (not served): a banner item backed by a drawable resource.
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public int getBannerRes() {
        return bannerRes;
    }
}
