package com.shared.platform;

/**
 * The links of one store for one app: the maker's other games, the app's rating page and the
 * link shared with friends. Built by {@link StoreLinkFactory}.
 */
public final class StoreLinks {
    private final String moreGamesUrl;
    private final String rateUrl;
    private final String shareUrl;

    StoreLinks(String moreGamesUrl, String rateUrl, String shareUrl) {
        this.moreGamesUrl = moreGamesUrl;
        this.rateUrl = rateUrl;
        this.shareUrl = shareUrl;
    }

    public String getMoreGamesUrl() {
        return moreGamesUrl;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
