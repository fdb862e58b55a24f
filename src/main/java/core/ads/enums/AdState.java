package core.ads.enums;

/**
 * The states an ad goes through, from the start of its load to its end.
 */
public enum AdState {
    Init,
    Loaded,
    Show,
    AdClick,
    Dismiss,
    Done,
    Error,
    Not_Instanceof
}
