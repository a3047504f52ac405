/*
 * Runs queues of floating overlay layers, one queue per numbered scene. Each nextView call with
 * the current time shows, expires or skips the head config of that scene's queue. While a layer is
 * up, the supplied content view is hidden; it is restored when the queue runs dry. bind supplies
 * the queues and callbacks and must come before any polling, and startScheduling drives scene 2 by
 * calling nextView once a second on the main thread with an elapsed-second counter. onShow and
 * finishScene stop the cycle, report an action and release the controller and scheduler.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.appinfo.detail.FloatLayerHost;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.LottieView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.loader.FloatLayerLoader;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {

    /**
     * Main-thread handler, created lazily by startScheduling, so the background tick can touch
     * views.
     */
    private Handler mainHandler;
    /**
     * Seconds elapsed since startScheduling; passed to nextView as the time for scene 2.
     */
    private int counter;
    private int scene;
    private AdWidgetClickListener adCallback;
    /**
     * Set by onShow; cleared by finishScene or by an expired layer. While it is true, nextView
     * only stops the scheduler and returns null.
     */
    private boolean visible;
    private FloatLayerLoader floatLayerLoader;
    private AdModel adModel;
    private FloatLayerController motion;
    /**
     * Each queue is consumed from its head: configs are removed as they expire or turn out
     * disabled.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> sceneQueues; //浮层配置List
    private FloatLayerConfig currentConfig;
    private boolean itemShown;//当前FloatLayer是否展示
    private boolean viewHidden;//浮层队列结束后是否需要恢复contentView
    private View contentView;
    private RelativeLayout currentFloatLayer;
    private FloatLayerListener listener;
    private int shownCount;//当前场景浮层计数
    private ScheduledExecutorService scheduler;

    public FloatLayerView(Context context) {
        super(context);
    }

    /**
     * Scene 2 is the scene that startScheduling polls and the one whose queue ends when the window
     * loses focus.
     */
    public static int getFloatlayerEndingScene() {
        return 2;
    }

    /**
     * This getter and the distance and speed getters return 0 whenever no layer controller is
     * live, for example after reset.
     */
    public double getAngel() {
        return motion != null ? motion.getAngle() : 0;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return currentFloatLayer;
    }

    public double getDistance() {
        return motion != null ? motion.getDistance() : 0;
    }

    public FloatLayerConfig getFloatLayerConfigInfo() {
        return currentConfig;
    }

    public double getSpeed() {
        return motion != null ? motion.getSpeed() : 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus ends only scene 2; queues of other scenes are left as they are.
        if (scene == 2 && !hasWindowFocus) {
            finishScene();
        }
    }

    /**
     * 重置状态以便于复用
     */
    private void reset() {
        // Drops the controller, so the getters fall back to 0, then tells the listener about the
        // scene. viewHidden is left untouched so that a later empty queue can still restore the
        // content view.
        if (motion != null) {
            motion.release();
            motion = null;
        }
        if (listener != null) {
            listener.onFloatLayerStateChanged(scene);
        }
        itemShown = false;
        currentConfig = null;
    }

    /**
     * Only a LottieView content view is paused; any other view type is just hidden by the caller.
     */
    private void pauseView() {
        if (contentView instanceof LottieView) {
            LottieView lottieView = (LottieView) contentView;
            lottieView.pauseAnimation();
        }
    }

    /**
     * shutdownNow stops the one-second tick, and nulling the field marks that no scheduler is live
     * for the next shutdown or startScheduling.
     */
    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * The previous queues are kept when the model's map is null or empty, so rebinding with no
     * configs does not drop pending ones.
     */
    public void bind(AdModel adModel, FloatLayerLoader floatLayerLoader, AdWidgetClickListener callback, FloatLayerListener listener) {
        this.adModel = adModel;
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> sceneQueues = adModel.getFloatLayerConfigs();
        if (sceneQueues != null && sceneQueues.size() > 0) {
            this.sceneQueues = sceneQueues;
        }
        this.floatLayerLoader = floatLayerLoader;
        this.adCallback = callback;
        this.listener = listener;
    }

    /**
     * reset notifies the listener and drops the controller before the polling thread is stopped.
     */
    public void release() {
        reset();
        shutdownScheduler();
    }

    /**
     * The queue is cleared and the event reported only while a layer is shown; otherwise only
     * visible is cleared, and polling carries on.
     */
    public void finishScene() {
        visible = false;
        if (sceneQueues != null) {
            LinkedList<FloatLayerConfig> queue = sceneQueues.get(scene);
            if (queue != null && queue.size() > 0 && itemShown) {
                queue.clear();
                notifyEvent(StringDecoder.decode(new byte[]{-50}, 252), currentConfig != null ? currentConfig.getReportUrl() : "");
                release();
            }
        }
    }

    /**
     * shownCount restarts at zero, and visible stays true, so later nextView calls stop scheduling
     * instead of showing more layers. The event is reported even with no current config, using an
     * empty report URL.
     */
    public void onShow() {
        shownCount = 0;
        visible = true;
        if (itemShown && viewHidden && contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            viewHidden = false;
        }

        notifyEvent(StringDecryptor.decodeString(new byte[]{}, 20), currentConfig != null ? currentConfig.getReportUrl() : "");
        release();
    }

    private void notifyEvent(String action, String reportUrl) {
        if (listener != null) {
            listener.onFloatLayerAction(action, reportUrl);
        }
    }

    /**
     * Returns a layer only on the call where that layer starts; every other call returns null.
     * contentView is stored even when nothing is shown, so later restores act on the latest view.
     */
    public View nextView(long time, int scene, View contentView) {
        this.contentView = contentView;
        if (visible) {
            shutdownScheduler();
        } else {
            this.scene = scene;
            LinkedList<FloatLayerConfig> spaces = sceneQueues != null ? sceneQueues.get(scene) : null;
            if (spaces != null) {
                int spaceSize = spaces.size();
                if (itemShown) {
                    //浮层展示中
                    //浮层超时，则关闭浮层
                    if (currentConfig != null && currentConfig.getEndTime() < time) {
                        // Example: a config with start 3 and end 8, polled every second, shows at
                        // time 3 and expires at time 9, the first poll where endTime < time. The
                        // head is then removed and the next config waits for its own start time.
                        notifyEvent(StringDecryptor.decodeString(new byte[]{}, 185), currentConfig.getReportUrl());
                        reset();
                        spaces.remove(0);
                        visible = false;
                    }

                    // This runs after the possible removal, so the same call that expires the last
                    // layer also restores the content view and stops polling.
                    if (spaces.size() == 0) {
                        //队列为空时，恢复显示contentView
                        if (viewHidden && contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                        shutdownScheduler();
                        shownCount = 0;
                    }
                } else {
                    //浮层未展示
                    if (spaceSize > 0) {
                        // The head is cached in currentConfig and kept across calls until it is
                        // shown and expires, or is found disabled. A null head returns null
                        // without being removed.
                        if (null == currentConfig) {
                            currentConfig = spaces.get(0);
                            if (currentConfig == null)
                                return null;
                        }
                        // One disabled config is dropped per call, without being shown, so several
                        // disabled heads take several polls to clear.
                        if (!currentConfig.isEnabled()) {
                            spaces.remove(0);
                            currentConfig = null;
                            return null;
                        }
                        //到达触发时间，尝试展示浮层
                        if (currentConfig.getStartTime() <= time) {
                            itemShown = true;
                            // spaceSize includes the head, so a size of 1 means this is the last
                            // layer, and only then is the content view marked for restoring.
                            // Earlier layers pause an animated content view instead.
                            if (spaceSize > 1) {
                                //浮层队列未结束
                                pauseView();
                            } else {
                                //最后一个浮层，记录标记位以便之后恢复contentView
                                viewHidden = true;
                            }
                            if (contentView != null) {
                                //隐藏contentView
                                contentView.setVisibility(View.GONE);
                            }
                            motion = new FloatLayerController(getContext(), adModel, DisplayUtil.getScreenWidth(getContext()), adCallback, currentConfig, floatLayerLoader);
                            // The count is raised before the load check, so a layer that fails to
                            // load still uses up a number in the report count.
                            shownCount++;
                            //检查是否成功加载
                            if (motion.getFloatLayer() != null) {
                                // If the controller yields no layer, itemShown stays true and the
                                // content view stays hidden, and later calls treat the config as
                                // shown until its end time passes.
                                currentFloatLayer = motion.getFloatLayer();
                                final ViewTreeObserver treeObserver = currentFloatLayer.getViewTreeObserver();
                                // The pre-draw listener removes itself on first use, so the report
                                // fires once per layer, just before the layer is first drawn.
                                treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        currentFloatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                        if (listener != null) {
                                            listener.onFloatLayerReport(shownCount, currentConfig.getPosition(), currentConfig.getReportUrl());
                                        }
                                        return true;
                                    }
                                });
                                return currentFloatLayer;
                            }
                        }
                    } else {
                        // Only scene 2 stops polling on an empty queue, since only that scene is
                        // driven by the scheduler.
                        if (FloatLayerView.this.scene == 2) {
                            //queue已空，退出循环轮询
                            shutdownScheduler();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless bind supplied a non-empty scene-2 queue. finishScene first ends any
     * layer shown in the current scene; then the counter and show count restart from zero before a
     * fresh single-thread scheduler starts.
     */
    public void startScheduling(final FloatLayerHost floatLayerHost) {
        if (sceneQueues != null) {
            //启动后台浮层轮询
            LinkedList<FloatLayerConfig> bg = sceneQueues.get(2);
            if (bg != null && bg.size() > 0) {
                finishScene();
                counter = 0;
                shownCount = 0;
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                shutdownScheduler();
                scheduler = Executors.newScheduledThreadPool(1);
                // Ticks start immediately and repeat every second. Each tick posts to the main
                // thread because nextView builds views and changes their visibility, and counter++
                // makes the first poll use time 0.
                scheduler.scheduleAtFixedRate(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        mainHandler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                //每秒轮询一次，以计数作为时间取对应浮层
                                View floatLayer = nextView(counter++, 2, null);
                                // A returned layer is attached only when the host's view is a
                                // ViewGroup; otherwise it is built but never added.
                                if (floatLayer != null && floatLayerHost != null) {
                                    View hostView = floatLayerHost.getView();
                                    if (hostView instanceof ViewGroup) {
                                        ViewGroup container = ((ViewGroup) hostView);
                                        container.addView(floatLayer);
                                        //检测到浮层展示时的处理
                                        floatLayerHost.onFloatLayerAdded();
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * The state change carries the scene after each reset; the report carries the running show
     * count, the config position and the report URL; the action carries a decoded event name and
     * the current report URL.
     */
    public interface FloatLayerListener {
        void onFloatLayerStateChanged(int scene);

        void onFloatLayerReport(int count, int position, String reportUrl);

        void onFloatLayerAction(String action, String reportUrl);
    }
}
