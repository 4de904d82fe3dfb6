package game.shared.core.ads;

/**
 * Which ad units are used. The order matters: AdMobHelper picks the mode by its ordinal (1, SAMPLE).
 */
public enum AdMode {
    /** The live ad units. */
    LIVE,
    /** The ad network's public sample units. */
    SAMPLE,
    /** The live ad units, with the test devices registered. */
    LIVE_TEST
}
