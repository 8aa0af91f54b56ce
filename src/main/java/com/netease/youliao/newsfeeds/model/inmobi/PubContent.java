/*
 * Creative content of an Ad: call-to-action text, description, landing URL, title and two Icon
 * values, each held as received.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class PubContent {
    private String cta;
    private String description;
    private String landingURL;
    private Icon icon;
    /**
     * Typed as Icon like the icon field, so a screenshots entry in the JSON is bound to the same
     * shape as the icon.
     */
    private Icon screenshots;
    private String title;

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getCta() {
        return cta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(Icon screenshots) {
        this.screenshots = screenshots;
    }

    /**
     * The property name comes from this setter as landingURL. This is a separate field from the
     * landingPage field on Ad.
     */
    public void setLandingURL(String landingURL) {
        this.landingURL = landingURL;
    }

    public String getLandingURL() {
        return landingURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
