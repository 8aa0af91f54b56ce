// Stand-in for ShareSDK: a share platform (named by its NAME); a share does no network, keeps the last params shared (getLastShared) and reports itself done to its listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A share makes no network call: it keeps its params in one static slot shared by all platforms
 * and, if a listener is set, posts onComplete to the main looper with ACTION_SHARE and a map
 * holding only the text.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private static ShareParams lastShared;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The params of the last share to any platform, or null. */
    public static ShareParams getLastShared() {
        return lastShared;
    }

    public void share(final ShareParams params) {
        lastShared = params;
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("text", params.text);
                l.onComplete(Platform.this, ACTION_SHARE, res);
            }
        });
    }

    public static class ShareParams {
        String text;
        String title;
        String titleUrl;
        String url;
        String imageUrl;
        String imagePath;
        String site;
        String siteUrl;
        String comment;
        String venueName;
        String venueDescription;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public void setVenueDescription(String venueDescription) {
            this.venueDescription = venueDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
