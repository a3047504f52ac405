/*
 * Renders a virtual-view button through a RoundedTextImageView, taking its label and background
 * from template attributes and later from an ad. The parser feeds string, int, float and rp-unit
 * attributes into fields, or into mViewCache when a string value is accepted by Utils.isEL.
 * onParseValueFinished then scales those fields and pushes them onto the native view. bindAdModel
 * runs afterwards, picks one of four label variants from the AdModel, and sets either a solid or
 * an image background. Every text change goes through setRealText, which applies HTML parsing and
 * pixel line height.
 */
package com.vivo.mobilead.unified.base.interactive;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class ButtonView extends NativeViewBase {

    private RoundedTextImageView textView;
    private int textSize;
    private int textColor = Color.BLACK;
    private String text;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1;
    private float lineSpacingExtra = 0;
    /**
     * NaN marks "no pixel line height given"; setRealText tests Float.isNaN to choose between the
     * line-height spannable and plain text.
     */
    private float lineSpacingPx = Float.NaN;
    /**
     * Index into TextUtils.TruncateAt.values(); because the default 0 passes the ">= 0" test, an
     * ellipsize mode is applied even when the attribute is never set.
     */
    private int ellipsizeIndex;
    /**
     * Bit mask read in onParseValueFinished: 1 fake bold, 2 bold-italic typeface, 4 underline, 8
     * strike-through.
     */
    private int paintFlags;
    private int maxLines;
    /**
     * Integer.MAX_VALUE and -1 mean unset; a set maxEms causes maxWidth and maxHeight to be
     * ignored.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    public NativeText.VVLineHeightSpannableStringBuilder spannableBuilder;
    public int scaleType = 1;
    /**
     * Attribute ids resolved at runtime in the constructor, so setAttribute must compare them with
     * == rather than using switch cases.
     */
    private int bgImageAttr, dynamicTextAttr, bgColorAttr, paddingAttr, primaryTextAttr, secondaryTextAttr,
            tertiaryTextAttr, fallbackTextAttr;
    /**
     * Zero means no colour was set, and bindAdModel then substitutes a parsed default colour.
     */
    private int bgColor;
    private String bgImageUrl;
    private String primaryText, secondaryText, tertiaryText, fallbackText;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ButtonView(context, viewCache);
        }
    }

    public ButtonView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        textView = new RoundedTextImageView(context.forViewConstruction());
        // Registers the text view as this virtual view's native view, so layout and drawing go
        // through it.
        __mNative = textView;
        StringLoader stringLoader = context.getStringLoader();
        // Ids are looked up once per instance from the context's StringLoader and stay fixed
        // afterwards.
        bgImageAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 143), false);
        dynamicTextAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 247), false);
        bgColorAttr = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 172), false);
        paddingAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 156), false);
        primaryTextAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 122), false);
        secondaryTextAttr = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 6), false);
        tertiaryTextAttr = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 36), false);
        fallbackTextAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 150), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // RTL gravity is resolved before the bit mapping below, so the mirrored bits are the ones
        // translated.
        if (this.isRtl()) {
            this.mGravity = RtlHelper.resolveRtlGravity(this.mGravity);
        }
        textView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms takes precedence; the pixel limits are scaled by mScaleFactor, e.g. maxWidth 100
        // px at scale 1.5 becomes 150.
        if (maxEms != -1) {
            textView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                textView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                textView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        textView.setTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        textView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        textView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        textView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        textView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        textView.setTextColor(textColor);
        // Anti-aliasing is always on; e.g. paintFlags 13 (1|4|8) yields fake bold, anti-alias,
        // strike-through and underline.
        int flag = (paintFlags & 1) != 0 ? Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG;
        flag = (paintFlags & 8) != 0 ? flag | Paint.STRIKE_THRU_TEXT_FLAG : flag;
        flag = (paintFlags & 4) != 0 ? flag | Paint.UNDERLINE_TEXT_FLAG : flag;
        textView.setPaintFlags(flag);
        // Bit 2 is not a Paint flag; it switches the typeface to bold italic with no family given.
        if ((paintFlags & 2) != 0) {
            textView.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }
        // The default of 0 leaves the line count alone; setLines fixes an exact count, unlike key
        // 390232059, which calls setMaxLines during parsing.
        if (maxLines > 0)
            textView.setLines(maxLines);
        if (ellipsizeIndex >= 0)
            textView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        // map the view's own gravity bits to Android Gravity values
        int gravity = 0;
        // Each axis takes only its first matching bit, left before right before centre; e.g.
        // mGravity 0x24 gives CENTER_HORIZONTAL|CENTER_VERTICAL, and an axis with no bit
        // contributes 0.
        if ((mGravity & 1) != 0)
            gravity = Gravity.LEFT;
        else if ((mGravity & 2) != 0)
            gravity = Gravity.RIGHT;
        else if ((mGravity & 4) != 0)
            gravity = Gravity.CENTER_HORIZONTAL;

        if ((mGravity & 8) != 0)
            gravity |= Gravity.TOP;
        else if ((mGravity & 0x10) != 0)
            gravity |= Gravity.BOTTOM;
        else if ((mGravity & 0x20) != 0)
            gravity |= Gravity.CENTER_VERTICAL;
        textView.setGravity(gravity);

        // Multiplier and extra spacing are applied even when a pixel line height is also set in
        // setRealText.
        textView.setLineSpacingValues(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty text is passed on as "", so setRealText and Html.fromHtml never receive
        // null from here.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    /**
     * Returns true for every recognised key. Keys that may hold an expression keep the raw value
     * in mViewCache when Utils.isEL accepts it, and otherwise store it in a field. The other keys
     * always go to mViewCache with their type code.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) return ret;

        if (3556653 == key) { // text
            if (Utils.isEL(value))
                mViewCache.put(this, key, value, 2);
            else
                text = value;
            ret = true;
        } else if (-675792745 == key) { // accepted, nothing stored
            ret = true;
        } else if (-1003668786 == key) { // textSize
            mViewCache.put(this, key, value, 1);
            ret = true;
        } else if (-1048634236 == key) { // paintFlags
            mViewCache.put(this, key, value, 8);
            ret = true;
        } else if (-515807685 == key) { // lineSpacingPx
            mViewCache.put(this, key, value, 1);
            ret = true;
        } else if (-1063571914 == key) { // textColor
            mViewCache.put(this, key, value, 3);
            ret = true;
        } else if (bgImageAttr == key) { // 背景
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                bgImageUrl = value;
            }
            ret = true;
        } else if (dynamicTextAttr == key) { // 动态文字
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            }
            ret = true;
        } else if (bgColorAttr == key) { // 背景颜色或背景
            mViewCache.put(this, key, value, 3);
            ret = true;
        } else if (paddingAttr == key) { // padding
            mViewCache.put(this, key, value, 3);
            ret = true;
        } else if (primaryTextAttr == key) { // 主文字
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                primaryText = value;
            }
            ret = true;
        } else if (secondaryTextAttr == key) { // 次文字
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                secondaryText = value;
            }
            ret = true;
        } else if (tertiaryTextAttr == key) { // 三级文字
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                tertiaryText = value;
            }
            ret = true;
        } else if (fallbackTextAttr == key) { // 兜底文字
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                fallbackText = value;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Static accessor that the anonymous ImageLoadCallback in bindAdModel uses to reach the text
     * view.
     */
    public static RoundedTextImageView getTextView(ButtonView buttonView) {
        return buttonView.textView;
    }

    /**
     * Sizes arrive in dp and are converted with Utils.dp2px here, then multiplied by mScaleFactor
     * in onParseValueFinished. Unknown keys return false and recognised ones return true.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) return ret;

        if (-1003668786 == key) {
            textSize = Utils.dp2px(value);
        } else if (-1063571914 == key) {
            textColor = value;
        } else if (-1048634236 == key) {
            paintFlags = value;
        } else if (102977279 == key) {
            maxLines = value;
        } else if (1554823821 == key) {
            ellipsizeIndex = value;
        } else if (506010071 == key) {//htmlEnabled
            htmlEnabled = value > 0;
        } else if (-667362093 == key) {//lineSpacingMultiplier
            // Because this overload takes an int, only whole multipliers such as 2 can be set
            // through it; fractional ones come through the float overload.
            lineSpacingMultiplier = value;
        } else if (-1118334530 == key) {//lineSpacingExtra
            lineSpacingExtra = value;
        } else if (390232059 == key) {
            // Applied to the native view immediately rather than being stored for
            // onParseValueFinished.
            textView.setMaxLines(value);
        } else if (-515807685 == key) {
            lineSpacingPx = Utils.dp2px(value);
        } else if (400381634 == key) {
            maxWidth = Utils.dp2px(value);
        } else if (-906066005 == key) {
            maxHeight = Utils.dp2px(value);
        } else if (-1081163577 == key) {
            maxEms = value;
        } else if (-1877911644 == key) {
            scaleType = value;
        } else if (bgColorAttr == key) { // 背景颜色或背景
            bgColor = value;
            ret = true;
        } else if (paddingAttr == key) { // padding
            ret = true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * The float overload covers the same text keys; textSize is rounded before conversion, e.g.
     * 13.6 becomes 14 dp, while lineSpacingPx keeps its fraction.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) return ret;

        switch (key) {
            case -1003668786:
                textSize = Utils.dp2px(Math.round(value));
                break;
            case 506010071:
                htmlEnabled = value > 0;
                break;
            case -667362093:
                lineSpacingMultiplier = value;
                break;
            case -1118334530:
                lineSpacingExtra = value;
                break;
            case -515807685:
                lineSpacingPx = Utils.dp2px(value);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Sizes given in rp units go through rp2px into the same fields as their dp counterparts, so
     * whichever setter runs last wins.
     */
    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) return ret;

        switch (key) {
            case -1003668786: // textSize
                this.textSize = rp2px(value);
                break;
            case -515807685: // lineSpacingPx
                this.lineSpacingPx = rp2px(value);
                break;
            case -906066005:    // maxHeight
                this.maxHeight = rp2px(value);
                break;
            case 400381634:    // maxWidth
                this.maxWidth = rp2px(value);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Float variant of the rp setter, covering only textSize and lineSpacingPx.
     */
    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) return ret;

        switch (key) {
            case -1003668786: // textSize
                this.textSize = rp2px(value);
                break;
            case -515807685: // lineSpacingPx
                this.lineSpacingPx = rp2px(value);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * With a pixel line height set, one builder is created lazily and reused across calls; the
     * height is scaled, e.g. 20 px at scale 1.5 gives 30 px.
     */
    public void setRealText(String text) {
        CharSequence charSequence = text;
        if (htmlEnabled) {
            charSequence = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineSpacingPx)) {
            if (spannableBuilder == null) {
                spannableBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableBuilder.setContent(charSequence, lineSpacingPx * mScaleFactor);
            textView.setText(spannableBuilder);
        } else {
            textView.setText(charSequence);
        }
    }

    /**
     * Returns early when the model or a view context is missing, leaving the current label and
     * background unchanged.
     */
    public void bindAdModel(AdModel adModel) {
        if (null == adModel)
            return;

        if (null == mContext)
            return;

        Context ctx = mContext.forViewConstruction();
        if (null == ctx)
            return;

        // The text type selects the label: 1 primary, 2 secondary, 3 the ad's button text or else
        // tertiary, 4 fallback; any other type leaves an empty label.
        int type = AdFieldUtil.getTextType(ctx, adModel);
        String content = "";
        if (type == 1) {
            content = primaryText;
        } else if (type == 2) {
            content = secondaryText;
        } else if (type == 3) {
            AdInfo info = adModel.getAdInfo();
            if (AdFieldUtil.isButtonTextEnabled(info) && info != null) {
                String buttonText = info.getButtonText();
                if (!TextUtils.isEmpty(buttonText)) {
                    content = buttonText;
                }
            }
            // Tertiary text is the fallback when button text is disabled, absent or empty.
            if (com.vivo.advv.TextUtils.isEmpty(content)) {
                content = tertiaryText;
            }
        } else if (type == 4) {
            content = fallbackText;
        }
        // Stored so that a later onParseValueFinished reapplies this label instead of the template
        // text.
        text = content;

        // 设置背景图
        final String url = bgImageUrl;
        // Captured as final so the failure callback can restore the same colour later.
        final int fallbackColor = bgColor == 0 ? ColorUtil.parseColor(StringDecryptor.decodeString(new byte[]{}, 24)) : bgColor;
        // Without a URL the solid colour is applied immediately; with one, the colour is used only
        // if loading fails.
        if (com.vivo.advv.TextUtils.isEmpty(url)) {
            textView.setTvBg(fallbackColor);
        } else {
            ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    // Clears the colour background first so the loaded image is not layered over
                    // it.
                    getTextView(ButtonView.this).setTvBg(0);
                    getTextView(ButtonView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String s, byte[] data, File file) {
                    super.onFileLoaded(s, data, file);
                    getTextView(ButtonView.this).setTvBg(0);
                    getTextView(ButtonView.this).loadSource(data, file);
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    getTextView(ButtonView.this).setTvBg(fallbackColor);
                }
            });
        }

        // The label is set synchronously, while an image background may arrive later through the
        // callback.
        setRealText(content);
    }
}
