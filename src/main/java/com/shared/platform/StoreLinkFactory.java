package com.shared.platform;

/**
 * Builds a store's links for an app. With the store's app installed the links open in it;
 * otherwise they are the store's web pages. The share link is always the web page, since the
 * person it is shared with may not have the store app.
 */
public final class StoreLinkFactory {
    /**
     * Placeholder: the maker's Play Store developer id is not known. This is the vendor name taken
     * from the package (com.calrator); replace it with the real developer id.
     */
    static final String DEVELOPER_ID = "calrator";

    private StoreLinkFactory() {
    }

    public static StoreLinks create(Store store, boolean storeAppInstalled, String packageName) {
        return switch (store) {
            case PLAY_STORE -> playStore(storeAppInstalled, packageName);
        };
    }

    private static StoreLinks playStore(boolean storeAppInstalled, String packageName) {
        String webDetails = "https://play.google.com/store/apps/details?id=" + packageName;
        if (storeAppInstalled) {
            return new StoreLinks("market://dev?id=" + DEVELOPER_ID,
                    "market://details?id=" + packageName, webDetails);
        }
        return new StoreLinks("https://play.google.com/store/apps/dev?id=" + DEVELOPER_ID,
                webDetails, webDetails);
    }
}
