/*
 * Wraps a feed ad from the Ks SDK as a native express ad. A load starts either from loadAd without
 * a bid response or from onAdLoaded with one, and both go through loadFeedAd. That method queues
 * an asynchronous SDK load whose callback keeps the first usable ad in feedAd and reports the
 * outcome through handleResult and AdReportUtil. createView must run after a successful load: it
 * applies a video play config, installs the interaction listener and builds expressView. The
 * listener then forwards show, click and close to adListener, reporting each with the shared
 * trackInfo and isBidding state.
 */
package com.vivo.mobilead.unified.express;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.express.FeedExpressView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

public class KsFeedNativeAd extends com.vivo.mobilead.unified.nativead.BaseNativeExpressAd {
   private KsFeedAd feedAd;
   /**
    * Attached only in createView, so these callbacks fire only for an ad that has a view. Show and
    * click reach adListener only when expressView is set, while dislike forwards even a null view.
    */
   private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
      @Override
      public void onAdClicked() {
         if(KsFeedNativeAd.this.adListener != null && KsFeedNativeAd.this.expressView != null) {
            KsFeedNativeAd.this.adListener.onAdClick(KsFeedNativeAd.this.expressView);
         }

         AdReportUtil.reportClick(StringDecoder.decode(new byte[]{}, 217), String.valueOf(AdSdkConstants.KS_SDK), KsFeedNativeAd.this.trackInfo.token, KsFeedNativeAd.this.trackInfo.requestId, KsFeedNativeAd.this.trackInfo.positionId, 0, false, KsFeedNativeAd.this.isBidding);
         AdReportUtil.reportEvent(KsFeedNativeAd.this.adModel, AdEventType.CLICK, null);
      }

      @Override
      public void onAdShow() {
         if(KsFeedNativeAd.this.adListener != null && KsFeedNativeAd.this.expressView != null) {
            KsFeedNativeAd.this.adListener.onAdShow(KsFeedNativeAd.this.expressView);
         }

         // The show latency is measured from the inherited startTime, so it is only meaningful if
         // that field was set when the load began.
         long elapsed = System.currentTimeMillis() - KsFeedNativeAd.this.startTime;
         AdReportUtil.reportShow(StringDecryptor.decodeString(new byte[]{}, 84), String.valueOf(AdSdkConstants.KS_SDK), KsFeedNativeAd.this.trackInfo.token, KsFeedNativeAd.this.trackInfo.requestId, KsFeedNativeAd.this.trackInfo.positionId, elapsed, 0, KsFeedNativeAd.this.isBidding);
         AdReportUtil.reportEvent(KsFeedNativeAd.this.adModel, AdEventType.SHOW, null);
      }

      @Override
      public void onDislikeClicked() {
         if(KsFeedNativeAd.this.adListener != null) {
            KsFeedNativeAd.this.adListener.onAdClose(KsFeedNativeAd.this.expressView);
         }

      }

      @Override
      public void onDownloadTipsDialogDismiss() {
      }

      @Override
      public void onDownloadTipsDialogShow() {
      }
   };

   public KsFeedNativeAd(Context context, AdParams params) {
      super(context, params);
   }

   public void loadFeedAd(String bidResponse) {
      // If any precondition fails, control skips this block and reaches the 402130 failure at the
      // end of the method without contacting the SDK.
      if(AdCheckUtil.isAvailable() && this.context != null && this.adParams != null && !TextUtils.isEmpty(this.adParams.getPositionId())) {
         String reportPositionId;
         String reportRequestId;
         try {
            // A position id that is not numeric, such as "abc", makes Long.parseLong throw. The
            // catch below turns that into a 402130 result and skips the request report.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.adParams.getPositionId()));
            // The bid response is attached only when it is non-empty, so loadAd's null gives a
            // plain, non-bidding request.
            if(!TextUtils.isEmpty(bidResponse)) {
               builder.setBidResponseV2(bidResponse);
            }

            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
               @Override
               public void onError(int code, String msg) {
                  // The SDK code is passed through MessageTable.toPrefixedCode68 for the listener
                  // result, while the report below keeps the raw code.
                  KsFeedNativeAd.this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setCode(MessageTable.toPrefixedCode68(code)).setMessage(msg).setSuccess(false));
                  AdReportUtil.reportResult(KsFeedNativeAd.this.trackInfo.positionId, KsFeedNativeAd.this.trackInfo.requestId, StringDecoder.decode(new byte[]{}, 68), KsFeedNativeAd.this.trackInfo.token, 0, 1, 2, code, msg, AdSdkConstants.KS_SDK.intValue(), KsFeedNativeAd.this.isBidding);
               }

               @Override
               public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                  // Success needs a non-empty list, a non-null first element and a non-null feed
                  // view from it. Only the first ad is kept and any others are ignored.
                  if(list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(KsFeedNativeAd.this.context) != null) {
                     KsFeedNativeAd.this.feedAd = list.get(0);
                     KsFeedNativeAd.this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setSuccess(true));
                     AdReportUtil.reportResult(KsFeedNativeAd.this.trackInfo.positionId, KsFeedNativeAd.this.trackInfo.requestId, StringDecryptor.decodeString(new byte[]{}, 7), KsFeedNativeAd.this.trackInfo.token, 0, 1, 1, -10000, "", AdSdkConstants.KS_SDK.intValue(), KsFeedNativeAd.this.isBidding);
                  } else {
                     // An empty list or an ad without a view is treated as a load failure with
                     // code 402130.
                     KsFeedNativeAd.this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setCode(402130).setMessage(StringDecryptor.decodeString(new byte[]{}, 201)).setSuccess(false));
                     AdReportUtil.reportResult(KsFeedNativeAd.this.trackInfo.positionId, KsFeedNativeAd.this.trackInfo.requestId, StringDecoder.decode(new byte[]{}, 107), KsFeedNativeAd.this.trackInfo.token, 0, 1, 2, 402130, StringDecryptor.decodeString(new byte[]{}, 127), AdSdkConstants.KS_SDK.intValue(), KsFeedNativeAd.this.isBidding);
                  }

               }
            });
            // These values are read only after the load call returns without throwing, so the
            // request report below is sent only for a load that was actually issued.
            reportPositionId = this.trackInfo.positionId;
            reportRequestId = this.trackInfo.requestId;
         } catch (Exception e) {
            this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setCode(402130).setMessage(StringDecoder.decode(new byte[]{}, 234)).setSuccess(false));
            return;
         }

         String reportType = StringDecryptor.decodeString(new byte[]{}, 18);
         try {
            AdReportUtil.reportRequest(reportPositionId, reportRequestId, reportType, 1, 0, 1, AdSdkConstants.KS_SDK.intValue(), 1, this.isBidding);
         } catch (Exception e) {
            this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setCode(402130).setMessage(StringDecoder.decode(new byte[]{}, 234)).setSuccess(false));
         }
         // Returning here keeps a successful request from falling through to the precondition
         // failure below.
         return;
      }

      this.handleResult((new AdErrorInfo()).setSdkType(AdSdkConstants.KS_SDK).setCode(402130).setMessage(StringDecryptor.decodeString(new byte[]{}, 77)).setSuccess(false));
   }

   @Override
   public void createView() {
      // Without a loaded ad this does nothing and expressView keeps its earlier value.
      if(this.feedAd != null) {
         View feedView = this.feedAd.getFeedView(this.context);
         if(feedView != null) {
            // For policy 0, autoplay follows the network type and is on only when it equals 100.
            // Policy 1 always autoplays, and any other value, such as 2, never does.
            int videoPolicy = this.adParams.getVideoPolicy();
            boolean autoStart;
            if(videoPolicy == 0) {
               autoStart = NetworkUtil.getNetworkType(this.context) == 100;
            } else {
               autoStart = videoPolicy == 1;
            }

            // Sound is always off whatever the policy.
            KsAdVideoPlayConfig config = (new KsAdVideoPlayConfig.Builder()).videoSoundEnable(false).dataFlowAutoStart(autoStart).build();
            this.feedAd.setVideoPlayConfig(config);
            this.feedAd.setAdInteractionListener(this.interactionListener);
            this.expressView = new FeedExpressView(this.context, feedView, this);
         }
      }

   }

   @Override
   public int getPrice() {
      // A non-bidding ad always reports -3003 instead of asking the base class for a price.
      return !this.isBidding?-3003:super.getPrice();
   }

   @Override
   public void onAdLoaded(AdModel adModel, long timeout) {
      // Bidding needs bid info; a null model or missing bid info fails immediately with 402130.
      if(adModel != null && adModel.getBidInfo() != null) {
         try {
            // The flag is set before loading, so every report made during this load carries
            // isBidding as true.
            this.isBidding = true;
            this.adModel = adModel;
            this.loadFeedAd(adModel.getBidInfo().getBidResponse());
         } catch (Exception e) {
            this.handleResult((new AdErrorInfo()).setMessage(StringDecoder.decode(new byte[]{}, 174)).setCode(402130).setSuccess(false).setSdkType(AdSdkConstants.KS_SDK));
         }
      } else {
         this.handleResult((new AdErrorInfo()).setMessage(StringDecoder.decode(new byte[]{}, 199)).setCode(402130).setSuccess(false).setSdkType(AdSdkConstants.KS_SDK));
      }

   }

   @Override
   public void loadAd() {
      // Passing null means no bid response is attached to the scene.
      this.loadFeedAd(null);
   }
}
