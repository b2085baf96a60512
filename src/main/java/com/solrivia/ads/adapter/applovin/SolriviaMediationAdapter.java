/*
 * Connects MAX mediation requests to the SDK's banner, interstitial, rewarded and native ad
 * objects. MAX calls initialize, then a load method and, for full-screen formats, a show method.
 * Each load method first runs init. On InitSuccess, the block handed to UIThread.runOnUiThread
 * creates the ad object, stores it in one of the ad fields, loads it with parameters from
 * getLoadParams, and maps the result onto the MAX listener. The show methods read those same
 * fields later, so a show only works after a load of that format. onDestroy releases whatever is
 * still held.
 */
package com.solrivia.ads.adapter.applovin;

import android.app.Activity;
import android.net.Uri;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.solrivia.credentials.SdkPlugin;
import com.solrivia.mobile.SolriviaMobile;
import com.solrivia.mobile.InitParams;
import com.solrivia.mobile.InitResult;
import com.solrivia.mobile.InitSuccess;
import com.solrivia.mobile.LoadParams;
import com.solrivia.mobile.bannerads.BannerLoadSuccess;
import com.solrivia.mobile.bannerads.BannerSize;
import com.solrivia.mobile.bannerads.BannerView;
import com.solrivia.mobile.interstitialads.InterstitialAd;
import com.solrivia.mobile.interstitialads.InterstitialLoadSuccess;
import com.solrivia.mobile.nativeads.BaseNativeAdItem;
import com.solrivia.mobile.nativeads.NativeAd;
import com.solrivia.mobile.nativeads.NativeAdSuccess;
import com.solrivia.mobile.rewardedads.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bridges the Solrivia SDK into AppLovin MAX mediation for banner, interstitial, rewarded and
 * native formats. Each load runs the SDK init first, then builds the ad on the UI thread.
 */
public class SolriviaMediationAdapter extends MediationAdapterBase implements
        MaxAdViewAdapter,
        MaxInterstitialAdapter,
        MaxRewardedAdapter,
        MaxNativeAdAdapter {


    /**
     * Reported through getAdapterVersion; it is separate from the SDK version that getSdkVersion
     * reads at runtime.
     */
    public static final String ADAPTER_VERSION = "1.3.1";

    /**
     * Holds the most recent banner; a later loadAdViewAd replaces the reference, and onDestroy
     * destroys it and clears it.
     */
    private BannerView bannerView = null;

    /**
     * Filled by the load methods and read by the matching show methods; while one is still null,
     * its show call reports AD_NOT_READY.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardedAd = null;
    /**
     * Set by loadNativeAd, but the loaded item itself reaches MAX inside SolriviaNativeAd;
     * onDestroy only clears this reference.
     */
    private NativeAd nativeAd = null;

    public SolriviaMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * Passes only the MAX third-party placement id and three privacy values to the SDK; the other
     * constructor slots are left null.
     */
    private LoadParams getLoadParams(MaxAdapterResponseParameters parameters) {
        // The first privacy flag is true only when isDoNotSell is explicitly false, so null gives
        // false. Consent passes through unchanged. The age value is inverted but stays null when
        // MAX has none: isAgeRestrictedUser TRUE becomes false, and null stays null.
        return new LoadParams(
                null,
                parameters.getThirdPartyAdPlacementId(),
                null,
                null,
                null,
                new LoadParams.PrivacyParams(
                        parameters.isDoNotSell() != null && !parameters.isDoNotSell(),
                        parameters.hasUserConsent(),
                        parameters.isAgeRestrictedUser() != null ? !parameters.isAgeRestrictedUser() : null
                )
        );
    }

    /**
     * Every load method goes through here, so the SDK's init call is made once per load request,
     * tagged with the APPLOVIN plugin value, and its result is forwarded unchanged.
     */
    private void init(final Activity activity, final Function1<InitResult, Unit> callback) {
        // The Kotlin Function1 callback must return a value, hence the Unit.INSTANCE after
        // forwarding.
        SolriviaMobile.INSTANCE.init(activity, new InitParams(SdkPlugin.APPLOVIN), it -> {
            callback.invoke(it);
            return Unit.INSTANCE;
        });
    }

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public String getSdkVersion() {
        return SolriviaMobile.INSTANCE.getVERSION();
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, Activity activity, final MaxAdapter.OnCompletionListener onCompletionListener) {
        // The SDK itself is initialized lazily when an ad is loaded.
        // MAX is told initialization succeeded even though the SDK has not started yet. A real
        // init failure only surfaces later, as NOT_INITIALIZED on a load.
        onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
    }

    /**
     * Serves every MAX ad-view format: the size comes from the requested MaxAdFormat, so one path
     * covers each banner-like size MAX asks for.
     */
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat maxAdFormat, final Activity activity, final MaxAdViewAdapterListener listener) {
        init(activity, initResult -> {
            if (initResult instanceof InitSuccess) {
                // Only the success path moves to the UI-thread block; the NOT_INITIALIZED report
                // below runs on whatever thread delivered the init result.
                UIThread.runOnUiThread(() -> {
                    AppLovinSdkUtils.Size size = maxAdFormat.getSize();
                    // Width and height are copied from the MAX format's size, so the SDK receives
                    // the same dimensions MAX will lay out.
                    BannerSize bannerSize = new BannerSize(size.getWidth(), size.getHeight());
                    bannerView = new BannerView(activity);

                    // Event callbacks are attached before load, so display, click and close events
                    // from the banner reach the MAX listener without a later setup step.
                    bannerView.setOnDisplayed(() -> {
                        listener.onAdViewAdDisplayed();
                        return Unit.INSTANCE;
                    });

                    bannerView.setOnClicked(() -> {
                        listener.onAdViewAdClicked();
                        return Unit.INSTANCE;
                    });

                    bannerView.setOnClosed(() -> {
                        listener.onAdViewAdHidden();
                        return Unit.INSTANCE;
                    });

                    // The SDK's failure message is dropped; MAX always receives the generic
                    // AD_DISPLAY_FAILED.
                    bannerView.setOnFailed((message) -> {
                        listener.onAdViewAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                        return Unit.INSTANCE;
                    });

                    bannerView.load(bannerSize, getLoadParams(parameters), loadResult -> {
                        if (loadResult instanceof BannerLoadSuccess) {
                            // The same BannerView instance is handed to MAX, which places it in
                            // its own layout.
                            listener.onAdViewAdLoaded(bannerView);
                        } else {
                            // Any result other than BannerLoadSuccess is reported as NO_FILL,
                            // whatever caused it.
                            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        return Unit.INSTANCE;
                    });

                });
            } else {
                // Any init result other than InitSuccess ends the request here, and no banner is
                // created.
                listener.onAdViewAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            }
            return Unit.INSTANCE;

        });
    }


    /**
     * Only loads; display, click and close callbacks are attached later in showInterstitialAd,
     * against the listener passed there.
     */
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        init(activity, initResult -> {
            if (initResult instanceof InitSuccess) {
                UIThread.runOnUiThread(() -> {
                    // Stored so showInterstitialAd can find it; a second load before show replaces
                    // the first reference.
                    interstitialAd = new InterstitialAd(activity);
                    interstitialAd.load(getLoadParams(parameters), loadResult -> {
                        if (loadResult instanceof InterstitialLoadSuccess) {
                            listener.onInterstitialAdLoaded();
                        } else {
                            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        return Unit.INSTANCE;
                    });
                });
            } else {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Unlike the full-screen formats, native events are wired as soon as the load succeeds,
     * because MAX receives a finished ad object rather than calling a show method.
     */
    @Override
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxNativeAdAdapterListener listener) {
        init(activity, initResult -> {
            if (initResult instanceof InitSuccess) {
                UIThread.runOnUiThread(() -> {
                    nativeAd = new NativeAd(activity);
                    nativeAd.load(getLoadParams(parameters), loadResult -> {
                        if (loadResult instanceof NativeAdSuccess) {
                            // The loaded item carries both the creative assets and the hooks for
                            // click and impression events.
                            BaseNativeAdItem nativeAdItem = ((NativeAdSuccess) loadResult).getNativeAdItem();

                            nativeAdItem.setOnAdClicked(() -> {
                                listener.onNativeAdClicked();
                                return Unit.INSTANCE;
                            });

                            // An impression from the SDK is forwarded as a MAX display, with no
                            // extra info bundle.
                            nativeAdItem.setOnAdImpression(() -> {
                                listener.onNativeAdDisplayed(null);
                                return Unit.INSTANCE;
                            });

                            // Maps the item's text fields onto MAX assets. Icon and main image are
                            // wrapped only when their URL is non-null, because Uri.parse throws on
                            // null; a missing URL leaves that asset null. The null second argument
                            // means no extra info is sent.
                            listener.onNativeAdLoaded(new SolriviaNativeAd.Builder(nativeAdItem)
                                            .setAdFormat(MaxAdFormat.NATIVE)
                                            .setAdvertiser(nativeAdItem.getSponsoredBy())
                                            .setBody(nativeAdItem.getDescription())
                                            .setCallToAction(nativeAdItem.getCallToAction())
                                            .setIcon(nativeAdItem.getIconUrl()!= null ? new MaxNativeAd.MaxNativeAdImage(Uri.parse(nativeAdItem.getIconUrl())): null)
                                            .setMainImage(nativeAdItem.getImageUrl()!= null ? new MaxNativeAd.MaxNativeAdImage(Uri.parse(nativeAdItem.getImageUrl())): null)
                                            .setTitle(nativeAdItem.getTitle())
                                            .build(),
                                    null);
                        } else {
                            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        return  Unit.INSTANCE;
                    });
                });
            } else {
                listener.onNativeAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Follows the same init, create, store and load sequence as loadInterstitialAd; reward and
     * display callbacks are attached in showRewardedAd.
     */
    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        init(activity, initResult -> {
            if (initResult instanceof InitSuccess) {
                UIThread.runOnUiThread(() -> {
                    rewardedAd =  new RewardedAd(activity);
                    rewardedAd.load(getLoadParams(parameters), loadResult -> {
                        if (loadResult instanceof InterstitialLoadSuccess) {
                            listener.onRewardedAdLoaded();
                        } else {
                            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                        }
                        return Unit.INSTANCE;
                    });
                });
            } else {
                listener.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Runs on the UI thread like the creation code. Each held ad is destroyed and then nulled, so
     * a repeated call skips it, and a later show reports AD_NOT_READY.
     */
    @Override
    public void onDestroy() {
        UIThread.runOnUiThread(() -> {
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }

            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }

            if (rewardedAd != null) {
                rewardedAd.destroy();
                rewardedAd = null;
            }

            // The native ad object has no destroy call here; only the reference is released.
            nativeAd = null;
        });
    }

    /**
     * Callbacks are set on every show call, binding events to this show's listener. They are
     * attached before show() so events raised during display are not missed.
     */
    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        UIThread.runOnUiThread(() -> {
            // A show without a prior successful load path, or after onDestroy, ends here.
            if (interstitialAd == null) {
                listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                return;
            }

            interstitialAd.setOnDisplayed(() -> {
                listener.onInterstitialAdDisplayed();
                return Unit.INSTANCE;
            });

            interstitialAd.setOnFailed((message) -> {
                listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                return Unit.INSTANCE;
            });

            interstitialAd.setOnClicked(() -> {
                listener.onInterstitialAdClicked();
                return Unit.INSTANCE;
            });

            interstitialAd.setOnClosed(() -> {
                listener.onInterstitialAdHidden();
                return Unit.INSTANCE;
            });

            interstitialAd.show();
        });
    }

    /**
     * Mirrors showInterstitialAd, adding the rewarded callback before show().
     */
    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        UIThread.runOnUiThread(() -> {
            if (rewardedAd == null) {
                listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                return;
            }

            rewardedAd.setOnDisplayed(() -> {
                listener.onRewardedAdDisplayed();
                return Unit.INSTANCE;
            });

            rewardedAd.setOnFailed((message) -> {
                listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                return Unit.INSTANCE;
            });

            rewardedAd.setOnClicked(() -> {
                listener.onRewardedAdClicked();
                return Unit.INSTANCE;
            });

            rewardedAd.setOnClosed(() -> {
                listener.onRewardedAdHidden();
                return Unit.INSTANCE;
            });

            // Each reward event from the SDK produces one MAX reward, with amount 0 and nothing
            // taken from the SDK's event.
            rewardedAd.setOnRewarded(() -> {
                listener.onUserRewarded(new MaxReward() {
                    @Override
                    public int getAmount() {
                        return 0;
                    }

                    @Override
                    public String getLabel() {
                        return "";
                    }
                });
                return Unit.INSTANCE;
            });

            rewardedAd.show();
        });
    }
}
