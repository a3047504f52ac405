/*
 * Holds the content of one native ad (title, description, button text, icon and image URLs, media
 * view, logo, render type) in fields inherited from AdSource, with setters that fill them and
 * getters that views read. It adds app-info fields for download ads and a map from compliance
 * click type to link, and onViewClick opens the mapped link in another activity. getAdRequest
 * returns the inherited mADParam field.
 */
package ad.view;

import ad.control.AdRequest;
import app.ad.core.view.AdConstants;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class NativeAdData extends AdSource {

    /** App info of a download ad (name, developer, version), null when the ad has none. */
    public String mAdName;
    public String mAdCompany;
    public String mAdVersion;
    /** Links of the app-info row (privacy policy, permissions, introduction). */
    public final Map<AdConstants.Compliance.ClickType, String> mComplianceUrls =
            new EnumMap<>(AdConstants.Compliance.ClickType.class);

    public NativeAdData(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    /**
     * Stores the raw ad object as Object, so callers must cast it back to the type they stored.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    /**
     * Appends to the existing list rather than replacing it, so two calls keep both batches; a
     * null argument makes addAll throw NullPointerException.
     */
    public void addImages(List<String> stringList) {
        this.mImageList.addAll(stringList);
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setLogoBitmap(Bitmap mLogoBitmap) {
        this.mLogoBitmap = mLogoBitmap;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one; the same holds for the
     * view listener below.
     */
    public void setRegisterListener(AdSource.RegisterListener listener) {
        this.mRegisterListener = listener;
    }

    public void setRegisterViewListener(AdSource.RegisterViewListener listener) {
        this.mRegisterViewListener = listener;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    public AdSource.MediaListener getMediaListener() {
        return mMediaListener;
    }

    public AdRequest getAdRequest() {
        return mADParam;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getAdCompany() {
        return mAdCompany;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    /** Opens the link of the app-info entry that was tapped; nothing happens when the ad gave none. */
    public void onViewClick(AdConstants.Compliance.ClickType type, View view) {
        // EnumMap.get returns null for a type that was never put, and isEmpty treats null and an
        // empty string alike, so both cases end in the early return.
        String url = mComplianceUrls.get(type);
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // Uri.parse does not validate the text, so a malformed link only fails at startActivity,
        // where the catch below absorbs it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the view's context need not be an Activity, and starting an
        // activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // Failures are only printed, so the tap then has no other effect.
            e.printStackTrace();
        }
    }
}
