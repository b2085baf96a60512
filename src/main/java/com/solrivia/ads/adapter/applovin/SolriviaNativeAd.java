/*
 * Wraps a loaded native item as a MAX native ad, so that MAX's rendered views can be registered
 * back with the SDK item for click and impression tracking.
 */
package com.solrivia.ads.adapter.applovin;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.solrivia.mobile.nativeads.BaseNativeAdItem;

import java.util.List;

/**
 * MAX native ad that keeps the Solrivia item so it can hand over the views MAX renders.
 */
public class SolriviaNativeAd extends MaxNativeAd {

    private final BaseNativeAdItem nativeAdItem;

    public SolriviaNativeAd(Builder builder) {
        super(builder);
        nativeAdItem = builder.nativeAdItem;
    }

    /**
     * Registers the MAX container and clickable views with the SDK item, and always reports
     * success.
     */
    @Override
    public boolean prepareForInteraction(List<View> clickableViews, ViewGroup container) {
        nativeAdItem.registerView(container, clickableViews);
        return true;
    }

    /**
     * Carries the item into the constructor, since the MAX builder fields cannot hold it.
     */
    static class Builder extends MaxNativeAd.Builder {

        private final BaseNativeAdItem nativeAdItem;

        public Builder(BaseNativeAdItem nativeAdItem) {
            this.nativeAdItem = nativeAdItem;
        }

        /**
         * Returns the subclass, so prepareForInteraction can reach the item.
         */
        @Override
        public MaxNativeAd build(){
            return new SolriviaNativeAd(this);
        }
    }
}
