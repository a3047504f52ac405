/*
 * Builds a native ad view from ad parameters: a media area, a logo row, an optional animated
 * border and a close button, all inside one root frame. initView creates the three containers,
 * gives them ids and hands the root to a NativeAdHolder builder. It then reads an alpha parameter
 * that sets the view's transparency and whether the border is drawn. isReady stacks the views that
 * initView created into the root, then fixes this view's size and margins from parsed parameters.
 * attachView and applyBigBitmap fill the media container with the ad content.
 */
package ad.download.popup;

import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.toast.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;

import pl.droidsonroids.gif.GifImageView;

public class BorderedNativeAdView extends ad.view.base.NativeAdView2 {

    public AspectRatioFrameLayout mConvertView;
    public LinearLayout mLogoView;
    public FrameLayout mRootView;

    /**
     * Defaults to true, so the border appears when the alpha parameter is missing, empty or
     * unparsable; initView clears it only when alpha is below 0.5.
     */
    public boolean showGifBorder = true;

    public BorderedNativeAdView(@NonNull Context context, @NonNull NativeAdData yAttribute) {
        super(context, yAttribute);
    }

    @Override
    public void initView() {
        mRootView = new FrameLayout(getContext());
        mConvertView = new AspectRatioFrameLayout(getContext());
        mLogoView = new LinearLayout(getContext());

        mLogoView.setOrientation(LinearLayout.HORIZONTAL);

        mRootView.setId(R.id.native_root);
        mConvertView.setId(R.id.native_media);
        mLogoView.setId(R.id.native_logo);

        addView(mRootView);
        this.childViews.add(mRootView);

        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(mRootView);

        // These ids match the ones set on the media container and the logo row above, so changing
        // one side alone breaks the link between the holder and those views.
        builder.setDescId(R.id.native_media);
        builder.setIconId(R.id.native_logo);

        this.builder = builder;


        try {
            String alpha = this.adParam.getParam(StringDecryptor.decode(new byte[]{}, 143));

            DebugLog.d(StringDecoder.decode(new byte[]{}, 235),
                    StringDecryptor.decode(new byte[]{}, 251) + alpha);

            // A missing or empty value keeps the default opacity and border. A non-numeric value
            // throws inside the try and has the same effect.
            if (alpha != null && !alpha.isEmpty()) {
                // 配置值为百分比，0 视为完全不透明
                float alphaValue = Float.parseFloat(alpha) / 100.0f;

                // Example: "30" gives 0.3, so the view is drawn at 30% opacity and the border is
                // hidden; "50" gives 0.5 and keeps the border; "0" gives 1.0.
                if (alphaValue == 0) {
                    alphaValue = 1.0f;
                }

                // 透明度低于 0.5 时不显示 GIF 边框
                this.showGifBorder = alphaValue >= 0.5;
                this.setAlpha(alphaValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {

        // Each of these four values is parsed with Integer.parseInt and is not caught here, so a
        // missing or non-numeric parameter makes isReady throw instead of returning.
        int offsetX = Integer.parseInt(this.adParam.getParam(StringDecoder.decode(new byte[]{}, 94)));
        int offsetY = Integer.parseInt(this.adParam.getParam(StringDecoder.decode(new byte[]{}, 73)));
        int render_width = Integer.parseInt(this.adParam.getParam(StringDecoder.decode(new byte[]{}, 206)));
        int render_height = Integer.parseInt(this.adParam.getParam(StringDecryptor.decode(new byte[]{}, 32)));

        int dp2 = DensityUtils.dpToPx(getContext(), 2.0f);
        int dp15 = DensityUtils.dpToPx(getContext(), 15.0f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(render_width, (render_width * 6 / 5));

        params.gravity = Gravity.CENTER;
        params.setMargins(dp2, dp2, dp2, dp2);

        // Children are added in drawing order: the media at the bottom, then the logo row, then
        // the border when enabled, with the close button on top.
        mRootView.addView(mConvertView);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
        params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        mRootView.addView(mLogoView, params2);
        // addSourceAndLogo is inherited; it fills the logo row after the row is placed in the
        // bottom-right corner.
        addSourceAndLogo(mLogoView);

        if (showGifBorder) {
            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            // With match-parent size, the border covers the whole root frame, drawn over the media
            // and the logo.
            mRootView.addView(gifImageView, new ViewGroup.LayoutParams(-1, -1));
        }

        // 右上角关闭按钮
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(dp15, dp15);
        params3.gravity = Gravity.TOP | Gravity.RIGHT;
        params3.setMargins(dp2, dp2, dp2, dp2);

        mRootView.addView(imageView, params3);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling the inherited destroy is the close button's only action.
                destroy();
            }
        });

        // The view's final size is render_width by render_height pixels, and offsetX and offsetY
        // become its left and top margins.
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(render_width, render_height);
        params4.topMargin = offsetY;
        params4.leftMargin = offsetX;

        setLayoutParams(params4);
        setBackgroundColor(0xFFFFFFFF);

        return true;
    }

    @Override
    public String getRenderType() {
        return StringDecoder.decode(new byte[]{}, 204);
    }

    @Override
    public void attachView(View view) {
        // Ad content views fill the media container, which must already exist, so initView has to
        // run first.
        mConvertView.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void applyBigBitmap(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio, so blank bands appear inside the media
        // container when the two ratios differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);

        mConvertView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

}
