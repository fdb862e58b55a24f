/*
 * Lists the ad networks; toString returns each one's lowercase text instead of its constant name.
 */
package core.ads.enums;

public enum AdNet {
    Admob("admob"),
    Cross("cross"),
    Null("null")
    ;


    private final String text;

    private AdNet(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
