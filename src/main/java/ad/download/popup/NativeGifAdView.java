/*
 * Shows a GIF-backed native ad strip with a close button. initView inflates the layout, plays an
 * animated background through Glide, registers ids with the holder builder and wires the close
 * button to destroy. isReady sizes this view, the GIF and the close button from the request's
 * style type, and widens a host container found through AdManager when the strip is wider, saving
 * the old width. destroy restores that width before the base teardown.
 */
package ad.download.popup;

import ad.control.AdManager;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import app.ui.toast.DensityUtils;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;

public class NativeGifAdView extends NativeAdView2 {

    public ImageView closeView;
    public View contentView;
    public AspectRatioFrameLayout mediaContainer;
    /**
     * The host container width from before isReady widened it; 0 means no width was saved, and
     * destroy then leaves the container alone.
     */
    public int savedWidth;
    public ImageView gifView;

    public NativeGifAdView(@NonNull Context context, NativeAdData d) {
        super(context, d);
    }

    @Override
    public
    void initView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.cg, null);
        // The content view is added with default layout params; isReady later sets this view's own
        // params.
        addView(this.contentView);
        this.mediaContainer = contentView.findViewById(R.id.qjd);
        this.closeView = contentView.findViewById(R.id.close_view);
        LinearLayout lin_source = contentView.findViewById(R.id.j09);
        this.gifView = contentView.findViewById(R.id.p8u);
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(this.contentView);
        builder.setDescId(R.id.qjd);
        builder.setIconId(R.id.j09);
        this.builder = builder;
        // The 1.6 width-to-height ratio and the measure mode 0 are passed to
        // AspectRatioFrameLayout as they are.
        this.mediaContainer.setAspectRatio(1.6f);
        this.mediaContainer.setMeasureMode(0);
        // Glide loads the drawable by resource id, which lets an animated GIF play in gifView.
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_bg)).into(this.gifView);
        addSourceAndLogo(lin_source);
        // Both the whole content view and the media container are added to childViews.
        this.childViews.add(this.contentView);
        this.childViews.add(this.mediaContainer);
        this.closeView.setOnClickListener(new OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // Closing goes through this class's destroy, so the host width is restored before
                // the base teardown.
                NativeGifAdView.this.destroy();
            }
        });
    }

    @Override

    public
    void applyBigBitmap(Bitmap bitmap) {
        ImageView imgViewLogo = new ImageView(getContext());
        imgViewLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgViewLogo.setImageBitmap(bitmap);
        // -2 wraps the width and -1 fills the height, so the fitted bitmap scales to the container
        // height.
        this.mediaContainer.addView(imgViewLogo, new FrameLayout.LayoutParams(-2, -1));
    }

    @Override

    public
    boolean isReady() {
        // Type 7 uses an 80dp height with the close button at a quarter of it. Type 8 uses 100dp
        // with the close button at a fifth. Any other type uses 50dp and leaves the close button
        // unchanged. The width is six times the height: for example, if 80dp converts to 160 px,
        // type 7 gives a 40 px close button and a strip 960 px wide.
        int item_height;
        int type = this.adParam.getStyleType();
        int dp = DensityUtils.dp2px(getContext(), 50.0f);
        ViewGroup.LayoutParams close_params = this.closeView.getLayoutParams();
        if (type != 7) {
            if (type == 8) {
                dp = DensityUtils.dp2px(getContext(), 100.0f);
                close_params.height = dp / 5;
                this.closeView.setLayoutParams(close_params);
            }
            item_height = dp;
        } else {
            dp = DensityUtils.dp2px(getContext(), 80.0f);
            close_params.height = dp / 4;
            this.closeView.setLayoutParams(close_params);
            item_height = dp;
        }
        item_height = item_height * 6;
        FrameLayout.LayoutParams gifParams = new FrameLayout.LayoutParams(item_height, dp);
        gifParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Replaces this view's own params with the computed size, centered horizontally.
        setLayoutParams(gifParams);
        ViewGroup.LayoutParams gifViewParam = this.gifView.getLayoutParams();
        gifViewParam.width = item_height;
        gifViewParam.height = dp;
        this.gifView.setLayoutParams(gifViewParam);
        // Widen the host container if needed; the old width is restored in destroy()
        ViewGroup bannerViewGroup = AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 22));
        if (bannerViewGroup != null) {
            ViewGroup.LayoutParams bannerViewGroupParam = bannerViewGroup.getLayoutParams();
            int bannerWidth = bannerViewGroupParam.width;
            // Only a narrower host is widened. For example, a 720 px host with a 960 px strip
            // becomes 960 px and savedWidth becomes 720. A host whose width is MATCH_PARENT (-1)
            // also counts as narrower. A host that is already 960 px or wider is left as is, and
            // savedWidth keeps its value.
            if (item_height > bannerWidth) {
                this.savedWidth = bannerWidth;
                bannerViewGroupParam.width = item_height;
                bannerViewGroup.setLayoutParams(bannerViewGroupParam);
            }
        }
        return true;
    }

    @Override

    public
    String getRenderType() {
        return StringDecryptor.decodeString(new byte[]{}, 81);
    }

    @Override

    public
    void destroy() {
        ViewGroup bannerViewGroup = AdManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 167));
        // The width is restored only when a container is found and a width was saved.
        if (!(bannerViewGroup == null || this.savedWidth == 0)) {
            ViewGroup.LayoutParams bannerViewGroupParam = bannerViewGroup.getLayoutParams();
            bannerViewGroupParam.width = this.savedWidth;
            bannerViewGroup.setLayoutParams(bannerViewGroupParam);
        }
        // The base teardown runs last, after the host width is back.
        super.destroy();
    }

    @Override

    public
    void attachView(View view) {
        // The attached view fills the media container.
        this.mediaContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }
}
