package game.shared.core.ads;

/**
 * Where an ad is in its life: loading, ready, asked to show, showing, or failed.
 */
public enum AdState {
    Idle,
    Loading,
    Loaded,
    ShowQueued,
    Showing,
    FailedToLoad
}
