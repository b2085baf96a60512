/*
 * Collects device, network, advertising id and privacy-consent data into one DeviceData value. The
 * display is chosen once at construction. getDeviceData then fills a Point with the display's real
 * pixel size, reads consent values from default shared preferences and queries the advertising id.
 * It then assembles the result, using the private helpers for connection type and operator code.
 * getScreenVirtualWidthAndHeight is separate and reports density-independent sizes from the
 * current configuration.
 */
package com.solrivia.bidservice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Display
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.preference.PreferenceManager
import com.solrivia.ktx.nullIfEmpty
import com.solrivia.mobile.lastRefreshIpTimestampHolder.LastRefreshIpTimestampHolder
import com.solrivia.mobile.legacy.LogUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import javax.inject.Inject

class AndroidDeviceDataService @Inject constructor(
    private val context: Context,
    private val lastRefreshIpTimestampHolder: LastRefreshIpTimestampHolder
) : DeviceDataService {

    /**
     * Null on API 30 and above unless the context is an Activity; getDeviceData then leaves width
     * and height at the Point's initial 0 and 0.
     */
    private val display: Display?

    init {
        display = if(Build.VERSION.SDK_INT >= 30) {
            (context as? Activity)?.display
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }
    }

    private fun getConnectionType(): Int? {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without ACCESS_NETWORK_STATE permission the network is not queried, so the result is
        // null as if offline.
        val netInfo: NetworkInfo? = if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo
        } else null

        // No network, a disconnected one or a type other than mobile or wifi gives null rather
        // than a type code.
        return if (netInfo == null || !netInfo.isConnected) null
        else {
            @Suppress("DEPRECATION")
            when (netInfo.type) {
                // Every mobile subtype maps to the single code 3; no generation is reported.
                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL -> CONNECTION_TYPE_CELL_UNKNOWN_G
                ConnectivityManager.TYPE_WIFI -> CONNECTION_TYPE_WIFI
                else -> null
            }
        }
    }

    /**
     * Splits the operator code after the first three digits, e.g. "310260" gives "310-260". Codes
     * of three characters or fewer give null.
     */
    private fun getMccMnc(telephonyManager: TelephonyManager): String? =
        with(telephonyManager.networkOperator) { if(isNotEmpty() && length > 3) "${substring(0, 3)}-${substring(3)}" else null }

    @Suppress("DEPRECATION")
    override suspend fun getDeviceData(): DeviceData = with(Point()) {
        display?.getRealSize(this)

        var limitAdTracking: Boolean? = null
        var advertisingId: String? = null
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key gives null, and so does any stored value other than 0 or 1, so the -1
        // default never reaches the result.
        val gdprPolicy: Int? = if (!preferences.contains(KEY_TCF_GDPR_APPLIES)) null
                            else preferences.getInt(KEY_TCF_GDPR_APPLIES, -1).takeIf { (it == 1 || it == 0) }
        val tcfString: String? = preferences.getString(KEY_TCF_TC_STRING, null)
        val tcfPurposeConsents: String? = preferences.getString(KEY_TCF_PURPOSE_CONSENTS, null)
        val gppString: String? = preferences.getString(KEY_GPP_STRING, null)
        // A value such as "2, 7,x" yields [2, 7]; if no part parses as an integer the list is
        // empty and becomes null.
        val gppSid: List<Int>? = preferences.getString(KEY_GPP_SID, null)
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.takeIf { ids -> ids.isNotEmpty() }
        val usPrivacyString: String? = preferences.getString(KEY_US_PRIVACY, null)

        // Any failure is logged with its message, or an empty string, and adId and
        // limitAdTrackingEnabled stay null instead of failing the whole call.
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId = adInfo.id
            limitAdTracking = adInfo.isLimitAdTrackingEnabled
        } catch (e: Exception) {
            LogUtil.error(TAG, e.message ?: "")
        }

        DeviceData(
            pxRatio = context.resources.displayMetrics.density,
            width = x,
            height = y,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            hardware = Build.HARDWARE,
            os = "android",
            osVersion = Build.VERSION.RELEASE,
            language = Locale.getDefault().language,
            userAgent = WebSettings.getDefaultUserAgent(context),
            mccMnc = getMccMnc(telephonyManager)?.nullIfEmpty(),
            carrier = telephonyManager.networkOperatorName,
            connectionType = getConnectionType(),
            adId = advertisingId,
            limitAdTrackingEnabled = limitAdTracking,
            lastTimeRefreshIpTimestamp = lastRefreshIpTimestampHolder.currentTimeMillis,
            iabusPrivacy = usPrivacyString,
            gdprApplies = gdprPolicy,
            tcString = tcfString,
            purposeConsents = tcfPurposeConsents,
            gppString = gppString,
            gppSid = gppSid
        )
    }

    /**
     * Returns dp values from the configuration, unlike DeviceData's width and height, which are
     * physical pixels.
     */
    override fun getScreenVirtualWidthAndHeight(): Pair<Int, Int> {
        val configuration = context.resources.configuration
        return Pair(configuration.screenWidthDp, configuration.screenHeightDp)
    }

    companion object {
        /**
         * Codes placed in DeviceData.connectionType by getConnectionType.
         */
        const val CONNECTION_TYPE_WIFI = 2
        const val CONNECTION_TYPE_CELL_UNKNOWN_G = 3

        const val TAG = "AndroidDeviceDataService"

        /**
         * Keys read from the app's default shared preferences in getDeviceData.
         */
        const val KEY_TCF_GDPR_APPLIES = "IABTCF_gdprApplies"
        const val KEY_TCF_TC_STRING = "IABTCF_TCString"
        const val KEY_TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

        const val KEY_US_PRIVACY = "IABUSPrivacy_String"

        const val KEY_GPP_STRING = "IABGPP_HDR_GppString"
        const val KEY_GPP_SID = "IABGPP_GppSID"
    }
}
