package game.shared.core;

import game.shared.core.ads.AdMode;

/**
 * Helpers for the ad code: which modes serve live ads, and readable ad load error codes.
 */
public final class AdUtils {
    private AdUtils() {
    }

    /** True for the modes that use the live ad units (LIVE and LIVE_TEST). */
    public static boolean isLive(AdMode mode) {
        return mode == AdMode.LIVE || mode == AdMode.LIVE_TEST;
    }

    /** The ad network's load error code as text. */
    public static String errorCodeToString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network Error";
            case 3:
                return "No fill";
            default:
                return "Unknown error: " + errorCode;
        }
    }
}
