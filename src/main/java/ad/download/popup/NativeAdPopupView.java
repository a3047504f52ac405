/*
 * Builds and sizes a popup that shows one native ad. initView picks one of seven layouts from the
 * ad's style type, inflates it, fills title, description, button and icon from the ad data, and
 * registers the view ids with a NativeAdHolder builder. isReady reads size and position values
 * from the ad parameters, computes the popup's width, height and margins, tunes text and button
 * sizes per style, applies them and writes the results back into the parameters. attachView and
 * applyBigBitmap fill the media container with a third-party view or a bitmap over a background.
 * showAd reveals the close button at once, later or not at all, and destroy frees the bitmap this
 * view owns.
 */
package ad.download.popup;

import app.ui.toast.DensityUtils;
import sdk.ads.common.utils.display.ScreenUtils;
import app.asset.loader.DebugLog;
import app.asset.loader.Dimensions;
import image.loader.BitmapLoader;
import ad.control.AdHostCallback;
import app.bridge.stats.SdkCore;
import ad.view.NativeAdData;
import app.ad.core.view.AdConstants;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import sdk.ads.core.nativead.util.PositionParser;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

/**
 * Fields not declared here, such as adParam, adData, builder, childViews, logoBitmap and visible,
 * come from NativeAdView2 and are shared by the methods below.
 */
public class NativeAdPopupView extends NativeAdView2 {

  public TextView buttonView;
  public TextView titleView;
  public TextView privacyView;
  public TextView permissionView;
  public TextView introduceView;
  /**
   * Bitmap this view owns, set from a loaded media image or from the RGB_565 copy made in
   * applyBigBitmap, and recycled and cleared in destroy.
   */
  public Bitmap adBitmap;
  public ImageView iconView;
  public ImageView closeView;
  /**
   * Popup size and position in pixels, read from the ad parameters in isReady, adjusted there and
   * written back to the parameters at its end.
   */
  public int adWidth;
  public int adHeight;
  public int leftOffset;
  public int topOffset;
  public LinearLayout footerLayout;
  public TextView descView;
  public TextView appNameView;
  public TextView companyView;
  public TextView versionView;
  public ViewGroup rootView;
  public AspectRatioFrameLayout adContainer;
  /**
   * screenWidth and screenHeight come from the default display metrics in initView; layoutStyle is
   * the style type limited to 0 to 6 by initLayoutStyle, and layoutRes is the matching layout
   * resource.
   */
  public int screenWidth, screenHeight, layoutStyle, layoutRes;

  public NativeAdPopupView(@NonNull Context context, @NonNull NativeAdData adInfo) {
    super(context, adInfo);
  }

  @Override
  public void initView() {

    // Has to run before inflation because it sets layoutRes; an unknown style falls back to style
    // 0.
    initLayoutStyle();
    WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 235));
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    // Inflated with no parent, so the layout root's own layout params are not applied; the root is
    // added to this view with fresh params at the end of initView.
    rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
    // closeView and adContainer are used later without null checks, unlike the icon, title,
    // description and button views.
    closeView = rootView.findViewById(R.id.close_view);
    adContainer = rootView.findViewById(R.id.media_container);
    descView = rootView.findViewById(R.id.desc_text);
    buttonView = rootView.findViewById(R.id.action_button);
    iconView = rootView.findViewById(R.id.icon_image);
    titleView = rootView.findViewById(R.id.title_text);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    View clickArea = rootView.findViewById(R.id.click_area);
    // Runs after rootView exists because it looks up the app info views inside it; failures there
    // are caught and only logged.
    bindAdInfo();
    // The builder records which child ids hold media, ad choice, icon, title, description and call
    // to action; optional ids are registered only for views present in the chosen layout.
    builder = new NativeAdHolder.Builder(rootView);
    builder.setMediaId(R.id.media_container);
    builder.setAdChoiceId(R.id.footer_layout);

    if (iconView != null) {
      builder.setIconId(iconView.getId());
    }
    adContainer.setMeasureMode(1);
    childViews.add(clickArea);
    childViews.add(adContainer);
    // The icon is fetched only when the layout has an icon view and the ad supplies an icon URL;
    // until it arrives the icon view keeps what the layout gives it.
    if (iconView != null && !TextUtils.isEmpty(adData.getIconUrl())) {
      loadBigBitmap(adData.getIconUrl(), new BitmapLoader.LoadListener() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
          // Drops the result if the ad parameters are gone by the time the load finishes.
          if (adParam == null) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 30),
                StringDecryptor.decodeString(new byte[]{}, 85));
            return;
          }
          // Kept in the inherited logoBitmap field as well as shown in the icon view.
          logoBitmap = bitmap;
          iconView.setImageBitmap(logoBitmap);

        }

        // A failed icon load is ignored, leaving the icon view unchanged.
        @Override
        public void onLoadFailed(String url, String reason) {

        }
      });
    }
    // An empty title or button text falls back to a fixed default string, while an empty
    // description falls back to an empty string.
    String title = !TextUtils.isEmpty(adData.getTitle()) ?
        adData.getTitle() : StringDecryptor.decodeString(new byte[]{}, 103);
    String desc = !TextUtils.isEmpty(adData.getDesc()) ? adData.getDesc() : "";
    String buttonText = !TextUtils.isEmpty(adData.getButtonText()) ?
        adData.getButtonText() : StringDecoder.decode(new byte[]{}, 184);

    if (titleView != null) {
      titleView.setText(title);
      builder.setTitleId(titleView.getId());
    }
    // With an empty description the title is repeated in the description view; for example title
    // "X" and description "" show "X" in both.
    if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
      desc = !TextUtils.isEmpty(desc) ? desc : title;
      if (descView != null) {
        descView.setVisibility(VISIBLE);
        descView.setText(desc);
        builder.setDescId(descView.getId());
      }
    }

    if (buttonView != null) {
      childViews.add(buttonView);
      buttonView.setText(buttonText);
      builder.setCallToActionId(R.id.action_button);
    }
    // Invisible but still taking space until showAd decides when, or whether, to reveal it.
    closeView.setVisibility(INVISIBLE);
    setClickListeners();

    // The inflated root fills this view and is centered.
    FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    rootParams.gravity = Gravity.CENTER;
    addView(rootView, rootParams);
  }

  /**
   * Computes and applies the popup's size and position from string parameters. Any exception, such
   * as a missing or non-numeric parameter (Integer.parseInt throws NumberFormatException, null
   * included) or a view absent from the layout, lands in the catch, which reports an error and
   * returns false.
   */
  @Override
  public boolean isReady() {
    try {
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 66),
          StringDecoder.decode(new byte[]{}, 217) + adParam.getPlacementId());
      // DeviceUtil gives the screen size used for clamping and percentages, while the horizontal
      // recentering below uses screenWidth from initView's display metrics.
      Dimensions dimensions = DeviceUtil.getScreenSize(SdkCore.getInstance().getContext());
      int totalScreenWidth = dimensions.getWidth();
      int totalScreenHeight = dimensions.getHeight();
      float XpercentWidth, YpercentHeight;

      int width = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 60)));
      int height = Integer.parseInt(adParam.getParam(StringDecryptor.decodeString(new byte[]{}, 144)));
      boolean isLandscape = false;
      // A zero width or height parameter records the orientation; isLandscape stays false
      // otherwise and is read again only when adWidth is zero.
      if (width == 0 || height == 0) {
        isLandscape = ScreenUtils.isLandscape(SdkCore.getInstance().getContext());
        if (isLandscape) {
          width = totalScreenWidth;
          height = LayoutParams.WRAP_CONTENT;
        } else {
          width = LayoutParams.WRAP_CONTENT;
          height = totalScreenHeight;
        }
      }
      // Parsed into a pair used as horizontal and vertical screen percentages; -1, the value of
      // MATCH_PARENT, is handled specially by the layout listener below.
      Pair<Integer, Integer> positionPercent = PositionParser.parse(adParam.getParam(StringDecryptor.decodeString(new byte[]{}, 0)));
      int percentX = positionPercent.first;
      int percentY = positionPercent.second;

      // One percent of the screen in pixels; for example a 1080 px width gives 10.8 and a 1920 px
      // height gives 19.2.
      XpercentWidth = totalScreenWidth / 100.0f;
      YpercentHeight = totalScreenHeight / 100.0f;
      Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 51)));
      Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 24)));
      adWidth = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 199)));
      leftOffset = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 224)));
      topOffset = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 190)));

      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 215),
          StringDecryptor.decodeString(new byte[]{}, 26) + adParam.getPlacementId());
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 193),
          StringDecoder.decode(new byte[]{}, 234) + totalScreenWidth);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 234),
          StringDecryptor.decodeString(new byte[]{}, 242) + totalScreenHeight);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 157),
          StringDecryptor.decodeString(new byte[]{}, 139) + width);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 26),
          StringDecryptor.decodeString(new byte[]{}, 149) + height);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 75),
          StringDecryptor.decodeString(new byte[]{}, 188) + percentX);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 40),
          StringDecoder.decode(new byte[]{}, 17) + percentY);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 50),
          StringDecryptor.decodeString(new byte[]{}, 58) + screenWidth);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 79),
          StringDecoder.decode(new byte[]{}, 121) + screenHeight);
      // If the square popup would run past the bottom, it shrinks to fit and is recentered
      // horizontally. For example, with height 1920, topOffset 600 and adWidth 1500, 2100 > 1920,
      // so adWidth becomes 1320 and leftOffset is (1080 - 1320) / 2 = -120.
      if (adWidth + topOffset > totalScreenHeight) {
        adWidth = totalScreenHeight - topOffset;
        leftOffset = (screenWidth - adWidth) / 2;
      } else if (topOffset > totalScreenHeight) {
        adParam.reportError(StringDecoder.decode(new byte[]{}, 26),
            StringDecryptor.decodeString(new byte[]{}, 159), "", "");
        visible = false;
        return false;
      }
      // The popup is square from here on, apart from style 3, which recomputes adHeight, and style
      // 1, which takes the display size.
      adHeight = adWidth;
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 84),
          StringDecryptor.decodeString(new byte[]{}, 143) + topOffset);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 147),
          StringDecryptor.decodeString(new byte[]{}, 24) + leftOffset);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 125),
          StringDecoder.decode(new byte[]{}, 90) + adWidth);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 246),
          StringDecoder.decode(new byte[]{}, 89) + adHeight);
      FrameLayout.LayoutParams params = null;
      // With a configured width the popup is a fixed square. With zero it becomes a square of the
      // screen width in landscape or of the screen height otherwise (for example 1920 x 1080
      // landscape gives 1920 x 1920), and a layout listener then places it by percentages.
      if (adWidth != 0 && adHeight != 0) {
        params = new FrameLayout.LayoutParams(adWidth, adHeight);
      } else {
        if (isLandscape) {
          params = new FrameLayout.LayoutParams(totalScreenWidth, totalScreenWidth);
        } else {
          params = new FrameLayout.LayoutParams(totalScreenHeight, totalScreenHeight);

        }
        // Positions the popup by screen percentages once its measured size is known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          private int marginTop, marginLeft;

          @Override
          public void onGlobalLayout() {

            // Skips layout passes at an unchanged size; without this check, the setLayoutParams
            // call at the end would keep re-triggering this listener.
            if (lastHeight == getHeight() && lastWidth == getWidth()) {
              return;
            }
            int finalYpercent = percentY;
            int finalXpercent = percentX;
            lastHeight = NativeAdPopupView.this.getHeight();
            lastWidth = NativeAdPopupView.this.getWidth();
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 94),
                StringDecoder.decode(new byte[]{}, 242) + adParam.getPositionType() + this);
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 87),
                StringDecoder.decode(new byte[]{}, 130) + totalScreenWidth);
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 6),
                StringDecoder.decode(new byte[]{}, 0) + totalScreenHeight);
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 172),
                StringDecoder.decode(new byte[]{}, 252) + finalXpercent);
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 89) + finalYpercent);
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 175),
                StringDecryptor.decodeString(new byte[]{}, 175) + lastWidth);
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 65),
                StringDecoder.decode(new byte[]{}, 207) + lastHeight);
            // When both percentages are -1, placement comes from the position type. Portrait puts
            // the centre at 50% across and 20% down for the first type, or 50% and 80% for the
            // second; landscape swaps the two values. For example, on 1080 x 1920 with a 400 x 300
            // popup and the first type, marginTop is 20*19.2 - 150 = 234 and marginLeft is 50*10.8
            // - 200 = 340. A type matching neither leaves the margins at their previous values,
            // which start at 0.
            if (finalYpercent == LayoutParams.MATCH_PARENT && finalXpercent == LayoutParams.MATCH_PARENT) {
              if (StringDecoder.decode(new byte[]{}, 137).equals(adParam.getPositionType())) {
                int finalXpercent0 = totalScreenHeight > totalScreenWidth ? 50 : 20;
                int finalYpercent0 = totalScreenHeight > totalScreenWidth ? 20 : 50;
                marginTop = (int) (finalYpercent0 * YpercentHeight) - lastHeight / 2;
                marginLeft = (int) (finalXpercent0 * XpercentWidth) - lastWidth / 2;
              } else if (StringDecoder.decode(new byte[]{}, 12).equals(adParam.getPositionType())) {
                int finalXpercent0 = totalScreenHeight > totalScreenWidth ? 50 : 80;
                int finalYpercent0 = totalScreenHeight > totalScreenWidth ? 80 : 50;
                marginTop = (int) (finalYpercent0 * YpercentHeight) - lastHeight / 2;
                marginLeft = (int) (finalXpercent0 * XpercentWidth) - lastWidth / 2;
              }
            } else {
              // Otherwise the popup is centred on the given point, with Y counted up from the
              // bottom and -1 read as 50. For example, x 30 and y 25 on 1080 x 1920 with a 400 x
              // 300 popup give marginTop (100 - 25) * 19.2 - 150 = 1290 and marginLeft 30 * 10.8 -
              // 200 = 124.
              marginTop = (int) ((100 - (finalYpercent == -1 ? 50 : finalYpercent)) * YpercentHeight) - lastHeight / 2;
              marginLeft = (int) ((finalXpercent == -1 ? 50 : finalXpercent) * XpercentWidth) - lastWidth / 2;
            }
            // Margins are written only when the parent uses FrameLayout params; the params are set
            // again either way, which requests a new layout.
            ViewGroup.LayoutParams params2 = getLayoutParams();
            if (params2 instanceof FrameLayout.LayoutParams) {
              FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) params2;
              params3.topMargin = marginTop;
              params3.leftMargin = marginLeft;
            }
            setLayoutParams(params2);

          }

          private int lastHeight = 0, lastWidth = 0;
        });
      }
      params.topMargin = topOffset;
      params.leftMargin = leftOffset;
      // Styles 4 to 6 derive the button size from the popup size, then scale all text from the
      // button height.
      if (layoutStyle > 3 && layoutStyle < 7) {
        ViewGroup.LayoutParams buttonParams = buttonView.getLayoutParams();
        int w = buttonParams.width;
        int h = buttonParams.height;
        switch (layoutStyle) {
          case 4: {
            // Button width is 3/7 of the popup and its height 4/9 of that width; for example
            // adWidth 700 gives 300 x 133.
            w = adWidth * 3 / 7;
            h = w * 4 / 9;
          }
          break;
          case 5: {
            // Style 5 keeps the layout's button width and limits the height to a sixth of the
            // popup; for example 720 gives 120.
            h = adHeight / 6;
          }
          break;

          case 6: {
            try {
              // Pushes the media container down by a twentieth of the popup height; a cast failure
              // here is caught, and the button sizing still runs.
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
              layoutParams.topMargin = adHeight / 20;
              adContainer.setLayoutParams(layoutParams);
            } catch (Exception e) {
              e.printStackTrace();
            }
            w = adWidth * 3 / 7;
            h = w * 4 / 9;
          }
          break;
        }
        // The height can only be lowered from the layout's value, while the width is replaced
        // outright.
        if (buttonParams.height > h) {
          buttonParams.height = h;
        }
        buttonParams.width = w;
        // Text size is the scaled value for two fifths of the button height; for example height
        // 133 passes 53 to toScaledPx. The button caps the result at 18, the description takes it
        // uncapped, and the title gets 5 more, all in setTextSize's default sp unit.
        float buttonHeightTextSize = DensityUtils.toScaledPx(getContext(), buttonParams.height * 2 / 5);
        buttonView.setTextSize(buttonHeightTextSize > 18 ? 18 : buttonHeightTextSize);
        buttonView.setLayoutParams(buttonParams);
        descView.setTextSize(buttonHeightTextSize);
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText != null) {
          titleText.setTextSize(buttonHeightTextSize + 5);
        }
      } else {
        switch (layoutStyle) {

          case 1: {
            // Style 1 fills the parent with no margins, reports the display size as the ad size
            // and gives the media container a 16:9 ratio.
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            params.leftMargin = 0;
            adWidth = screenWidth;
            adHeight = screenHeight;
            leftOffset = 0;
            topOffset = 0;
            adContainer.setAspectRatio(16 / 9.f);

          }
          break;
          // Style 2 keeps the size computed above unchanged.
          case 2:
            break;
          case 3: {
            // Style 3 is 4:3 based on the params width; for example 720 gives height 540. Text
            // sizes are in pixels scaled from a 720-wide design, so the title is 40 px and the
            // description 33 px at 720.
            params.height = adHeight = params.width * 3 / 4;
            if (titleView != null) {
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
            }
            if (descView != null) {
              descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
            }
            if (buttonView != null) {
              ViewGroup.LayoutParams buttonParams2 = buttonView.getLayoutParams();
              // The button is half the popup wide and 110/598 of it high; for example 720 gives
              // 360 x 132, with text at four tenths of the scaled height.
              buttonParams2.width = adWidth / 2;
              buttonParams2.height = adWidth * 110 / 598;
              buttonView.setTextSize(DensityUtils.toScaledPx(this.getContext(), adWidth * 110f / 598f) * 4 / 10);
              buttonView.setLayoutParams(buttonParams2);
            }
            ImageView gifBorder = rootView.findViewById(R.id.gif_border);
            // Glide loads the animated border drawable into the layout's gif_border view.
            Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifBorder);

          }
          break;
          case 0: {
            // Style 0 uses the same 720-wide pixel scaling with a smaller title, and the icon
            // becomes a square of adWidth * 54 / 720, for example 54 px at 720.
            if (titleView != null) {
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
            }
            if (descView != null) {
              descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
            }
            if (iconView != null) {
              ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
              iconParams.width = iconParams.height = adWidth * 18 * 3 / 720;
              iconView.setLayoutParams(iconParams);
            }
            if (buttonView != null) {
              ViewGroup.LayoutParams buttonParams = buttonView.getLayoutParams();
              buttonParams.width = adWidth / 2;
              buttonParams.height = adWidth * 110 / 598;
              buttonView.setTextSize(DensityUtils.toScaledPx(this.getContext(), adWidth * 110f / 598f) * 4 / 10);
              buttonView.setLayoutParams(buttonParams);
            }
            ImageView gifBorder2 = rootView.findViewById(R.id.gif_border);
            Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifBorder2);
          }
          break;
        }
      }
      // Set again because style 1 zeroed both the offsets and the margins set before the switch.
      params.topMargin = topOffset;
      params.leftMargin = leftOffset;

      setLayoutParams(params);
      // The final size and offsets are stored back into the ad parameters as decimal strings.
      adParam.putParam(StringDecoder.decode(new byte[]{}, 128), "" + adWidth);
      adParam.putParam(StringDecoder.decode(new byte[]{}, 86), "" + adHeight);
      adParam.putParam(StringDecoder.decode(new byte[]{}, 19), "" + leftOffset);
      adParam.putParam(StringDecryptor.decodeString(new byte[]{}, 147), "" + topOffset);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 46),
          StringDecryptor.decodeString(new byte[]{}, 202) + leftOffset);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 64),
          StringDecoder.decode(new byte[]{}, 107) + topOffset);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 223),
          StringDecoder.decode(new byte[]{}, 45) + adWidth);
      DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 201),
          StringDecryptor.decodeString(new byte[]{}, 145) + adHeight);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 73),
          StringDecryptor.decodeString(new byte[]{}, 8) + params.width);
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 220),
          StringDecoder.decode(new byte[]{}, 129) + params.height);
      return true;
    } catch (Exception e) {
      adParam.reportError(StringDecryptor.decodeString(new byte[]{}, 232),
          StringDecoder.decode(new byte[]{}, 28), "", "");
      DebugLog.debugException(StringDecryptor.decodeString(new byte[]{}, 179),
          StringDecryptor.decodeString(new byte[]{}, 235) + adParam.getPlacementId() + StringDecoder.decode(new byte[]{}, 94), e);
      return false;
    }
  }

  @Override
  public String getRenderType() {
    return StringDecryptor.decodeString(new byte[]{}, 73);
  }

  /**
   * Needs closeView, so it runs from initView after the inflated views are looked up; the download
   * button is bound only when the layout has one.
   */
  public final void setClickListeners() {
    // Consumes clicks on the popup itself.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    });
    // Closing goes through the overridden destroy below.
    closeView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        destroy();
      }
    });
    if (buttonView != null) {
      bindDownloadButton(buttonView);
    }
  }

  @Override
  public void destroy() {
    DebugLog.debug(StringDecoder.decode(new byte[]{}, 118),
        StringDecoder.decode(new byte[]{}, 47) + adParam.getPlacementId());
    super.destroy();
    if (adBitmap != null && !adBitmap.isRecycled()) {
      adBitmap.recycle();
      adBitmap = null;
    }
  }

  @Override
  public void attachView(View thirdAdView) {
    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    adParams.gravity = Gravity.CENTER;

    // The background comes from the ad's big bitmap, or from its image URL when that bitmap is
    // null.
    setupBackground(adContainer, adData.getBigBitmap());
    adContainer.addView(thirdAdView, adParams);
    addSourceAndLogo(footerLayout);
  }

  @Override
  public void showAd(AdHostCallback adView, final String type) {
    super.showAd(adView, type);
    try {

      ArrayMap<String, String> ads = adParam.getExtras();
      boolean closeHidden = false;
      if (ads != null && ads.size() > 0) {
        closeHidden = TextUtils.equals(ads.get(StringDecryptor.decodeString(new byte[]{}, 164)),
            StringDecryptor.decodeString(new byte[]{}, 121));
      }

      DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 84),
          StringDecryptor.decodeString(new byte[]{}, 225) + closeHidden);

      if (!closeHidden) {
        int time = getSortWeight(adParam);
        if (time > 0) {
          // new Handler() binds to the calling thread's Looper, so the delayed reveal runs on that
          // thread; without a Looper it throws, and the catch leaves the close button invisible.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {

              closeView.setVisibility(VISIBLE);
            }
          }, time);
        } else {
          closeView.setVisibility(VISIBLE);

        }
      } else {
        closeView.setVisibility(GONE);
      }

    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * Fills the app information block, meaning name, company, version and the privacy, permission
   * and introduce links, only when the ad has a name. A layout missing any of those views throws,
   * which is caught and logged.
   */
  public final void bindAdInfo() {
    try {
      String appName = adData.getAdName();
      if (!TextUtils.isEmpty(appName)) {
        RelativeLayout appInfoLayout = rootView.findViewById(R.id.app_info_layout);
        appNameView = rootView.findViewById(R.id.ad_app_name);
        companyView = rootView.findViewById(R.id.ad_company);
        versionView = rootView.findViewById(R.id.ad_app_version);
        privacyView = rootView.findViewById(R.id.ad_privacy);
        permissionView = rootView.findViewById(R.id.ad_permission);
        introduceView = rootView.findViewById(R.id.ad_introduce);
        appInfoLayout.setVisibility(VISIBLE);
        String company = adData.getAdCompany();
        String version = adData.getAdVersion();
        appNameView.setText(appName);
        companyView.setText(company);
        versionView.setText(version);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 104),
            StringDecoder.decode(new byte[]{}, 238) + appName +
                StringDecoder.decode(new byte[]{}, 69) + company +
                StringDecryptor.decodeString(new byte[]{}, 251) + version);
        privacyView.setText(StringDecryptor.decodeString(new byte[]{}, 255));
        // Each link forwards its click to the ad data with the matching compliance click type.
        privacyView.setOnClickListener(view -> onPrivacyClick(view));
        permissionView.setText(StringDecoder.decode(new byte[]{}, 179));
        permissionView.setOnClickListener(view -> onPermissionClick(view));
        introduceView.setText(StringDecryptor.decodeString(new byte[]{}, 85));
        introduceView.setOnClickListener(view -> onIntroduceClick(view));
      } else {
        DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 119),
            StringDecryptor.decodeString(new byte[]{}, 53));
      }

    } catch (Throwable e) {
      e.printStackTrace();
      DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 3),
          StringDecoder.decode(new byte[]{}, 27) + e);
    }
  }

  private void onPrivacyClick(View view) {
    adData.onViewClick(AdConstants.Compliance.ClickType.PRIVACY, view);
  }

  private void onPermissionClick(View view) {
    adData.onViewClick(AdConstants.Compliance.ClickType.PERMISSION, view);
  }

  private void onIntroduceClick(View view) {
    adData.onViewClick(AdConstants.Compliance.ClickType.INTRODUCE, view);
  }

  /**
   * Fills the container with a picture and a mask drawn above it. With a bitmap, the picture is
   * shown center-cropped. Without one, an empty image view and the mask are added at once and the
   * image URL loads asynchronously, ending in either the loaded bitmap or a solid color. With
   * neither a bitmap nor a URL, only a solid color is set.
   */
  public final void setupBackground(final AspectRatioFrameLayout layout, Bitmap bitmap) {

    if (bitmap != null) {
      bitmap.getWidth();
      bitmap.getHeight();
      ImageView background = createImageView(getContext(), bitmap);
      background.setScaleType(ImageView.ScaleType.CENTER_CROP);
      FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT);
      layout.addView(background, backgroundParams);

      // Added after the picture so the mask image draws over it.
      ImageView blurImage = new ImageView(getContext());
      blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
      blurImage.setImageResource(R.drawable.image_mask);
      FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT);
      layout.addView(blurImage, blurParams);
    } else {
      String url = getImageUrl();
      if (!TextUtils.isEmpty(url)) {
        final ImageView adImage = createImageView(getContext(), null);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        layout.addView(adImage, imageParams);

        ImageView blurImage = new ImageView(getContext());
        blurImage.setScaleType(ImageView.ScaleType.FIT_XY);
        blurImage.setImageResource(R.drawable.image_mask);
        FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        layout.addView(blurImage, blurParams);

        loadBigBitmap(url, new BitmapLoader.LoadListener() {
          @Override
          public void onBitmapLoaded(String url, Bitmap bitmap) {
            if (adParam == null) {
              DebugLog.debug(StringDecoder.decode(new byte[]{}, 1),
                  StringDecoder.decode(new byte[]{}, 213));
              return;
            }
            // A null bitmap is treated like a failure and falls back to a solid background.
            if (bitmap == null) {
              DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 12),
                  StringDecryptor.decodeString(new byte[]{}, 218));
              layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 9)));
              return;
            }
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 194),
                StringDecoder.decode(new byte[]{}, 228));
            // Becomes the owned bitmap that destroy recycles.
            adBitmap = bitmap;
            adImage.setImageBitmap(adBitmap);
          }

          @Override
          public void onLoadFailed(String url, String reason) {
            if (adParam == null) {
              DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 131),
                  StringDecoder.decode(new byte[]{}, 165));
              return;
            }
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 206),
                StringDecoder.decode(new byte[]{}, 120) + reason);
            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 114)));
          }
        });
      } else {
        layout.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 63)));
      }
    }
    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 95),
        StringDecoder.decode(new byte[]{}, 35));
  }

  /**
   * Maps the ad's style type to one of seven layouts; any other value is replaced by 0, so later
   * switches see only 0 to 6.
   */
  public final void initLayoutStyle() {
    layoutStyle = adParam.getStyleType();

    switch (layoutStyle) {
      case 0:
        layoutRes = R.layout.native_popup_style_0;
        break;
      case 1:
        layoutRes = R.layout.native_popup_style_1;
        break;
      case 2:
        layoutRes = R.layout.native_popup_style_2;
        break;
      case 3:
        layoutRes = R.layout.native_popup_style_3;
        break;
      case 4:
        layoutRes = R.layout.native_popup_style_4;
        break;
      case 5:
        layoutRes = R.layout.native_popup_style_5;
        break;
      case 6:
        layoutRes = R.layout.native_popup_style_6;
        break;
      default:
        layoutStyle = 0;
        layoutRes = R.layout.native_popup_style_0;
        break;
    }
  }

  @Override
  public void applyBigBitmap(Bitmap logoBitmap) {
    ImageView logoView = new ImageView(getContext());
    logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    logoView.setImageBitmap(logoBitmap);
    logoView.setId(R.id.logo_image);
    int logow = logoBitmap.getWidth();
    int logoh = logoBitmap.getHeight();
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    iconParams.gravity = Gravity.CENTER;
    if (logow < 150 || logoh < 150) {
      iconParams.width = logow;
      iconParams.height = logoh;
    }
    DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 6),
        StringDecoder.decode(new byte[]{}, 240) + layoutStyle +
            StringDecoder.decode(new byte[]{}, 114) + adContainer.getAspectRatio());
    // The mutable RGB_565 copy is owned by this view and recycled in destroy, while the caller's
    // bitmap is not recycled here.
    adBitmap = logoBitmap.copy(Bitmap.Config.RGB_565, true);

    setupBackground(adContainer, adBitmap);
    // Added after the background so the logo draws above both the copy and its mask.
    adContainer.addView(logoView, iconParams);
    addSourceAndLogo(footerLayout);

  }
}
