package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad reports. No report channel is in the tree yet: reports are kept in memory, oldest dropped first.
 */
public class AdReportUtil {
    private static final int MAX_PENDING = 100;
    private static final List<String[]> PENDING = new ArrayList<>();

    private static void keep(String... fields) {
        synchronized (PENDING) {
            if (PENDING.size() >= MAX_PENDING) {
                PENDING.remove(0);
            }
            PENDING.add(fields);
        }
    }

    /** A feedback reason the user picked for an ad. */
    public static void reportReason(AdModel adModel, String reasonCode, String source) {
        keep("reason", adModel == null ? null : adModel.getAdId(), reasonCode, source,
                String.valueOf(System.currentTimeMillis()));
    }

    /** An SDK event with its tag, name, parameter and extra text. */
    public static void reportEvent(String tag, String event, String param, String extra) {
        keep("event", tag, event, param, extra, String.valueOf(System.currentTimeMillis()));
    }

    /** A download url checked without HttpDNS because the host did not resolve through it. */
    public static void reportUrlCheck(String appId, String adId, String source, String extra) {
        keep("urlCheck", appId, adId, source, extra, String.valueOf(System.currentTimeMillis()));
    }

    /** An event of an ad served by another ad network (sdk), with its app, position and request token. */
    public static void report(String event, String sdk, String appId, String posId, String token, int result,
            boolean bidding) {
        keep(event, sdk, appId, posId, token, String.valueOf(result), String.valueOf(bidding),
                String.valueOf(System.currentTimeMillis()));
    }

    /** A result (1 = failed) of an ad's page under the given key. */
    public static void report(AdModel adModel, String key, int result) {
        keep("page", adModel == null ? null : adModel.getAdId(), key, String.valueOf(result),
                String.valueOf(System.currentTimeMillis()));
    }

    /** A tap on a feedback reason group of an ad's dialog. */
    public static void reportReasonClick(AdModel adModel, String posId) {
        keep("reasonClick", adModel == null ? null : adModel.getAdId(), posId,
                String.valueOf(System.currentTimeMillis()));
    }

    private static String adId(AdModel adModel) {
        return adModel == null ? null : adModel.getAdId();
    }

    /** A paused app download of an ad resumed (report type, device id). */
    public static void reportDownloadResume(AdModel adModel, int reportType, String deviceId) {
        keep("downloadResume", adId(adModel), String.valueOf(reportType), deviceId,
                String.valueOf(System.currentTimeMillis()));
    }

    /** An app download of an ad started (report type, attempt count, device id). */
    public static void reportDownloadStart(AdModel adModel, int reportType, int count, String deviceId) {
        keep("downloadStart", adId(adModel), String.valueOf(reportType), String.valueOf(count), deviceId,
                String.valueOf(System.currentTimeMillis()));
    }

    /** Progress (result 0, with percent) or end (result 1) of an app download of an ad. */
    public static void reportDownloadResult(AdModel adModel, int result, int progress, String deviceId) {
        keep("downloadResult", adId(adModel), String.valueOf(result), String.valueOf(progress), deviceId,
                String.valueOf(System.currentTimeMillis()));
    }

    /** The download status of an ad's app changed. */
    public static void reportStatusUpdate(AdModel adModel, String deviceId) {
        keep("downloadStatus", adId(adModel), deviceId, String.valueOf(System.currentTimeMillis()));
    }

    /** The installer of an ad's app was started. */
    public static void reportInstallStart(AdModel adModel) {
        keep("installStart", adId(adModel), String.valueOf(System.currentTimeMillis()));
    }

    /** The install of an ad's app ended: 1 installed, 0 not. */
    public static void reportInstallResult(AdModel adModel, int result) {
        keep("installResult", adId(adModel), String.valueOf(result), String.valueOf(System.currentTimeMillis()));
    }

    /** A playback of an ad's video: where it ran, whether it completed (1), how long and how it played. */
    public static void reportVideoPlay(AdModel adModel, String source, int scene, String requestId, int completed,
            long playDuration, int playMode, String extra, String params) {
        keep("videoPlay", adId(adModel), source, String.valueOf(scene), requestId, String.valueOf(completed),
                String.valueOf(playDuration), String.valueOf(playMode), extra, params,
                String.valueOf(System.currentTimeMillis()));
    }

    /** A tap on a label (feedback, service, sign-up) of an ad. */
    public static void reportLabelClick(AdModel adModel, String source) {
        keep("labelClick", adModel == null ? null : adModel.getAdId(), source,
                String.valueOf(System.currentTimeMillis()));
    }

    /** A click on an ad of an ad network (sdk). */
    public static void reportClick(String event, String sdk, String token, String posId, String requestId, int area,
            boolean auto, boolean bidding) {
        keep(event, sdk, token, posId, requestId, String.valueOf(area), String.valueOf(auto), String.valueOf(bidding),
                String.valueOf(System.currentTimeMillis()));
    }

    /** An ad of an ad network (sdk) shown, showTime ms after it was ready. */
    public static void reportShow(String event, String sdk, String token, String posId, String requestId,
            long showTime, int area, boolean bidding) {
        keep(event, sdk, token, posId, requestId, String.valueOf(showTime), String.valueOf(area),
                String.valueOf(bidding), String.valueOf(System.currentTimeMillis()));
    }

    /** An event of an ad, with an extra text. */
    public static void reportEvent(AdModel adModel, AdEventType type, String extra) {
        keep("adEvent", adModel == null ? null : adModel.getAdId(), type == null ? null : type.name(), extra,
                String.valueOf(System.currentTimeMillis()));
    }

    /** How a load from an ad network (sdk) ended: result 1 loaded, 2 failed with the code and message. */
    public static void reportResult(String requestId, String posId, String event, String token, int kind, int count,
            int result, int code, String message, int sdk, boolean bidding) {
        keep(event, requestId, posId, token, String.valueOf(kind), String.valueOf(count), String.valueOf(result),
                String.valueOf(code), message, String.valueOf(sdk), String.valueOf(bidding),
                String.valueOf(System.currentTimeMillis()));
    }

    /** A load asked of an ad network (sdk). */
    public static void reportRequest(String requestId, String posId, String event, int count, int kind, int action,
            int sdk, int mode, boolean bidding) {
        keep(event, requestId, posId, String.valueOf(count), String.valueOf(kind), String.valueOf(action),
                String.valueOf(sdk), String.valueOf(mode), String.valueOf(bidding),
                String.valueOf(System.currentTimeMillis()));
    }

    /** An ad's dialog closed, with the last touch point and interaction distance. */
    public static void reportDismiss(AdModel adModel, String posId, double touchX, double touchY, double distance) {
        keep("dismiss", adModel == null ? null : adModel.getAdId(), posId, String.valueOf(touchX),
                String.valueOf(touchY), String.valueOf(distance), String.valueOf(System.currentTimeMillis()));
    }

    /** An event an ad's page reports, with its value. */
    public static void reportAdEvent(AdModel adModel, String event, String value) {
        keep("pageEvent", adModel == null ? null : adModel.getAdId(), event, value,
                String.valueOf(System.currentTimeMillis()));
    }

    /** A download the ad's page started (slide 0: by a slide, 1: by a click). */
    public static void reportDownloadStart(AdModel adModel, String requestId, int slide) {
        keep("pageDownload", adModel == null ? null : adModel.getAdId(), requestId, String.valueOf(slide),
                String.valueOf(System.currentTimeMillis()));
    }

    /** How opening the ad's deep link went (result 0 opened, 1 failed with the code and reason). */
    public static void reportDeepLink(AdModel adModel, int result, int code, String reason, String requestId,
            int position, int scene, String adId) {
        keep("deepLink", adId, String.valueOf(result), String.valueOf(code), reason, requestId,
                String.valueOf(position), String.valueOf(scene), String.valueOf(System.currentTimeMillis()));
    }

    /** A click on the ad with the report value, the click, the source and the position name. */
    public static void reportClick(AdModel adModel, String reportValue, AdClickInfo clickInfo, String source,
            boolean auto, String position) {
        keep("click", adModel == null ? null : adModel.getAdId(), reportValue, source, String.valueOf(auto), position,
                String.valueOf(System.currentTimeMillis()));
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** An exposure of an ad: state, position, token, sdk, index and code. */
    public static void report(AdModel adModel, int state, String posId, String token, String sdk, int index,
            int code) {
        keep("expose", adId(adModel), String.valueOf(state), posId, token, sdk, String.valueOf(index),
                String.valueOf(code), now());
    }

    /** A counted exposure of an ad (after its countdown): as above, with its limit and play state. */
    public static void report(AdModel adModel, int state, String posId, String token, String sdk, int index,
            int code, int limit, int playState) {
        keep("exposeCounted", adId(adModel), String.valueOf(state), posId, token, sdk, String.valueOf(index),
                String.valueOf(code), String.valueOf(limit), String.valueOf(playState), now());
    }

    /** A click on an ad: what the link could do, the click, the sdk, whether auto, its text, code and extras. */
    public static void report(AdModel adModel, int linkState, AdClickInfo clickInfo, String sdk, boolean auto,
            String text, int code, java.util.Map<String, String> extras) {
        keep("adClick", adId(adModel), String.valueOf(linkState), sdk, String.valueOf(auto), text,
                String.valueOf(code), extras == null ? "" : extras.toString(), now());
    }

    /** A click on an ad: its state, the click and the sdk. */
    public static void report(AdModel adModel, int state, AdClickInfo clickInfo, String sdk) {
        report(adModel, state, clickInfo, sdk, false, "", -999, null);
    }

    /** A dialog of an ad shown (kind, report key, position, token, sdk, count). */
    public static void report(int kind, String reportKey, AdModel adModel, String posId, String token, String sdk,
            int count) {
        keep("dialogShow", adId(adModel), String.valueOf(kind), reportKey, posId, token, sdk, String.valueOf(count),
                now());
    }

    /** An ad closed: position, token, kind, play position and the close reason. */
    public static void report(AdModel adModel, String posId, String token, int kind, int position, int reason) {
        keep("close", adId(adModel), posId, token, String.valueOf(kind), String.valueOf(position),
                String.valueOf(reason), now());
    }

    /** How a template of an ad loaded: event, id, step, result (1 loaded) and code. */
    public static void report(AdModel adModel, String event, String id, String step, int result, int code) {
        keep("template", adId(adModel), event, id, step, String.valueOf(result), String.valueOf(code), now());
    }

    /** The ad was closed from its view. */
    public static void reportClose(AdModel adModel, String posId) {
        keep("adClose", adId(adModel), posId, now());
    }

    /** How far the ad's video played: position, duration and whether it completed (1). */
    public static void reportEvent(AdModel adModel, int position, int duration, int completed, String posId,
            String requestId) {
        keep("videoProgress", adId(adModel), String.valueOf(position), String.valueOf(duration),
                String.valueOf(completed), posId, requestId, now());
    }

    /** An ad closed, with its play position, reason, source text, style and extras. */
    public static void report(AdModel adModel, String posId, String requestId, int kind, int position, int reason,
            String source, int style, java.util.Map<String, String> extras) {
        keep("closeDetail", adId(adModel), posId, requestId, String.valueOf(kind), String.valueOf(position),
                String.valueOf(reason), source, String.valueOf(style), extras == null ? "" : extras.toString(), now());
    }

    /** The ad's video started to play. */
    public static void reportPlayback(AdModel adModel, String posId, String requestId, String sdk) {
        keep("playback", adId(adModel), posId, requestId, sdk, now());
    }

    /** The ad's video failed (kind 1). */
    public static void report(AdModel adModel, int kind, String posId, String requestId) {
        keep("videoError", adId(adModel), String.valueOf(kind), posId, requestId, now());
    }

    /** A click on an ad: what the link could do, the click, the sdk, whether auto, its text and code. */
    public static void report(AdModel adModel, int linkState, AdClickInfo clickInfo, String sdk, boolean auto,
            String text, int code) {
        report(adModel, linkState, clickInfo, sdk, auto, text, code, null);
    }

    /** The ad was left before its video ended. */
    public static void reportAbort(AdModel adModel, String posId) {
        keep("abort", adId(adModel), posId, now());
    }

    /** An end card of the ad shown: position, request, sdk, count and its card. */
    public static void report(AdModel adModel, String posId, String requestId, String sdk, int count,
            String cardId) {
        keep("endCardShow", adId(adModel), posId, requestId, sdk, String.valueOf(count), cardId, now());
    }

    /** A counted show of an end card of the ad (after its countdown), with its play state. */
    public static void report(AdModel adModel, String posId, String requestId, String sdk, int count,
            String cardId, int playState) {
        keep("endCardCounted", adId(adModel), posId, requestId, sdk, String.valueOf(count), cardId,
                String.valueOf(playState), now());
    }

    /** A show of the ad with its card and show timing. */
    public static void reportEvent(AdModel adModel, String posId, String requestId, String sdk, int count,
            String cardId, int timing) {
        keep("adShow", adId(adModel), posId, requestId, sdk, String.valueOf(count), cardId, String.valueOf(timing),
                now());
    }

    /** A dialog (feedback, share) of the ad was asked for. */
    public static void reportEvent(AdModel adModel, String posId) {
        keep("dialogAsk", adId(adModel), posId, now());
    }

    /** A click on the ad's template: the click, its url, sdk, text, code and card. */
    public static void report(AdModel adModel, AdClickInfo clickInfo, String url, String sdk, String text, int code,
            String cardId) {
        keep("templateClick", adId(adModel), url, sdk, text, String.valueOf(code), cardId, now());
    }

    /** The ad's video played for playedMs ms, with the end card's text. */
    public static void report(AdModel adModel, String posId, String requestId, String sdk, long playedMs,
            String endCardText) {
        keep("playEnd", adId(adModel), posId, requestId, sdk, String.valueOf(playedMs), endCardText, now());
    }

    /** An event of the ad's page with its source and value. */
    public static void report(AdModel adModel, String event, String source, String value) {
        keep("pageReport", adId(adModel), event, source, value, now());
    }
}
