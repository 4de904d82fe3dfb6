package game.shared.core;

/**
 * Names of the ad events reported to analytics.
 */
public enum AnalyticsEvent {
    INTERSTITIAL_FAIL_TO_LOAD,
    INTERSTITIAL_FAIL_TO_SHOW,
    REWARD_VIDEO_FAIL_TO_LOAD,
    REWARD_VIDEO_FAIL_TO_SHOW
}
