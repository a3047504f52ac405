package ad.download.popup;

import ad.control.AdManager;
import app.ad.image.ViewWidthTracker;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import app.bridge.stats.SdkCore;
import app.notice.NoticeManager;
import app.asset.loader.DebugLog;
import app.asset.loader.Dimensions;
import app.core.sdk.module.service.ServiceLocator;
import app.plugin.BannerView;
import sdk.core.common.util.ui.OrientationUtil;
import app.ui.toast.DensityUtils;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatBannerView extends NativeAdView2 {

    public ViewGroup rootView;
    public ImageView closeButton;
    public ImageView closeButton2;
    public ImageView closeButton3;
    public ImageView closeButton4;
    public ImageView closeButton5;
    public AspectRatioFrameLayout adView;
    public RelativeLayout contentLayout;
    public String adType;

    public FloatBannerView(@NonNull Context context, NativeAdData adParam) {
        super(context, adParam);
    }

    @Override
    public void initView() {
        adType = adParam.getAdType();
        FrameLayout.LayoutParams layoutParams;
        if (TextUtils.equals(adType, StringDecryptor.decodeString(new byte[]{}, 43))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adView = new AspectRatioFrameLayout(getContext());
            rootView.addView(adView);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);

        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.float_banner, null);
            contentLayout = rootView.findViewById(R.id.content_layout);
            adView = rootView.findViewById(R.id.ad_container);
            closeButton = rootView.findViewById(R.id.close_view);
            closeButton2 = rootView.findViewById(R.id.close_view2);
            closeButton3 = rootView.findViewById(R.id.close_view3);
            closeButton4 = rootView.findViewById(R.id.close_view4);
            closeButton5 = rootView.findViewById(R.id.close_view5);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        NativeAdHolder.Builder adviewBuilder = new NativeAdHolder.Builder(rootView);
        adviewBuilder.setDescId(R.id.ad_container);
        builder = adviewBuilder;

        bindClickListeners(); // 点击事件监听

        childViews.add(contentLayout);
        childViews.add(adView);

        layoutParams.gravity = Gravity.CENTER;

        addView(rootView, layoutParams);
    }

    public final void resizeContent(float dps) {
        if(dps<=10.f){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeButton5.getLayoutParams());
            lp.setMargins(22,22,0,0);
            closeButton5.setLayoutParams(lp);
        }

        closeButton5.getLayoutParams().width  = DensityUtils.dpToPx(SdkCore.getInstance().getApplication(),  dps);
        closeButton5.getLayoutParams().height = DensityUtils.dpToPx(SdkCore.getInstance().getApplication(), dps);
        closeButton5.requestLayout();
    }

    @Override
    public boolean isReady() {
        setEnabled(false);
        setClickable(false);

        Dimensions screenSize = DeviceUtil.getScreenSize(AdManager.getInstance().getCurrentActivity());
        int originWidth = Integer.parseInt(adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 75)));
        int originHeight = Integer.parseInt(adParam.getConfigValue(StringDecryptor.decodeString(new byte[]{}, 45)));
        int screenWidth = screenSize.getWidth();
        int screenHeight = screenSize.getHeight();

        int width = originWidth;
        int height = originHeight;
        if (width == 0 || height == 0) {
            if (OrientationUtil.isPortrait(SdkCore.getInstance().getContext())) {
                width = screenWidth;
                height = -2;
            } else {
                width = -2;
                height = screenHeight;
            }
        }

        Pair<Integer, Integer> configResult = parseAdConfig(adParam.getConfigValue(StringDecryptor.decodeString(new byte[]{}, 253)));
        int weightedWidth = configResult.first;
        int weightedHeight = configResult.second;

        float widthPercent = screenWidth / 100.0f;
        float heightPercent = screenHeight / 100.0f;

        int marginX = Integer.parseInt(adParam.getConfigValue(StringDecryptor.decodeString(new byte[]{}, 35)));
        int marginY = Integer.parseInt(adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 42)));

        FrameLayout.LayoutParams layoutParams;
        if (adParam.getLayoutType().equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 74))
                || adParam.getLayoutType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 33))) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 192) + adParam.getAppVersion());
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 196), StringDecryptor.decodeString(new byte[]{}, 158) + screenWidth);
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 109), StringDecryptor.decodeString(new byte[]{}, 42) + screenHeight);
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 100) + width);
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 163), StringDecryptor.decodeString(new byte[]{}, 64) + height);
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 211), StringDecryptor.decodeString(new byte[]{}, 140) + weightedWidth);
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 235), StringDecryptor.decodeString(new byte[]{}, 65) + weightedHeight);

        try {
            String networkType = "";
            if(!TextUtils.isEmpty(adParam.getAdPlatform())) {
                networkType = adParam.getAdPlatform().toLowerCase();
            }

            // string switch on the ad type: hash code first, then equality
            int branch = -1;
            int hashCode = adType.hashCode();
            if (hashCode == -985760068 && adType.equals(StringDecryptor.decodeString(new byte[]{}, 132))) {
                branch = 0;
            } else if (hashCode == -1396342996 && adType.equals(StringDecryptor.decodeString(new byte[]{}, 77))) {
                branch = 1;
            }

            switch (branch) {
                case 0:
                    int padding = DensityUtils.dpToPx(getContext(), 10);
                    DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 133) + adParam.getLayoutType());
                    if(adParam.getLayoutType().equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 75))
                            || adParam.getLayoutType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 215))){
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }else{
                        setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 248)));
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    if (TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 94))) {
                        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                        contentParams.height = contentParams.width = screenSize.getWidth() / 1;
                        contentLayout.setLayoutParams(contentParams);
                    }

                    String brand = adParam.getModel();
                    int mode = SdkCore.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                    if (TextUtils.equals(networkType, StringDecryptor.decodeString(new byte[]{}, 132)) && brand.contains(StringDecryptor.decodeString(new byte[]{}, 54))) {
                        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
                            ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                            contentParams.height = (contentParams.width = screenSize.getWidth() * 3 / 4) * 3 / 4;
                            contentLayout.setLayoutParams(contentParams);
                        }

                    }

                    if (TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 167))
                            || TextUtils.equals(networkType, StringDecryptor.decodeString(new byte[]{}, 119))
                            || TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 142))) {
                        contentLayout.setPadding(padding, padding, padding, padding);
                        contentLayout.setBackgroundResource(R.drawable.banner_border_bg);
                        if(NoticeManager.getInstance().getMode() == 0) {
                            closeButton2.setVisibility(VISIBLE);
                        }else{
                            rootView.findViewById(R.id.close_layout).setVisibility(VISIBLE);
                            closeButton.setVisibility(VISIBLE);
                        }
                    }

                    if (TextUtils.equals(networkType, StringDecryptor.decodeString(new byte[]{}, 85))) {
                        int delay = adParam.getIntValue(StringDecoder.decode(new byte[]{}, 157));
                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 247), StringDecryptor.decodeString(new byte[]{}, 10) + delay);
                        if (delay > 0) {
                            closeButton3.setVisibility(VISIBLE);
                            closeButton4.setVisibility(VISIBLE);
                            closeButton5.setVisibility(View.VISIBLE);
                            if(delay >= 20){
                                delay = 20;
                            }else if(delay < 10){
                                delay = 10;
                            }
                            resizeContent(delay);
                        }
                    }
                    break;
                case 1:
                    layoutParams = new FrameLayout.LayoutParams(-1, 200);
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                default:
                    adType = StringDecoder.decode(new byte[]{}, 74);
                    if(!adParam.getLayoutType().contains(StringDecryptor.decodeString(new byte[]{}, 123))){
                        if (TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 176))) {
                            if (width < DensityUtils.dpToPx(SdkCore.getInstance().getContext(), 240)) {
                                width = height = DensityUtils.dpToPx(SdkCore.getInstance().getContext(), 240);
                            }
                        }
                    }

                    if(adParam.getLayoutType().contains(StringDecryptor.decodeString(new byte[]{}, 112))){
                        BannerView bv = ServiceLocator.bannerView;
                        if((bv != null && !bv.shouldShow(adParam.getLayoutType(), adParam.getAdType(), true, true, false))){
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 36), StringDecryptor.decodeString(new byte[]{}, 179));
                            width = height = screenSize.getWidth() / 3;
                        }
                    }

                    if (height == 0) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    if (width == 0) {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    if(marginX != 0){
                        layoutParams.leftMargin = marginX;
                    }
                    if(marginY != 0){
                        layoutParams.topMargin = marginY;
                    }

                    if (TextUtils.equals(networkType, StringDecryptor.decodeString(new byte[]{}, 168))) {
                        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                        layoutParams.height = contentParams.height = (int) (width * 0.9);
                        rootView.setLayoutParams(contentParams);
                    }

                    adParam.putParam(StringDecryptor.decodeString(new byte[]{}, 120), width + "");
                    adParam.putParam(StringDecryptor.decodeString(new byte[]{}, 23), height + "");
                    adParam.putParam(StringDecoder.decode(new byte[]{}, 93), marginX+"");
                    adParam.putParam(StringDecryptor.decodeString(new byte[]{}, 191), marginY + "");

                    if (TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 107))
                            || TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 91))) {
                        int padding2 = DensityUtils.dpToPx(getContext(), 5);
                        contentLayout.setPadding(padding2, padding2, padding2, padding2);
                        contentLayout.setBackgroundResource(R.drawable.banner_border_bg);
                        closeButton2.setVisibility(VISIBLE);
                    }
                    ViewGroup.LayoutParams lps = adView.getLayoutParams();
                    if (!OrientationUtil.isPortrait(SdkCore.getInstance().getTopActivity())) {
                        lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        adView.setAspectRatio(1f);
                        adView.setMeasureMode(0);
                    }else{
                        lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    adView.setLayoutParams(lps);
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public int topMargin;
                        public int leftMargin;
                        public int lastHeight = 0;
                        public int lastWidth = 0;
                        @Override
                        public void onGlobalLayout() {
                            if(lastHeight == getHeight() && lastWidth == getWidth()){
                                return;
                            }

                            int viewWidth = getWidth();
                            int viewHeight = getHeight();
                            int width2 = weightedWidth;
                            int height2 = weightedHeight;
                            lastHeight = viewHeight;
                            lastWidth = viewWidth;

                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 192), StringDecryptor.decodeString(new byte[]{}, 238) + adParam.getLayoutType()+this);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 158), StringDecryptor.decodeString(new byte[]{}, 204) + screenWidth);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 26), StringDecryptor.decodeString(new byte[]{}, 27) + screenHeight);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 205), StringDecryptor.decodeString(new byte[]{}, 196) +  width2);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 158), StringDecryptor.decodeString(new byte[]{}, 135) + height2);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 64) + viewWidth);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 173), StringDecryptor.decodeString(new byte[]{}, 121) + viewHeight);

                            if (width2 == -1 && height2 == -1) {
                                if (StringDecryptor.decodeString(new byte[]{}, 240).equals(adParam.getLayoutType())) {
                                    if(screenHeight>screenWidth){
                                        height2 = 20;
                                        width2 = 50;
                                    }else{
                                        height2 = 50;
                                        width2 = 20;
                                    }
                                    topMargin = (int) (height2 * heightPercent) - viewHeight/2;
                                    leftMargin = (int) (width2 * widthPercent) - viewWidth/2;

                                } else if (StringDecoder.decode(new byte[]{}, 69).equals(adParam.getLayoutType())) {
                                    if(screenHeight>screenWidth){
                                        height2 = 80;
                                        width2 = 50;
                                    }else{
                                        height2 = 50;
                                        width2 = 80;
                                    }
                                    topMargin = (int) (height2 * heightPercent) - viewHeight/2;
                                    leftMargin = (int) (width2 * widthPercent) - viewWidth/2;

                                } else if (adParam.getLayoutType().equals(StringDecryptor.decodeString(new byte[]{}, 64))) {
                                    height2 = width2 = 50;
                                    topMargin = (int) (height2 * heightPercent) - viewHeight/2;
                                    leftMargin = (int) (width2 * widthPercent) - viewWidth/2;
                                } else {
                                    topMargin = marginY;
                                    leftMargin = marginX;
                                }
                            } else {
                                if (height2 == -1) {
                                    height2 = 50;
                                }
                                height2 = 100 - height2;
                                topMargin = (int) (height2 * heightPercent) - viewHeight/2;

                                if (width2 == -1) {
                                    width2 = 50;
                                }
                                leftMargin = (int) (width2 * widthPercent) - viewWidth/2;
                            }

                            ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
                            if(layoutParams2 instanceof FrameLayout.LayoutParams){
                                FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams)layoutParams2;
                                flayoutParams.topMargin = topMargin;
                                flayoutParams.leftMargin = leftMargin;
                            }

                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 51) + width2);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 67), StringDecryptor.decodeString(new byte[]{}, 112) + height2);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 89) + leftMargin);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 72), StringDecryptor.decodeString(new byte[]{}, 57) + topMargin);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 75), StringDecryptor.decodeString(new byte[]{}, 193) + layoutParams2.width);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 251), StringDecryptor.decodeString(new byte[]{}, 149) + layoutParams2.height);
                            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 124), StringDecryptor.decodeString(new byte[]{}, 69) + viewWidth);
                            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 75), StringDecryptor.decodeString(new byte[]{}, 18) + viewHeight);

                            setLayoutParams(layoutParams2);
                        }
                    });
                    break;
            }

             setLayoutParams(layoutParams);
        } catch (Exception e) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 235), "", "");
            DebugLog.debugException(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 249) + adParam.getAppVersion() + StringDecoder.decode(new byte[]{}, 96), e);
            return false;
        }
        return true;
    }

    @Override
    public String getRenderType() {
        return adParam.getAdType();
    }

    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        if(closeButton3 != null) {
            closeButton3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 27));
                    return true;
                }
            });
        }

        if(closeButton5 != null) {
            closeButton5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 106));
                    destroy();
                }
            });
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void attachView(final View view){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(view, layoutParams);
        ViewWidthTracker.observeViewWidth(view);
    }

    @Override
    public void onClick() {
        super.onClick();
        String networkType = "";
        if(!TextUtils.isEmpty(adParam.getAdPlatform())) {
            networkType = adParam.getAdPlatform().toLowerCase();
        }
        if(TextUtils.equals(networkType, StringDecoder.decode(new byte[]{}, 169))){
            if(StringDecoder.decode(new byte[]{}, 245).equals(adType)){
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 34));
                resizeContent(20);
            }
        }
    }

    @Override
    public void applyBigBitmap(final Bitmap logoBitmap){
        ImageView logo = new ImageView(getContext());
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logo.setImageBitmap(logoBitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(logo, layoutParams);
    }

    public Pair<Integer, Integer> parseAdConfig(String config) {
        try {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 0), StringDecryptor.decodeString(new byte[]{}, 124) + config);
            JSONObject jsonObject = new JSONObject(config);
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 156), StringDecryptor.decodeString(new byte[]{}, 200) + jsonObject);
            JSONArray weightArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 81));
            JSONArray weightsArray = jsonObject.optJSONArray(StringDecryptor.decodeString(new byte[]{}, 35));

            if (weightsArray.length() != weightArray.length()) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 241));
            }

            if (weightArray.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (weightArray.length() == 1) {
                JSONObject item = weightArray.getJSONObject(0);
                int width = item.optInt(StringDecoder.decode(new byte[]{}, 221), -1);
                int height = item.optInt(StringDecryptor.decodeString(new byte[]{}, 19), -1);
                return new Pair<>(width, height);
            } else {
                int totalWeight = 0;
                for (int i = 0; i < weightsArray.length(); i++) {
                    totalWeight += weightsArray.getInt(i);
                }

                int randomValue = new Random().nextInt(totalWeight);
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 20), StringDecryptor.decodeString(new byte[]{}, 227) + totalWeight);
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 69) + randomValue);

                int cumulativeWeight = 0;
                for (int i = 0; i < weightsArray.length(); i++) {
                    cumulativeWeight += weightsArray.getInt(i);
                    if (randomValue < cumulativeWeight) {
                        JSONObject selectedItem = weightArray.getJSONObject(i);
                        int width = selectedItem.optInt(StringDecryptor.decodeString(new byte[]{}, 186), -1);
                        int height = selectedItem.optInt(StringDecoder.decode(new byte[]{}, 194), -1);
                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 63), StringDecryptor.decodeString(new byte[]{}, 68) + width);
                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 207) + height);
                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 171) + i);
                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 110), StringDecryptor.decodeString(new byte[]{}, 132) + weightsArray.getInt(i));
                        return new Pair<>(width, height);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.debugException(StringDecryptor.decodeString(new byte[]{}, 223), StringDecryptor.decodeString(new byte[]{}, 169) + ex.getMessage(), ex);
        }

        return new Pair<>(-1, -1);
    }
}
