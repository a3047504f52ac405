/*
 * One ad of an ad response, built in a single pass of the constructor over its JSON object. Scalar
 * keys are read with the org.json opt methods, so a missing key leaves an empty string, 0 or false
 * rather than throwing. Each nested object becomes its own sub-model or null, arrays become lists,
 * and float layers are grouped into per-scene queues. The parsed parts never change after
 * construction; uniqueId, the show and start times, the lottie flag and the slot type are set
 * later through setters. The status and feedback holders are created per ad and handed out as the
 * same instance, so every caller shares their state.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * One ad of an ad response, read from its JSON object. The server's own keys are hidden in the
 * code that calls it; this model reads each value under its member's name. The show/start times,
 * the unique id and the lottie flag are set while the ad is shown.
 */
public class AdModel {
    /**
     * Every final scalar field is fixed in the constructor; a key missing from the JSON gives ""
     * for strings and 0 or false for numbers and flags, so a blank value cannot be told apart from
     * an absent one.
     */
    private final String adId;
    private final String token;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String coverUrl;
    private final String backgroundUrl;
    private final String deepLink;
    private final String s2sUrl;
    private final String tagIconUrl;
    private final String tagText;
    private final String tagSubText;
    private final int materialType;
    private final int renderType;
    private final int styleType;
    private final int videoDuration;
    private final boolean video;
    private final boolean deepLinkAd;
    private final boolean embedded;
    private final boolean skipped;
    private final boolean nativeAd;
    private final boolean fullScreen;
    private final boolean compact;
    private final boolean loadImageAsync;
    private final boolean webConfig;
    private final boolean rpkAd;
    private final boolean miniProgramAd;
    private final boolean appointmentAd;
    private final boolean showScore;
    /**
     * Filled only by the constructor but returned live by getTagLabels, so a caller that edits the
     * list changes it for every other reader.
     */
    private final List<String> tagLabels = new ArrayList<>();
    /**
     * Each nested part is null when its key is absent or does not hold a JSON object, so callers
     * must check before use.
     */
    private final AdAppInfo appInfo;
    private final AdAppInfo advertiserInfo;
    private final AdBidInfo bidInfo;
    private final AdInteractionConfig interactionConfig;
    /**
     * Built by readExtra, which sets only the enabled, clickable, size and image fields; range,
     * duration, count and the extra X/Y values stay at their zero defaults.
     */
    private final AdExtraInfo iconInfo;
    private final AdExtraInfo widgetInfo;
    private final AdInteractInfo interactInfo;
    private final AdTemplateInfo templateInfo;
    private final AdStyleInfo styleInfo;
    private final boolean areaClickable;
    private final AdInfo adInfo;
    private final AdLinkInfo linkInfo;
    private final AdActionInfo actionInfo;
    private final AdDeepLinkInfo deepLinkInfo;
    private final AdMaterial material;
    private final AdPlayLimit playLimit;
    private final VideoInfo videoInfo;
    /**
     * Not read from the JSON: created once per ad here and returned as the same instance, so its
     * state is shared by everyone holding this model.
     */
    private final AdStatusInfo statusInfo = new AdStatusInfo();
    /**
     * Never null, since readItems returns an empty list for a missing array.
     */
    private final ArrayList<AdItemData> feedbackReasons;
    private final FeedbackState feedbackState = new FeedbackState();
    /**
     * A LinkedHashMap keeps scenes in the order they first appear in the JSON, and each LinkedList
     * keeps that scene's layers in array order.
     */
    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfigs = new LinkedHashMap<>();
    /**
     * These mutable fields start as null, 0 or false and are only set after parsing, while the ad
     * is shown.
     */
    private String uniqueId;
    private long showTime;
    private long startTime;
    private boolean lottieBound;
    private int slotType;

    /**
     * Reads keys in a fixed order but no step depends on an earlier one except the float-layer
     * grouping, which relies on floatLayerConfigs already being initialised at its declaration.
     */
    public AdModel(JSONObject json) {
        this.adId = json.optString("adId");
        this.token = json.optString("token");
        this.title = json.optString("title");
        this.description = json.optString("description");
        this.iconUrl = json.optString("iconUrl");
        this.coverUrl = json.optString("coverUrl");
        this.backgroundUrl = json.optString("backgroundUrl");
        this.deepLink = json.optString("deepLink");
        this.s2sUrl = json.optString("s2sUrl");
        this.tagIconUrl = json.optString("tagIconUrl");
        this.tagText = json.optString("tagText");
        this.tagSubText = json.optString("tagSubText");
        this.materialType = json.optInt("materialType");
        this.renderType = json.optInt("renderType");
        this.styleType = json.optInt("styleType");
        this.videoDuration = json.optInt("videoDuration");
        this.video = json.optBoolean("video");
        this.deepLinkAd = json.optBoolean("deepLinkAd");
        this.embedded = json.optBoolean("embedded");
        this.skipped = json.optBoolean("skipped");
        this.nativeAd = json.optBoolean("nativeAd");
        this.fullScreen = json.optBoolean("fullScreen");
        this.compact = json.optBoolean("compact");
        this.loadImageAsync = json.optBoolean("loadImageAsync");
        this.webConfig = json.optBoolean("webConfig");
        this.rpkAd = json.optBoolean("rpkAd");
        this.miniProgramAd = json.optBoolean("miniProgramAd");
        this.appointmentAd = json.optBoolean("appointmentAd");
        this.showScore = json.optBoolean("showScore");
        // One label per array slot; optString turns a non-string slot into its text form and a
        // missing slot into "".
        JSONArray labels = json.optJSONArray("tagLabels");
        if (labels != null) {
            for (int i = 0; i < labels.length(); i++) {
                tagLabels.add(labels.optString(i));
            }
        }
        // The local part is reused for each nested object; each field takes the result of the
        // lookup just before it.
        JSONObject part = json.optJSONObject("appInfo");
        this.appInfo = part == null ? null : new AdAppInfo(part);
        part = json.optJSONObject("advertiserInfo");
        this.advertiserInfo = part == null ? null : new AdAppInfo(part);
        this.areaClickable = json.optBoolean("areaClickable");
        // Both extras go through readExtra, so a missing key gives null here rather than an empty
        // AdExtraInfo.
        this.iconInfo = readExtra(json.optJSONObject("iconInfo"));
        this.widgetInfo = readExtra(json.optJSONObject("widgetInfo"));
        part = json.optJSONObject("interactInfo");
        this.interactInfo = part == null ? null : new AdInteractInfo(part);
        part = json.optJSONObject("templateInfo");
        this.templateInfo = part == null ? null : new AdTemplateInfo(part);
        part = json.optJSONObject("styleInfo");
        this.styleInfo = part == null ? null : new AdStyleInfo(part);
        part = json.optJSONObject("interactionConfig");
        this.interactionConfig = part == null ? null : new AdInteractionConfig(part);
        part = json.optJSONObject("bidInfo");
        this.bidInfo = part == null ? null : new AdBidInfo(part);
        part = json.optJSONObject("adInfo");
        this.adInfo = part == null ? null : new AdInfo(part);
        part = json.optJSONObject("linkInfo");
        this.linkInfo = part == null ? null : new AdLinkInfo(part);
        part = json.optJSONObject("actionInfo");
        this.actionInfo = part == null ? null : new AdActionInfo(part);
        part = json.optJSONObject("deepLinkInfo");
        this.deepLinkInfo = part == null ? null : new AdDeepLinkInfo(part);
        part = json.optJSONObject("material");
        this.material = part == null ? null : new AdMaterial(part);
        part = json.optJSONObject("playLimit");
        this.playLimit = part == null ? null : new AdPlayLimit(part);
        part = json.optJSONObject("videoInfo");
        this.videoInfo = part == null ? null : new VideoInfo(part);
        // Parsed recursively, so the whole reason tree is built now; see readItems.
        this.feedbackReasons = readItems(json.optJSONArray("feedbackReasons"));
        // Groups layers by their scene value. Example: layers with scenes 2, 1, 2 give the map {2:
        // [first, third], 1: [second]}, with scene 2 listed first because it was seen first.
        JSONArray layers = json.optJSONArray("floatLayers");
        if (layers != null) {
            for (int i = 0; i < layers.length(); i++) {
                // Entries that are not JSON objects are skipped without affecting the others.
                JSONObject layer = layers.optJSONObject(i);
                if (layer != null) {
                    // A layer without a scene key lands in the queue for scene 0.
                    int scene = layer.optInt("scene");
                    LinkedList<FloatLayerConfig> queue = floatLayerConfigs.get(scene);
                    // The first layer of a scene creates its queue; later layers of the same scene
                    // append to it.
                    if (queue == null) {
                        queue = new LinkedList<>();
                        floatLayerConfigs.put(scene, queue);
                    }
                    queue.add(new FloatLayerConfig(layer));
                }
            }
        }
    }

    /**
     * Returns null for a missing object so that getIconInfo and getWidgetInfo can report "none";
     * otherwise copies four groups of keys into a fresh AdExtraInfo.
     */
    private static AdExtraInfo readExtra(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdExtraInfo info = new AdExtraInfo();
        info.setEnabled(json.optBoolean("enabled"));
        info.setClickable(json.optBoolean("clickable"));
        // Absent width or height are stored as 0, which AdExtraInfo's pixel getters treat as "use
        // the caller's default dp", since they only use a size greater than 0.
        info.setSizeDp(json.optInt("width"), json.optInt("height"));
        info.setImageUrl(json.optString("imageUrl"));
        return info;
    }

    /**
     * Builds the feedback tree depth-first: each object becomes an AdItemData whose children come
     * from a recursive call on its own "children" array.
     */
    private static ArrayList<AdItemData> readItems(JSONArray array) {
        ArrayList<AdItemData> items = new ArrayList<>();
        if (array == null) {
            // A missing array gives an empty list, so leaf entries get an empty children list
            // rather than null.
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object entries are dropped, so the result can be shorter than the JSON array.
            if (item != null) {
                items.add(new AdItemData(item.optString("code"), item.optString("title"),
                        item.optString("description"), item.optString("iconUrl"),
                        readItems(item.optJSONArray("children"))));
            }
        }
        return items;
    }

    public String getAdId() {
        return adId;
    }

    /** The request token reports carry. */
    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /** The server-to-server url of the ad's interaction page. */
    public String getS2sUrl() {
        return s2sUrl;
    }

    public String getTagIconUrl() {
        return tagIconUrl;
    }

    public String getTagText() {
        return tagText;
    }

    public String getTagSubText() {
        return tagSubText;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getStyleType() {
        return styleType;
    }

    /** The video length in seconds. */
    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isVideo() {
        return video;
    }

    /** Whether the ad opens through a deep link. */
    public boolean isDeepLink() {
        return deepLinkAd;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isLoadImageAsync() {
        return loadImageAsync;
    }

    /** Whether the ad's web pages keep the web view's own settings. */
    public boolean getWebConfig() {
        return webConfig;
    }

    /** Whether the ad opens a quick app. */
    public boolean isRpkAd() {
        return rpkAd;
    }

    public boolean isMiniProgramAd() {
        return miniProgramAd;
    }

    /** Whether the ad takes a pre-order of an app not out yet. */
    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    /** Whether the ad shows its app's store score. */
    public boolean isShowScore() {
        return showScore;
    }

    /** The labels of the ad's tag (empty when it has none). */
    public List<String> getTagLabels() {
        // The returned list is the model's own, not a copy.
        return tagLabels;
    }

    /** The app the ad names as its source, null when none. */
    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    /** The advertiser the ad names, null when none. */
    public AdAppInfo getAdvertiserInfo() {
        return advertiserInfo;
    }

    /** The interactive page of the ad, null when none. */
    public AdInteractInfo getInteractInfo() {
        return interactInfo;
    }

    /** The layout template of the ad, null when none. */
    public AdTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /** The look of the ad's web page, null when the ad gives none. */
    public AdStyleInfo getStyleInfo() {
        return styleInfo;
    }

    /** The close icon the ad brings (size, image, clickable), null when none. */
    public AdExtraInfo getIconInfo() {
        return iconInfo;
    }

    /** The extra widget the ad shows next to its button, null when none. */
    public AdExtraInfo getWidgetInfo() {
        return widgetInfo;
    }

    /** The interaction the ad asks for, null when none. */
    public AdInteractionConfig getInteractionConfig() {
        return interactionConfig;
    }

    /** Whether a click anywhere on the ad's media counts, not only on its button. */
    public boolean isAreaClickable() {
        return areaClickable;
    }

    /** The bid the ad won, null when it was not bid for. */
    public AdBidInfo getBidInfo() {
        return bidInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdLinkInfo getLinkInfo() {
        return linkInfo;
    }

    public AdActionInfo getActionInfo() {
        return actionInfo;
    }

    public AdDeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdPlayLimit getPlayLimit() {
        return playLimit;
    }

    public ArrayList<AdItemData> getFeedbackReasons() {
        // The list built by readItems at construction; callers see and change the same instance.
        return feedbackReasons;
    }

    public FeedbackState getFeedbackState() {
        // Returns the one FeedbackState created with the model, so a submission marked by one
        // caller is seen by all others.
        return feedbackState;
    }

    /** Float layers by scene, each queue in showing order. */
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerConfigs() {
        // The live grouping map; removing entries from a queue changes what later callers find for
        // that scene.
        return floatLayerConfigs;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Set after parsing; until then getUniqueId returns null.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Stored alongside the start time; both default to 0 until set.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only ever changed through this setter; the parser leaves it false.
     */
    public void setLottieBound(boolean lottieBound) {
        this.lottieBound = lottieBound;
    }

    /** Whether the user has already sent feedback on this ad. */
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public AdStatusInfo getStatusInfo() {
        return statusInfo;
    }

    /**
     * The slot type is not read from the JSON; it stays 0 until a caller sets it.
     */
    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    /**
     * A mutable flag holder that starts unsubmitted; one instance lives in each AdModel and is
     * shared through getFeedbackState.
     */
    public static class FeedbackState {
        private boolean submitted;

        public boolean isSubmitted() {
            return submitted;
        }

        public void setSubmitted(boolean submitted) {
            this.submitted = submitted;
        }
    }
}
