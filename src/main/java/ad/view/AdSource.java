/*
 * Holds a native ad's materials in public fields that the platform agent writes directly and the
 * ad views read through getters. The title, description, button text and media view come from the
 * subclass instead. Registration goes through two listener slots, one for each registerView
 * overload. Each overload returns false and does nothing while its slot is empty. destory empties
 * the image list and nulls the media, bitmaps and listeners, but it keeps the texts, the URLs,
 * data and the request.
 */
package ad.view;

import ad.control.AdRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad as a set of materials (title, texts, images, media view) bound to its AdRequest.
 * The platform agent fills it in; the ad views read it and hand their views back through registerView.
 */
public abstract class AdSource {

    /**
     * Set by the agent in mRegisterViewListener; receives the views wrapped in a NativeAdHolder.
     */
    public interface RegisterViewListener {
        void registerAd(NativeAdHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /**
     * Plain-ViewGroup form, reached through mRegisterListener by the second registerView overload.
     */
    public interface RegisterListener {
        void registerAd(ViewGroup adView, List<View> clickViews, ViewGroup.LayoutParams params);
    }

    public interface DownloadListener {
        void downloadActive(int percent);

        void downloadFinished();

        void appInstalled();

        void downloadFailed(int code, String message);
    }

    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoError(int code, String message);
    }

    /**
     * Set once in the constructor; getADParam returns it.
     */
    public final AdRequest mADParam;
    public Object data;
    public String mTitle;
    public String mDesc;
    public String mButtonText;
    public String mIconUrl;
    public String mAdSource;
    /**
     * Final and changed only in place, so getImageList returns the same list that destory later
     * clears.
     */
    public final List<String> mImageList = new ArrayList<>();
    public View mediaView;
    public Bitmap mLogoBitmap;
    public Bitmap mBigBitmap;
    public String renderType;
    public RegisterListener mRegisterListener;
    public RegisterViewListener mRegisterViewListener;
    public MediaListener mMediaListener;
    public DownloadListener mDownloadListener;

    /**
     * The context is not stored; only the request is kept.
     */
    public AdSource(Context context, AdRequest adRequest) {
        this.mADParam = adRequest;
    }

    public AdRequest getADParam() {
        return mADParam;
    }

    /**
     * These four come from the subclass; the fields mTitle, mDesc, mButtonText and mediaView are
     * not read by this class.
     */
    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract View getMediaView();

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public String getAdSource() {
        return mAdSource;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public String getRenderType() {
        return renderType;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.mBigBitmap = bitmap;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.mDownloadListener = listener;
    }

    /** Hands the ad's views to the agent that registered for them; false when none did. */
    public boolean registerView(NativeAdHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (mRegisterViewListener == null) {
            return false;
        }
        // The listener runs synchronously and returns nothing, so true only means a listener was
        // present, not that registration worked.
        mRegisterViewListener.registerAd(holder, clickViews, params);
        return true;
    }

    public boolean registerView(ViewGroup adView, List<View> clickViews, ViewGroup.LayoutParams params) {
        if (mRegisterListener == null) {
            return false;
        }
        // Same contract as the holder overload, but for the ViewGroup slot.
        mRegisterListener.registerAd(adView, clickViews, params);
        return true;
    }

    /** Drops the materials and the listeners. */
    public void destory() {
        // Texts, the icon URL, the source name, data and renderType survive this call.
        mImageList.clear();
        mediaView = null;
        mLogoBitmap = null;
        mBigBitmap = null;
        mRegisterListener = null;
        mRegisterViewListener = null;
        mMediaListener = null;
        mDownloadListener = null;
    }
}
