package com.shared.platform;

/**
 * Names of the platform events that the launcher and its store links report to analytics.
 */
public enum AnalyticsEvent {
    GAME_LAUNCHED,
    MORE_GAMES_CLICKED,
    RATE_GAME_CLICKED,
    SHARE_CLICKED,
    APP_NOT_FOUND,
    LEVEL_START,
    LEVEL_END
}
