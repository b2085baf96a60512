// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.nativeAds;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;

import java.util.List;

/** A native ad's assets, as an adapter hands them to MAX. */
public class MaxNativeAd {

    private final MaxAdFormat format;
    private final String title;
    private final String advertiser;
    private final String body;
    private final String callToAction;
    private final MaxNativeAdImage icon;
    private final MaxNativeAdImage mainImage;

    protected MaxNativeAd(Builder builder) {
        this.format = builder.format;
        this.title = builder.title;
        this.advertiser = builder.advertiser;
        this.body = builder.body;
        this.callToAction = builder.callToAction;
        this.icon = builder.icon;
        this.mainImage = builder.mainImage;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MaxNativeAdImage getIcon() {
        return icon;
    }

    public MaxNativeAdImage getMainImage() {
        return mainImage;
    }

    /**
     * Called by MAX once the ad's views are rendered; returns whether the ad registered them.
     * This base class registers nothing.
     */
    public boolean prepareForInteraction(List<View> clickableViews, ViewGroup container) {
        return false;
    }

    public static class Builder {

        private MaxAdFormat format;
        private String title;
        private String advertiser;
        private String body;
        private String callToAction;
        private MaxNativeAdImage icon;
        private MaxNativeAdImage mainImage;

        public Builder setAdFormat(MaxAdFormat format) {
            this.format = format;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setCallToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Builder setIcon(MaxNativeAdImage icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMainImage(MaxNativeAdImage mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        public MaxNativeAd build() {
            return new MaxNativeAd(this);
        }
    }

    /** An image asset given by its address. */
    public static class MaxNativeAdImage {

        private final Uri uri;

        public MaxNativeAdImage(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
