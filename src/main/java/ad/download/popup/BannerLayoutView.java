/*
 * Builds a native ad banner whose parts sit at absolute positions read from JSON render data.
 * initView creates a root FrameLayout holding a content frame, a background View and a title
 * TextView, gives them resource ids and hands the root to a NativeAdHolder.Builder. isReady then
 * reads the render parameter, colours and sizes those three children from up to two style entries
 * and a preview box, and records them as child views. attachView and applyBigBitmap add content
 * into the content frame. initView has to run before isReady, because isReady dereferences every
 * field that initView creates.
 */
package ad.download.popup;

import app.asset.loader.DebugLog;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.bsbshr.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLayoutView extends NativeAdView2 {

    // 主体内容层
    public FrameLayout contentFrame;

    // 背景视图
    public View backgroundView;

    // 底部标签容器
    public LinearLayout infoLayout;

    // 标题文字视图
    public TextView titleText;

    // 根容器（默认容器）
    public FrameLayout rootFrame;

    /**
     * Passes the context and ad data to NativeAdView2, then logs the ad data under a decoded tag
     * and prefix.
     */
    public BannerLayoutView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 231),
                StringDecoder.decode(new byte[]{}, 239) + adData);
    }

    @Override
    public void initView() {
        // 初始化各个组件
        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleText = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        infoLayout = new LinearLayout(getContext());
        // Horizontal, so the views that addSourceAndLogo puts into this container in isReady line
        // up in a row.
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 初始布局层级结构
        rootFrame.addView(contentFrame);
        // The add order sets the drawing order: contentFrame at the bottom, backgroundView above
        // it, titleText on top. infoLayout is not added here; isReady places it inside
        // contentFrame.
        rootFrame.addView(backgroundView);
        rootFrame.addView(titleText);

        // 默认添加到根布局
        addView(rootFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置视图id（用于绑定）
        contentFrame.setId(R.id.qjd);
        backgroundView.setId(R.id.x9k);
        titleText.setId(R.id.rbd);

        // 设置透明背景
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleText.setBackgroundColor(Color.TRANSPARENT);

        // 设置底部容器 id
        infoLayout.setId(R.id.j09);

        // 控制样式绑定
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(rootFrame);
        // The ids are mapped across the field roles. The title TextView's id is registered as
        // media, the content frame's as description, and infoLayout's as icon. Any change to the
        // ids or fields has to keep these pairs.
        builder.setMediaId(R.id.rbd);
        builder.setDescId(R.id.qjd);
        builder.setIconId(R.id.j09);
        // Stores the builder in the inherited field, so the id mapping above is kept for later
        // binding.
        this.builder = builder;
    }

    @Override
    public boolean isReady() {
        // Layout is applied only when the JSON has a non-empty style array and a preview object.
        // Otherwise, or when a JSONException is thrown, the children keep their initView params.
        // Even then, infoLayout is still attached, the child views are recorded and true is
        // returned.
        try {
            // 获取 JSON 数据
            String renderData = adParam.getParam(StringDecoder.decode(new byte[]{}, 14));
            JSONObject root = new JSONObject(renderData);
            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 152),
                    StringDecryptor.decodeString(new byte[]{}, 236) + renderData);

            JSONObject previewInfo = root.optJSONObject(StringDecryptor.decodeString(new byte[]{}, 60));
            JSONArray styleArray = root.optJSONArray(StringDecoder.decode(new byte[]{}, 3));

            if (styleArray != null && styleArray.length() > 0 && previewInfo != null) {
                JSONObject style1 = styleArray.optJSONObject(0);
                JSONObject style2 = null;
                // The second style entry is optional. With one entry, style2 stays null and its
                // geometry copies style1 further down.
                if (styleArray.length() > 1) {
                    style2 = styleArray.optJSONObject(1);
                    // 设置第二样式背景色
                    if (style2 != null) {
                        String color2 = style2.optString(StringDecryptor.decodeString(new byte[]{}, 80));
                        // A colour is applied only when it is non-empty and contains the decoded
                        // marker string; otherwise the transparent background from initView stays.
                        if (!TextUtils.isEmpty(color2) && color2.contains(StringDecoder.decode(new byte[]{}, 122))) {
                            titleText.setBackgroundColor(Color.parseColor(color2));
                        }
                    }
                }

                // 设置第一样式背景色
                String color1 = style1.optString(StringDecryptor.decodeString(new byte[]{}, 25));
                if (!TextUtils.isEmpty(color1) && color1.contains(StringDecryptor.decodeString(new byte[]{}, 114))) {
                    backgroundView.setBackgroundColor(Color.parseColor(color1));
                }

                // 第一样式的位置与尺寸
                int x1 = style1.optInt(StringDecryptor.decodeString(new byte[]{}, 198));
                int y1 = style1.optInt(StringDecoder.decode(new byte[]{}, 131));
                int width1 = style1.optInt(StringDecryptor.decodeString(new byte[]{}, 4));
                int height1 = style1.optInt(StringDecryptor.decodeString(new byte[]{}, 165));
                // optInt returns 0 for a missing key, so a style without width or height becomes a
                // zero-size box at its x and y.
                int right1 = width1 + x1;
                int bottom1 = height1 + y1;

                // 第二样式的位置与尺寸，缺失时沿用第一样式
                int x2;
                int y2;
                int right2;
                int bottom2;
                int height2;
                int width2;
                if (style2 != null) {
                    x2 = style2.optInt(StringDecoder.decode(new byte[]{}, 65));
                    y2 = style2.optInt(StringDecryptor.decodeString(new byte[]{}, 113));
                    width2 = style2.optInt(StringDecryptor.decodeString(new byte[]{}, 185));
                    height2 = style2.optInt(StringDecoder.decode(new byte[]{}, 102));
                    right2 = width2 + x2;
                    bottom2 = height2 + y2;
                } else {
                    x2 = x1;
                    height2 = height1;
                    y2 = y1;
                    width2 = width1;
                    right2 = right1;
                    bottom2 = bottom1;
                }

                // 预览区域的位置与尺寸
                int previewX = previewInfo.optInt(StringDecryptor.decodeString(new byte[]{}, 154));
                int previewY = previewInfo.optInt(StringDecryptor.decodeString(new byte[]{}, 158));
                int previewWidth = previewInfo.optInt(StringDecoder.decode(new byte[]{}, 62));
                int previewHeight = previewInfo.optInt(StringDecoder.decode(new byte[]{}, 97));

                // 计算包围所有区域的外框
                int minX = Math.min(Math.min(x1, x2), previewX);
                int minY = Math.min(Math.min(y1, y2), previewY);
                int totalWidth = Math.max(Math.max(right1, right2), previewWidth + previewX) - minX;
                int totalHeight = Math.max(Math.max(bottom1, bottom2), previewHeight + previewY) - minY;

                // This view takes the box size and is offset by the box's top-left corner through
                // margins. Each child then gets a margin equal to its own position minus that
                // corner. In the example, backgroundView lands at left 40-20=20 and top 30-10=20.
                FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                mainParams.topMargin = minY;
                mainParams.leftMargin = minX;
                setLayoutParams(mainParams);

                // The first style entry positions and sizes backgroundView.
                FrameLayout.LayoutParams controlParams = new FrameLayout.LayoutParams(width1, height1);
                controlParams.topMargin = y1 - minY;
                controlParams.leftMargin = x1 - minX;
                backgroundView.setLayoutParams(controlParams);

                // The second style entry, or the first again when there is no second, positions
                // titleText.
                FrameLayout.LayoutParams interactionParams = new FrameLayout.LayoutParams(width2, height2);
                interactionParams.topMargin = y2 - minY;
                interactionParams.leftMargin = x2 - minX;
                titleText.setLayoutParams(interactionParams);

                // The preview box positions contentFrame, which later holds the attached ad view
                // and the bitmap.
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(previewWidth, previewHeight);
                videoParams.topMargin = previewY - minY;
                videoParams.leftMargin = previewX - minX;
                contentFrame.setLayoutParams(videoParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 添加 info 指示器布局
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the info row to the bottom-right corner of contentFrame. addView throws
        // IllegalStateException when infoLayout already has a parent, so isReady can only run once
        // per view.
        infoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentFrame.addView(infoLayout, infoParams);
        addSourceAndLogo(infoLayout);

        // 将子视图添加到列表中
        childViews.add(backgroundView);
        childViews.add(contentFrame);
        childViews.add(titleText);

        // Returns true in every case, including when the JSON layout was skipped.
        return true;
    }

    @Override
    public String getRenderType() {
        // The render type is a fixed string decoded from a constant.
        return StringDecryptor.decodeString(new byte[]{}, 29);

    }

    @Override
    public void attachView(View adView) {
        // Fills contentFrame, centred. In a FrameLayout later children draw over earlier ones, so
        // the order of attachView, applyBigBitmap and isReady decides what covers infoLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentFrame.addView(adView, params);
    }

    @Override
    public void applyBigBitmap(Bitmap bitmap) {
        // Each call adds a new full-size ImageView to contentFrame instead of replacing an earlier
        // one. FIT_CENTER scales the bitmap to fit without cropping.
        ImageView logoImg = new ImageView(getContext());
        logoImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImg.setId(R.id.kyg);
        logoImg.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentFrame.addView(logoImg, params);
    }
}
