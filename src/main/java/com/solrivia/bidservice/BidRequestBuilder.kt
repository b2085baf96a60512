/*
 * Assembles an OpenRTB-style BidRequest from the caller's bid parameters plus app and device
 * snapshots. The entry point creates one random UUID, delegates to private companion builders for
 * regs, user, the single impression, device and app, then adds a request-level ext object and test
 * flag. Values from bidParams.privacyParams take precedence, and the matching DeviceData fields
 * serve only as fallbacks. Each builder reads only its arguments, so their order inside build does
 * not matter.
 */
package com.solrivia.bidservice

import com.solrivia.bidservice.openrtb.request.App
import com.solrivia.bidservice.openrtb.request.Banner
import com.solrivia.bidservice.openrtb.request.BidRequest
import com.solrivia.bidservice.openrtb.request.Device
import com.solrivia.bidservice.openrtb.request.Format
import com.solrivia.bidservice.openrtb.request.Geo
import com.solrivia.bidservice.openrtb.request.Imp
import com.solrivia.bidservice.openrtb.request.Native
import com.solrivia.bidservice.openrtb.request.Publisher
import com.solrivia.bidservice.openrtb.request.Regs
import com.solrivia.bidservice.openrtb.request.Source
import com.solrivia.bidservice.openrtb.request.User
import com.solrivia.bidservice.openrtb.request.Video
import com.solrivia.ktx.bool
import com.solrivia.ktx.int
import com.solrivia.ktx.nullIfEmpty
import com.solrivia.ktx.oneOrNull
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@OptIn(ExperimentalUuidApi::class)
internal fun BidRequest.Companion.build(
    bidParams: BidParams,
    appData: AppData,
    deviceData: DeviceData
): BidRequest {
    // The same UUID becomes the request id, the Source id and the id of the single impression,
    // tying the three together.
    val uuid = Uuid.random().toString()
    // Each bidParams.ext entry becomes a JSON primitive, and a null or empty ext stays null so the
    // field is omitted. A testCreativeId then forces a creative_id key, creating the map if needed
    // and overwriting any creative_id already in ext. For example, ext null with testCreativeId
    // "42" gives {"creative_id":"42"}, while ext null with no test id gives null.
    val ext = bidParams.ext?.takeIf { it.isNotEmpty() }
        ?.let { e -> e.map { it.key to JsonPrimitive(it.value) }.toMap() }
        ?.toMutableMap()
        .let {
            val testCreativeId = bidParams.testCreativeId
            if (testCreativeId != null) {
                (it ?: mutableMapOf()).also { it["creative_id"] = JsonPrimitive(testCreativeId) }
            } else {
                it
            }
        }
        ?.let { JsonObject(it) }
    val regs = Regs.build(bidParams, deviceData)
    val source = Source(uuid)
    val user = User.build(bidParams, deviceData)
    val imps = Imp.build(uuid, bidParams)
    val device = Device.build(bidParams, deviceData)
    val app = App.build(bidParams, appData)
    // test takes testMode when it is set, falls back to testCreativeId through bool only when
    // testMode is null, and stays null when both are null.
    return BidRequest(
        id = uuid,
        app = app,
        device = device,
        imps = imps,
        regs = regs,
        user = user,
        source = source,
        ext = ext,
        test = bidParams.testMode?.int ?: bidParams.testCreativeId?.bool?.int
    )
}

/**
 * Returns a one-element list whose impression id is the request UUID; the banner, video and native
 * slots are each non-null only when the matching flag is set.
 */
@OptIn(TemporalAppCode::class)
private fun Imp.Companion.build(uuid: String, bidParams: BidParams): List<Imp> {
    val rewarded = bidParams.isRewarded.int
    val instl = bidParams.isInterstitial.int
    // secure depends only on whether VAST is absent from the requested formats, passed through
    // oneOrNull.
    val secure = (AdFormat.VAST !in bidParams.adFormats).oneOrNull
    val bidFloor = bidParams.bidFloor
    val impTagId = bidParams.impTagId
    val banner = Banner.build(bidParams)
    val video = Video.build(bidParams)
    val native = Native.build(bidParams)
    return listOf(
        Imp(
            uuid,
            tagId = impTagId,
            interstitial = instl,
            secure = secure,
            banner = banner,
            video = video,
            native = native,
            bidFloor = bidFloor,
            rwdd = rewarded
        )
    )
}

private fun Video.Companion.build(bidParams: BidParams): Video? {
    // The Video is always constructed but discarded by takeIf unless isVideo is true; a null
    // adSize leaves both dimensions null.
    return Video(width = bidParams.adSize?.width, height = bidParams.adSize?.height).takeIf { bidParams.isVideo }
}

private fun Native.Companion.build(bidParams: BidParams): Native? {
    return Native().takeIf { bidParams.isNative }
}

private fun Banner.Companion.build(bidParams: BidParams): Banner? {
    val adSize = bidParams.adSize
    // The banner repeats its size as the only format entry, and it becomes null unless isBanner is
    // set.
    return Banner(
        w = adSize?.width,
        h = adSize?.height,
        format = listOf(Format(w = adSize?.width, h = adSize?.height))
    ).takeIf { bidParams.isBanner }
}

private fun User.Companion.build(bidParams: BidParams, deviceData: DeviceData): User {
    val userId = bidParams.userId
    // Consent prefers the explicit user consent string and falls back to the device TC string when
    // the first yields null; purposeConsents comes only from device data.
    val ext = with(deviceData) {
        User.Ext(
            consent = bidParams.privacyParams?.userConsentString?.nullIfEmpty() ?: tcString?.nullIfEmpty(),
            purposeConsents = purposeConsents?.nullIfEmpty()
        )
    }
    return User(id = userId, ext = ext)
}

@OptIn(TemporalAppCode::class)
private fun Regs.Companion.build(bidParams: BidParams, deviceData: DeviceData): Regs {
    // Top-level coppa comes from coppaEnabled, while ext.coppa below comes from the separate
    // subjectToCoppa flag, so the two can differ.
    val coppa = bidParams.privacyParams?.coppaEnabled?.oneOrNull
    // gdpr uses gdprApplies only when subjectToGdpr is null, and us_privacy prefers the params
    // string over the device one.
    val ext = Regs.Ext(
        gdpr = bidParams.privacyParams?.subjectToGdpr?.int ?: deviceData.gdprApplies,
        us_privacy = bidParams.privacyParams?.usPrivacyString?.nullIfEmpty() ?: deviceData.iabusPrivacy?.nullIfEmpty(),
        coppa = bidParams.privacyParams?.subjectToCoppa?.int
    )
    return Regs(
        coppa = coppa,
        gpp = bidParams.privacyParams?.gppString?.nullIfEmpty() ?: deviceData.gppString?.nullIfEmpty(),
        gppSid = bidParams.privacyParams?.gppSid ?: deviceData.gppSid,
        ext = ext
    )
}

@OptIn(TemporalAppCode::class)
private fun Device.Companion.build(bidParams: BidParams, deviceData: DeviceData): Device {
    // An address containing ':' is treated as IPv6
    val ip = bidParams.ip?.takeIf { !it.contains(':') }
    // When bidParams.ip is present exactly one of ip and ipv6 is set, and both are null when it is
    // absent.
    val ipv6 = bidParams.ip?.takeIf { it.contains(':') }
    val dnt = deviceData.limitAdTrackingEnabled?.int
    // The device ext exists only when a last IP refresh timestamp is known.
    val ext = deviceData.lastTimeRefreshIpTimestamp?.let { Device.Ext(it) }
    return with(deviceData) {
        Device(
            dnt = dnt,
            ip = ip,
            ipv6 = ipv6,
            make = manufacturer,
            model = model,
            os = os,
            osv = osVersion,
            h = height,
            w = width,
            pxratio = pxRatio,
            language = language,
            carrier = carrier?.nullIfEmpty(),
            mccmnc = mccMnc?.nullIfEmpty(),
            connectiontype = connectionType,
            ifa = adId,
            hwv = hardware,
            ua = userAgent,
            ext = ext,
            geo = Geo(
                country = bidParams.countryAlpha3
            )
        )
    }
}

private fun App.Companion.build(bidParams: BidParams, appData: AppData): App {
    return App(
        name = appData.name,
        bundle = appData.bundle,
        storeUrl = bidParams.appStoreUrl,
        ver = appData.version,
        publisher = Publisher(id = bidParams.publisherId),
    )
}
