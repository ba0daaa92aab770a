package billing;

/** Stand-in for the app store's billing service, which can't be had here: nothing is ever bought. */
public final class Billing {

    public static boolean isPurchased(boolean restore) {
        return false;
    }
}
