/*
 * Tells requestAd which of two things to do; LOAD always reports true, and SHOW reports whether an
 * ad appeared.
 */
package lib.game.core.ads;

/** What requestAd is asked to do with an interstitial: load one, or show the loaded one. */
public enum AdType {
    LOAD, SHOW
}
