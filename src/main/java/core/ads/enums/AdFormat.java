/*
 * Lists the ad formats, each carrying a lowercase text that both toText and toString return
 * instead of the constant name.
 */
package core.ads.enums;

public enum AdFormat {
    Banner("banner"),
    Native("native"),
    Reward("reward"),
    Interstitial("interstitial"),
    Null("null")
    ;

    private final String text;

    private AdFormat(final String text) {
        this.text = text;
    }

    public String toText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
