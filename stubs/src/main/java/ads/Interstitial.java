package ads;

/**
 * Stand-in for the ad network's interstitial ads, which can't be had here: it loads an ad for a
 * unit id and shows it once, displaying nothing.
 */
public final class Interstitial {
    private String loadedUnitId;

    public void load(String unitId) {
        loadedUnitId = unitId;
    }

    /** True when an ad was loaded; showing uses it up. */
    public boolean show() {
        boolean shown = loadedUnitId != null;
        loadedUnitId = null;
        return shown;
    }
}
