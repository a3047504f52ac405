/*
 * Base class for an ad-platform adapter that sends each AdRequest to one of six optional agent
 * fields, chosen by the request's platform name. loadAD, openAD, closeAD and clearTimeOutAd each
 * compare that name against their own set of decoded keys and call a different method on the
 * matching agent. A matched key whose agent is unset is skipped silently, and an unknown name is
 * reported as an error. loadAD first defers itself on the main handler while the init agent is
 * disabled or a load delay is set. Subclasses supply checkAD and getName and may override the
 * no-op lifecycle hooks.
 */
package ad.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import ad.view.NativeAdData;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.ad.base.widget.ActionDispatcher;
import app.ui.ad.base.widget.BaseComponent;
import app.ui.ad.base.widget.ClickActionBase;
import app.ui.ad.base.widget.ContainerView;
import app.ui.ad.base.widget.TouchActionBase;
import app.ui.ad.base.widget.ViewActionBase;
import app.ui.ad.base.widget.ViewLifecycleBase;

public abstract class PayOrder {
	/**
	 * Set by calling getLogTag during construction, so an override runs before the subclass's own
	 * fields are set. By default the tag is the simple name of PayOrder, not of the subclass.
	 */
	public String TAG = getLogTag();
	public TouchActionBase baseMsgAgent;
	public ViewActionBase baseBannerAgent;
	public ViewLifecycleBase baseIntersitialAgent;
	public ClickActionBase baseRewardVideoAgent;
	public ContainerView baseSplashAgent;
	public ActionDispatcher baseInitAgent;
	/**
	 * Load delay read by loadAD. Any non-zero value defers the next load, and it is multiplied by
	 * 1000 to reach the same unit as the 2000 default retry delay.
	 */
	private int delayLoadAdTime = 0;

	public void applicationAttachBaseContext(Application application, Context baseContext) {

	}

	public void applicationOnCreate(Application application) {

	}

	public abstract void checkAD(AdRequest adRequest);

	/**
	 * 第三方平台名称
	 * @return 名称
	 */
	public abstract String getName();

	public String getLogTag() {
		return PayOrder.class.getSimpleName();
	}

	/**
	 * 第三方平台初始化
	 * @param window 入口Activity
	 */
	public boolean init(Activity window) {
		return true;
	}

	/***
	 * 加载广告
	 */
	public void loadAD(final AdRequest adRequest) {
		DebugLog.logDebug(TAG,
			StringDecoder.decode(new byte[]{}, 168) + adRequest.getPlatformName());
		String platform = adRequest.getPlatformName();
		// There are two reasons to defer: the init agent exists but is not enabled, or a delay is
		// pending. The disabled check wins when both hold.
		if ((baseInitAgent != null && !baseInitAgent.enabled) || delayLoadAdTime != 0) {
			DebugLog.logDebug(TAG,
				adRequest.getRequestId() + StringDecryptor.decodeString(new byte[]{}, 90)
					+ adRequest.getPlatformName()
			);
			Runnable rn;
			long delay = 2000;
			// While the init agent is disabled, the request is re-posted every 2000 and retried
			// through loadAD itself. It keeps rescheduling until enabled becomes true, and
			// delayLoadAdTime is left untouched.
			if (baseInitAgent != null && !baseInitAgent.enabled) {
				rn = new Runnable() {
					@Override
					public void run() {
						loadAD(adRequest);
					}
				};
			} else {
				rn = new Runnable() {
					@Override
					public void run() {
						// Clearing the delay before recursing is what lets the second pass reach
						// dispatchToAgent. Without it the request would be deferred again each
						// time.
						delayLoadAdTime = 0;
						loadAD(adRequest);
					}
				};
				// The product is computed in int before widening to long. For example, a delay of
				// 3 gives 3000.
				delay = delayLoadAdTime * 1000;
			}
			MainHandler.postDelayed(rn, delay);
		} else {
			dispatchToAgent(platform, adRequest);
		}
	}

	private void dispatchToAgent(String platform, AdRequest adRequest) {
		// The first matching key wins. platform must be non-null because equals is called on it.
		if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 230))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.onTouchDown(adRequest);
			}
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 244))) {
			if (baseBannerAgent != null) {
				baseBannerAgent.onShow(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 115))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onStart(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 158))) {
			if (baseSplashAgent != null) {
				baseSplashAgent.attachChild(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 2))) {
			// Several keys share baseMsgAgent, and each one calls a different touch method on it.
			if (baseMsgAgent != null) {
				baseMsgAgent.onTouchUp(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 223))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.onTouchMove(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 31))
			|| platform.equals(StringDecryptor.decodeString(new byte[]{}, 58))) {
			// Either of the two keys in this condition leads to the same cancel call.
			if (baseMsgAgent != null) {
				baseMsgAgent.onTouchCancel(adRequest);
			}
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 78))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.onClick(adRequest);
			}
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 148))) {
			if (baseMsgAgent != null) {
				baseMsgAgent.onHover(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 44))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onStop(adRequest);
			}
		} else {
			// An unknown name is reported on the request with an empty first argument, and nothing
			// is dispatched.
			adRequest.reportError("",
				StringDecoder.decode(new byte[]{}, 189));
		}
	}

	/***
	 * 开始展示adRequest对应的广告
	 */
	public void openAD(AdRequest adRequest, AdHostCallback adListener) {
		DebugLog.logDebug(TAG,
			StringDecryptor.decodeString(new byte[]{}, 87) + adRequest.getPlatformName());
		String platform = adRequest.getPlatformName();
		// Unlike an unknown name, matching this key reports no error.
		if (platform.equals(StringDecoder.decode(new byte[]{}, 165))) {
			// this platform type is recognised but has nothing to open
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 48))) {
			// Only the banner and splash routes receive adListener; the other agents get the
			// request alone.
			if (baseBannerAgent != null) {
				baseBannerAgent.onBind(adRequest, adListener);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 29))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onResume(adRequest);
			}
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 136))) {
			if (baseSplashAgent != null) {
				baseSplashAgent.handleEvent(adRequest, adListener);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 146))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.onLongClick(adRequest);
			}
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 84))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onPause(adRequest);
			}
		} else {
			adRequest.reportError("",
				StringDecoder.decode(new byte[]{}, 227));
		}
	}


	public void loadAndShowAD(AdRequest adRequest) {

	}

	/***
	 * 关闭adRequest对应的广告
	 */
	public void closeAD(AdRequest adRequest) {
		DebugLog.logDebug(TAG,
			StringDecryptor.decodeString(new byte[]{}, 135) + adRequest.getPlatformName());
		String platform = adRequest.getPlatformName();
		if (platform.equals(StringDecoder.decode(new byte[]{}, 87))) {
			if (baseBannerAgent != null) {
				baseBannerAgent.onHide(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 47))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onDestroy(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 150))) {
			if (baseSplashAgent != null) {
				// The splash close path calls initialize with no request argument.
				baseSplashAgent.initialize();
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 12))) {
			if (baseRewardVideoAgent != null) {
				baseRewardVideoAgent.onSwipe(adRequest);
			}
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 148))) {
			if (baseIntersitialAgent != null) {
				baseIntersitialAgent.onRefresh(adRequest);
			}
		} else {
			adRequest.reportError("",
				StringDecoder.decode(new byte[]{}, 178));
		}
	}

	public NativeAdData getNativeAd(AdRequest adRequest) {
		// Returns null unless a subclass overrides it.
		return null;
	}

	/***
	 * 清理超时的广告
	 */
	public void clearTimeOutAd(AdRequest adRequest) {
		DebugLog.logDebug(TAG,
			StringDecoder.decode(new byte[]{}, 38) + adRequest.getPlatformName());
		String platform = adRequest.getPlatformName();
		BaseComponent adComponent;
		// Picks one agent as a BaseComponent and returns early if that agent is unset; only then
		// is the request's status copied onto it.
		if (platform.equals(StringDecoder.decode(new byte[]{}, 157))
			|| platform.equals(StringDecoder.decode(new byte[]{}, 98))
			|| platform.equals(StringDecoder.decode(new byte[]{}, 252))
			|| platform.equals(StringDecryptor.decodeString(new byte[]{}, 56))
			|| platform.equals(StringDecryptor.decodeString(new byte[]{}, 62))
			|| platform.equals(StringDecoder.decode(new byte[]{}, 8))
			|| platform.equals(StringDecryptor.decodeString(new byte[]{}, 21))) {
			if (baseMsgAgent == null) {
				return;
			}
			adComponent = baseMsgAgent;
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 186))) {
			if (baseBannerAgent == null) {
				return;
			}
			adComponent = baseBannerAgent;
		} else if (platform.equals(StringDecoder.decode(new byte[]{}, 82))
			|| platform.equals(StringDecoder.decode(new byte[]{}, 207))) {
			if (baseIntersitialAgent == null) {
				return;
			}
			adComponent = baseIntersitialAgent;
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 67))) {
			if (baseSplashAgent == null) {
				return;
			}
			adComponent = baseSplashAgent;
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 73))) {
			if (baseRewardVideoAgent == null) {
				return;
			}
			adComponent = baseRewardVideoAgent;
		} else if (platform.equals(StringDecryptor.decodeString(new byte[]{}, 47))) {
			if (baseMsgAgent == null) {
				return;
			}
			adComponent = baseMsgAgent;
		} else {
			adRequest.reportError("",
				StringDecoder.decode(new byte[]{}, 27));
			// This return keeps setStatus from running when the name is unknown.
			return;
		}
		// Every matched route with a non-null agent ends here, so timeout cleanup is the same
		// status copy whichever agent is chosen.
		adComponent.setStatus(adRequest.getStatus());
	}

	public void openSplash(String str, String str1, String str2, String str3) {
		if (baseSplashAgent != null) {
			// The init agent is handed to the splash agent as its dispatcher before applyStyle
			// runs, so styling sees the current dispatcher, which may be null.
			baseSplashAgent.dispatcher = baseInitAgent;
			baseSplashAgent.applyStyle(str, str1, str2, str3);
		} else {
			// With no splash agent, only a traced debug message is logged.
			DebugLog.debugTraced(TAG,
				StringDecryptor.decodeString(new byte[]{}, 33));
		}
	}

	/**
	 * 第三方sdk生命周期回调
	 */
	public void onResume() {

	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	/***
	 * 是否拦截后退键
	 * @return 是否拦截
	 */
	public boolean onBackPressed() {
		// By default the back key is not intercepted.
		return false;
	}

	public void setDelayLoadAdTime(int delayLoadAdTime) {
		// A non-zero value makes the next loadAD wait. loadAD resets it to zero once that wait
		// ends, but while the init agent is disabled it stays as set.
		this.delayLoadAdTime = delayLoadAdTime;
	}

	public int getDelayLoadAdTime() {
		return delayLoadAdTime;
	}

	public void loadAdSource(ResultMap nativeSourceConfig) {
		// Runs only under the same disabled-init-agent condition that keeps loadAD retrying; the
		// callback passed overrides nothing.
		if (baseInitAgent != null && !baseInitAgent.enabled) {
			baseInitAgent.dispatch(nativeSourceConfig, new ActionDispatcher.Callback2() {
			});
		}
	}
}
