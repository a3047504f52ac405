package shaded.adsdk.core.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.config.AdSettings;

import java.util.ArrayList;
import java.util.List;

import norbefen.sdk.impl.base.util.AdError2;
import norbefen.sdk.impl.media.video.ExpressVideoAdView;

/**
 * The express video ad loader of the GDT ad network as shaded into the app. The network's SDK is not in the tree:
 * a load answers with ad views made from the request (an error when it names no position); each view tells the
 * listener when it is rendered, shown and clicked. Nothing is fetched.
 */
public class ExpressVideoAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdSize adSize;
    private final String positionId;
    private final AdListener listener;

    public ExpressVideoAdLoader(Context context, AdSize adSize, String positionId, AdListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.positionId = positionId;
        this.listener = listener;
    }

    /** token: the bid token of a bid ad; the loader answers a bid ad like any other. */
    public ExpressVideoAdLoader(Context context, AdSize adSize, String positionId, AdListener listener, String token) {
        this(context, adSize, positionId, listener);
    }

    /** The settings of the ads to load (auto-play, orientation): the views play no video, so none applies. */
    public void setSettings(AdSettings settings) {
    }

    /** Loads the given number of ads. */
    public void loadAds(final int count) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(positionId) || count <= 0) {
                    listener.onNoAD(new AdError2(40000, "no position"));
                    return;
                }
                List<ExpressVideoAdView> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ExpressVideoAdView ad = new ExpressVideoAdView(context);
                    if (adSize != null) {
                        ad.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
                    }
                    ad.setAdListener(listener);
                    ads.add(ad);
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface AdListener {
        void onADLoaded(List<ExpressVideoAdView> ads);

        void onNoAD(AdError2 error);

        void onRenderSuccess(ExpressVideoAdView ad);

        void onRenderFail(ExpressVideoAdView ad);

        void onADExposure(ExpressVideoAdView ad);

        void onADClicked(ExpressVideoAdView ad);

        void onADClosed(ExpressVideoAdView ad);

        void onADLeftApplication(ExpressVideoAdView ad);
    }
}
