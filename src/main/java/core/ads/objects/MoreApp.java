/*
 * Read-only model of one more-apps entry, filled by Gson through the field names, so renaming a
 * field breaks its match with the JSON key. Fields missing from the JSON stay null, and rate stays
 * 0.
 */
package core.ads.objects;

/**
 * Gson model for one more-apps entry. The fields are filled by name from the JSON.
 */
public class MoreApp {
    private String app;
    private String title;
    private String des_short;
    private String txt_btn;
    private String icon;
    private String banner;
    private double rate;

    public String getApp() {
        return app;
    }

    public String getTitle() {
        return title;
    }

    public String getDes_short() {
        return des_short;
    }

    public String getTxt_btn() {
        return txt_btn;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public double getRate() {
        return rate;
    }

    @Override
    public String toString() {
        // Only app and title are included in the text.
        return "MoreApp{app='" + app + "', title='" + title + "'}";
    }
}
