package com.vivo.ad.dialog2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/**
 * What an ad dialog shows: the ad's texts, its image and icon (already loaded), the kind of its material and how
 * its clicks go. Nothing in the tree builds one yet; it holds what it is given.
 */
public class AdDialogContent {
    /** The material type of an icon-style ad. */
    private static final int MATERIAL_ICON = 20;

    private final AdModel adModel;
    private final Bitmap imageBitmap;
    private final Bitmap iconBitmap;
    private final int clickType;

    /** clickType: how the ad's clicks go (6: the ad takes no button click). */
    public AdDialogContent(AdModel adModel, Bitmap imageBitmap, Bitmap iconBitmap, int clickType) {
        this.adModel = adModel;
        this.imageBitmap = imageBitmap;
        this.iconBitmap = iconBitmap;
        this.clickType = clickType;
    }

    public int getMaterialType() {
        return adModel == null ? 0 : adModel.getMaterialType();
    }

    public boolean isVideoMaterial() {
        return adModel != null && adModel.isVideo();
    }

    public boolean isImageMaterial() {
        return imageBitmap != null;
    }

    public boolean isIconMaterial() {
        return getMaterialType() == MATERIAL_ICON;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public String getIconUrl() {
        return adModel == null ? "" : adModel.getIconUrl();
    }

    /** Whether the icon is an animated GIF (its url ends in .gif). */
    public boolean isIconGif() {
        String url = getIconUrl();
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
    }

    public String getTitle() {
        return adModel == null ? "" : adModel.getTitle();
    }

    public String getDescription() {
        return adModel == null ? "" : adModel.getDescription();
    }

    public int getClickType() {
        return clickType;
    }
}
