/*
 * Shows a draggable floating ball over the game's activity, with a pop-up menu of agreement,
 * privacy, more-games, customer-service and music buttons. showFloat polls every 5 s for the
 * running activity and waits until its class name matches the stored launch-activity mapping;
 * showFloatView then builds the ball, the PopupWindow and their listeners once on the content
 * view's thread. All state is static and shared: taps, outside touches and Timer tasks toggle the
 * menu through isShowingPopMenu and the dismiss-task queue. Each scheduled task dismisses the menu
 * after 5 s and tells the ball to hide, and a new tap cancels the pending tasks first.
 */
package app.floating.view;

import app.core.GameCore;
import app.bridge.stats.SdkCore;
import app.notice.NoticeManager;
import app.settings.SettingsManager;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import sdk.constant.ChannelId;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.customize.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 悬浮球菜单
 */

public class FloatMenu {

    /**
     * Delay in ms before the ball's first appearance; added to FLOAT_VIEW_HIDDEN_TIME, it sets the
     * first auto-pop to 4000 ms after the pop-up is built.
     */
    public static final long FIRST_SHOW_TIME = 3 * 1000L;
    public static final long POP_WINDOW_DISMISS_TIME = 5000L;
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000L;

    /**
     * Ball size in dp, turned into pixels by dip2px before initFloat; e.g. 55 dp at density 3.0
     * gives 165 px.
     */
    public static int mFlotViewSize = 55;
    /**
     * Pop-up offsets relative to the ball, passed to showAsDropDown; set by initDefaultXy, and the
     * X part is recomputed on each tap because the ball may have moved to the other side.
     */
    private static int mFloatXOff = 0;
    private static int mFloatYOff = 0;
    /**
     * Gap in px between the ball and the menu, on whichever side the menu opens.
     */
    private static final int mFlotViewSpace = 10;

    private static DragFloatView mFloatView;

    private static PopupWindow mUnionPopWindow;
    private static View mUnionDialogView;
    private static View mContentView;

    private static View mBtnAgreement;
    private static View mBtnMoreGame;
    private static View mBtnPrivacy;
    private static View mBtnMusic;
    private static View mBtnEmail;

    private static ImageView mMusicImg;
    private static TextView mMusicTxt;

    /**
     * Cached channel id; stays -1 until a channel class is found, so a failed detection is
     * repeated on every call.
     */
    private static int mCurrentChannel = -1;

    /**
     * Set once showFloatView finds a content view, and never reset here, so the ball is built only
     * once per process.
     */
    private static boolean showed = false;
    private static final String TAG = "ext-float";

    /**
     * Tracks whether the menu is open; a tap on the ball reads it to choose between closing and
     * opening the menu.
     */
    private static boolean isShowingPopMenu = false;
    /**
     * Tasks run on the Timer's own thread, which is why dismissPopWindow posts its work to the
     * main handler.
     */
    private static Timer mTimer = new Timer();
    /**
     * Holds every dismiss task scheduled so far, so a tap can cancel the pending ones before it
     * reschedules.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();

    /**
     * 检测渠道
     */
    private static int checkChannel() {

        // Only a positive id is cached, so -1 falls through and all the class probes run again.
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }

        //  1.检测 oppo sdk
        boolean hasOppo = checkClass("com.nearme.game.sdk.GameCenterSDK");
        // The probes run in a fixed order and the first class found wins; if two SDKs are present,
        // the earlier check decides.
        if (hasOppo) {
            mCurrentChannel = ChannelId.CHANNEL_OPPO;
            return ChannelId.CHANNEL_OPPO;
        }

        //  2.检测 vivo sdk
        boolean hasVivo = checkClass("com.vivo.unionsdk.open.VivoUnionSDK");
        if (hasVivo) {
            mCurrentChannel = ChannelId.CHANNEL_VIVO;
            return ChannelId.CHANNEL_VIVO;
        }

        //  3.检测 huawei sdk
        boolean hasHuawei = checkClass("com.huawei.hms.jos.JosAppsClient");
        if (hasHuawei) {
            mCurrentChannel = ChannelId.CHANNEL_HUAWEI;
            return ChannelId.CHANNEL_HUAWEI;
        }

        //  4.检测 xiaomi sdk
        boolean hasXiaomi = checkClass("com.xiaomi.gamecenter.sdk.MiCommplatform");
        if (hasXiaomi) {
            mCurrentChannel = ChannelId.CHANNEL_XIAOMI;
            return ChannelId.CHANNEL_XIAOMI;
        }

        //  5.检测 honor sdk
        boolean hasHonor = checkClass("com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk");
        if (hasHonor) {
            mCurrentChannel = ChannelId.CHANNEL_HONOR;
            return ChannelId.CHANNEL_HONOR;
        }

        // No known SDK class is on the classpath; initPopMenuVisible then makes no
        // channel-specific button visible.
        return -1;
    }

    /**
     * Probes by loading the class; any Throwable, including linkage errors and not just
     * ClassNotFoundException, counts as absent.
     */
    private static boolean checkClass(String classname) {
        try {
            Class.forName(classname);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 检测游戏 Activity
     */
    private static boolean checkGameActivity(Activity context) {

        // The match uses the full runtime class name of the activity.
        String currentName = context.getClass().getName();

        //  游戏启动 activity 及其映射后的类名
        String gameOpenActivity = NoticeManager.getInstance().getGameOpenActivity();
        // The launch activity name is used as a key into shared settings, and the stored value is
        // the class name expected at runtime.
        String mappingPath = SettingsManager.getShared().getString(gameOpenActivity);

        DebugLog.debugTraced(TAG, "currentName = " + currentName + "  gameOpenActivity=" + gameOpenActivity +
                "  mappingPath=" + mappingPath);

        // A missing mapping gives null, and equals then returns false, so showFloat keeps
        // retrying.
        if (currentName.equals(mappingPath)) {
            return true;
        }
        return false;
    }

    /**
     * 清除移除设置消失计数器
     */
    private static void clearPopWindowDismissQeque() {
        // The queue may also hold tasks that already ran; cancelling those has no effect, and
        // clear drops them.
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }

        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }

        mPopWindowDismissQeque.clear();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 55 dp × 2.75 = 151.25 →
        // 151.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void dismissPopWindow() {
        // Posted to the main thread because it is also called from Timer tasks and PopupWindow
        // must be changed on the UI thread.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    // The flag is cleared only when the window was actually open; a call while it
                    // is closed leaves it as it is.
                    isShowingPopMenu = false;
                }
            }
        });

    }

    /**
     * 第一次自动弹出菜单，再到消失
     */
    private static void firstShow() {
        // Runs 4 s after initPopWindow; the menu pops only if the ball is visible, but the 5 s
        // auto-dismiss is scheduled either way.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    popMenu(mFloatXOff, mFloatYOff);
                }

                schedule();
            }
        }, FIRST_SHOW_TIME + FLOAT_VIEW_HIDDEN_TIME);
    }

    /**
     * Each call makes a new task, because a TimerTask can be scheduled only once.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                // Hides the ball 1 s after closing the menu; this runs on the Timer thread, not
                // the main thread.
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * 获取当前正在显示的 activity
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        // Tries the top activity first and falls back to the current one; the pair's first value
        // says whether second can be used.
        Activity activity = SdkCore.getInstance().getTopActivity();
        //  如果当前正在显示的 activity 为空，第二次获取
        if (activity == null) {
            DebugLog.debugTraced(TAG, "getActivity is null");
            activity = SdkCore.getInstance().getCurrentActivity();
            if (activity == null) {
                DebugLog.debugTraced(TAG, "getCurrentActivity is null");
                // A false result makes showFloat stop polling instead of retrying.
                return new Pair(false, null);
            }
        }

        //  如果 activity 正在退出中，返回
        if (activity.isFinishing()) {
            DebugLog.debugTraced(TAG, "activity is finish");
            return new Pair(false, null);
        }

        //  如果 activity 已被销毁，则直接返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                DebugLog.debugTraced(TAG, "activity is destroyed");
                return new Pair(false, null);
            }
        }

        //  如果 activity 已被回收，则直接返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                DebugLog.debugTraced(TAG, "activity is destroyed");
                return new Pair(false, null);
            }
        }

        // The activity exists, is not finishing and (on API 17+) is not destroyed.
        return new Pair(true, activity);
    }

    /**
     * Runs from mUnionDialogView.post, after the dialog view has been laid out, so getWidth and
     * getHeight are no longer zero.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            DebugLog.debugTraced(TAG, "右边");
            // A negative X puts the menu to the left of the ball: a 300 px menu gives -310.
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            DebugLog.debugTraced(TAG, "左边");
            // The menu starts one ball width plus the gap to the right of the ball's left edge.
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }
        // showAsDropDown places the window under the ball, so -mHeight lifts it to the ball's top
        // and the second term centres it. E.g. ball 165 and menu 400 give -165 + (-235/2) = -165 -
        // 117 = -282, with integer division truncating.
        mFloatYOff = -mFloatView.mHeight + (-(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2);

        DebugLog.debugTraced(TAG, "initDefaultXy: mFloatXOff=" + mFloatXOff +
                " mFloatYOff=" + mFloatYOff + " mFloatView.mWidth=" + mFloatView.mWidth +
                " mFloatView.mHeight=" + mFloatView.mHeight + " mUnionDialogView.w=" + mUnionDialogView.getWidth() +
                " mUnionDialogView.h=" + mUnionDialogView.getHeight() + " isRightFloat()=" + mFloatView.isRightFloat());
    }

    /**
     * Tap handling depends on DragTouchListener returning false for short gestures, so that the
     * click reaches this listener.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.debugTraced(TAG, "onClick: mFloatView isShowing= " + isShowingPopMenu);

                // Cancels the pending auto-dismiss first, so an old task cannot close a menu that
                // this tap is about to reopen.
                clearPopWindowDismissQeque();

                if (isShowingPopMenu) {
                    dismissPopWindow();
                    // Closing by tap also hides the ball after 1 s, the same as the timed dismiss.
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                } else {
                    clearPopWindowDismissQeque();
                    // Only the X offset is recomputed for the ball's current side; the Y offset
                    // stays as initDefaultXy set it.
                    if (mFloatView.isRightFloat()) {
                        mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                        DebugLog.debugTraced(TAG, "onClick: mFloat XOff right = " + mFloatXOff);

                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    } else {
                        mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                        DebugLog.debugTraced(TAG, "onClick: mFloat XOff left = " + mFloatXOff);

                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    }

                    // Scheduled even when the ball is hidden and no menu popped, so the hide is
                    // applied again after 5 s.
                    schedule();
                }
            }
        });
    }

    /**
     * Only shows buttons; any button not set VISIBLE here keeps the visibility from its layout.
     */
    private static void initPopMenuVisible() {
        int channel = checkChannel();
        if (channel == ChannelId.CHANNEL_OPPO) {
            // oppo 只有客服 和 更多游戏
            mBtnEmail.setVisibility(View.VISIBLE);
            mBtnMoreGame.setVisibility(View.VISIBLE);
        } else if(channel == ChannelId.CHANNEL_VIVO) {
            // vivo 只有客服
            mBtnEmail.setVisibility(View.VISIBLE);
        }

        // The music toggle appears only when background music exists, whatever the channel.
        boolean hasBgMusic = BgMusicManager.hasBgMusic();
        if (hasBgMusic) {
            mBtnMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after mFloatView exists, because firstShow and the touch interceptor read it.
     */
    private static void initPopWindow(final Activity activity) {
        int layoutId = ResourceIds.getLayoutId(SdkCore.getInstance().getContext(),
                                               "activity_union_dialog");

        // Inflated with the activity's inflater but with the layout id from the SDK context; there
        // is no parent, so it is sized only when shown.
        mUnionDialogView = LayoutInflater.from(activity).inflate(layoutId, null, false);

        initView(mUnionDialogView);

        // The last argument false makes the window non-focusable, so the game keeps key focus
        // while the menu is open.
        mUnionPopWindow = new PopupWindow(mUnionDialogView,
                                          ViewGroup.LayoutParams.WRAP_CONTENT,
                                          ViewGroup.LayoutParams.WRAP_CONTENT, false);

        //  允许外部触摸
        mUnionPopWindow.setOutsideTouchable(true);
        //  透明背景
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        //  始终隐藏软键盘
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Waits for a layout pass so the offsets use the measured menu size.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        //  点击外面监听
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                //  点击外面时
                if (action == MotionEvent.ACTION_OUTSIDE) {
                    DebugLog.debugTraced(TAG, "onTouch mUnionPopWindow: out side");

                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.debugTraced(TAG, "onTouch mUnionPopWindow: out side dismiss");
                            if (!mFloatView.isHidden()) {
                                if (mUnionPopWindow.isShowing()) {
                                    dismissPopWindow();
                                    // An outside dismiss hides the ball after only 50 ms, faster
                                    // than the 1 s used by a tap or a timeout.
                                    mFloatView.hiddenFloat2(50L);
                                }
                            }
                        }
                    }, 200);
                    // Returning true consumes the outside touch inside the pop-up window.
                    return true;
                }

                return false;
            }
        });

        firstShow();
    }

    /**
     * Requires initPopWindow to have run, since it shows mUnionPopWindow.
     */
    private static void initShowForSize(Activity activity) {
        int dip2px = dip2px(activity, mFlotViewSize);
        mFloatView.initFloat(dip2px, dip2px);

        //  默认是不抢占点击事件
        mFloatView.setClickable(false);

        int y = mFloatView.mScreenHeight / 2;
        // Shows the menu once, invisibly, half a screen below the content view, which gives it a
        // layout pass and real sizes before any visible pop.
        mUnionPopWindow.showAsDropDown(mContentView, 0, y);
        mUnionDialogView.setVisibility(View.INVISIBLE);

        // Removes this invisible pass after 1.5 s; popMenu later sets the view VISIBLE again.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1000 + 500);
    }

    /**
     * Every id is looked up by name in the SDK context's resources; a missing name makes
     * findViewById return null, and the listener setup below would then fail.
     */
    private static void initView(View view) {
        Context context = SdkCore.getInstance().getContext();
        int idBtnAgreement = ResourceIds.getId(context, "icon_float_agreement");
        int idBtnEmail = ResourceIds.getId(context, "icon_float_email");
        int idBtnMoreGame = ResourceIds.getId(context, "icon_float_moreGame");
        int idBtnPrivacy = ResourceIds.getId(context, "icon_float_privacy");
        int idBtnMusic = ResourceIds.getId(context, "icon_float_music");
        int idMusicImg = ResourceIds.getId(context, "btn_float_music_img");
        int idTVMusicTxt = ResourceIds.getId(context, "btn_float_music_txt");

        mBtnAgreement = view.findViewById(idBtnAgreement);
        mBtnEmail = view.findViewById(idBtnEmail);
        mBtnMoreGame = view.findViewById(idBtnMoreGame);
        mBtnPrivacy = view.findViewById(idBtnPrivacy);
        mBtnMusic = view.findViewById(idBtnMusic);

        mMusicImg = view.findViewById(idMusicImg);
        mMusicTxt = view.findViewById(idTVMusicTxt);

        // Must run after the buttons are found, since it changes their visibility.
        initPopMenuVisible();

        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                // 协议监听
                GameCore.getInstance().openUserAgreement();
            }
        });

        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping music keeps the menu open and restarts the 5 s auto-dismiss, unlike the
                // other buttons, which close it.
                clearPopWindowDismissQeque();
                schedule();
                // 音乐监听
                BgMusicManager.openMusicSw(new BgMusicManager.MusicCallback() {
                    @Override
                    public void onMusic(boolean isOn) {
                        // The label and icon follow the state reported by the callback, not the
                        // state at the moment of the tap.
                        if (isOn) {
                            mMusicTxt.setText("开启音乐");
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(),
                                                                                 "icon_float_music_open"));
                        } else {
                            mMusicTxt.setText("关闭音乐");
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(),
                                                                                 "icon_float_music_close"));
                        }
                    }
                });
            }
        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                showCustomerService();
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                // 更多游戏监听
                GameCore.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                // 隐私协议监听
                GameCore.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * Assumes mUnionDialogView has been laid out; with zero width and height the update call would
     * shrink the window.
     */
    private static void popMenu(int xOff, int yOff) {
        mUnionDialogView.setVisibility(View.VISIBLE);

        int backgroundId = ResourceIds.getDrawableId(SdkCore.getInstance().getContext(),
                "shape_float_bg");

        // The background is set on each pop, because the invisible first pass shows the view
        // without it.
        mUnionDialogView.setBackgroundResource(backgroundId);
        mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);

        //  需手动更新PopupWindow 的宽高
        mUnionPopWindow.update(mFloatView, xOff, yOff,
                               mUnionDialogView.getWidth(),
                               mUnionDialogView.getHeight());
        isShowingPopMenu = true;

        DebugLog.debugTraced(TAG, "popMenu: xOff=" + xOff + " yOff=" + yOff +
                " w=" + mUnionDialogView.getWidth() + " h=" + mUnionDialogView.getHeight());
    }

    /**
     * 设置自动消失任务
     */
    private static void schedule() {
        // Each call adds another task instead of replacing one, so callers clear the queue first
        // when only one dismiss should stay pending.
        TimerTask dismissTask = genDismissTask();
        mPopWindowDismissQeque.add(dismissTask);

        mTimer.schedule(dismissTask, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Counts showFloat calls; the 10th and later calls return at once, so at most 9 polls of 5 s
     * each are made.
     */
    private static int mInitTimes = 0;
    private final static int MAX_INIT_TIMES = 10;

    /** 客服: the QQ, else the Email of ConfigVigame.xml, in a tip over the top activity (also GameManager's feedback). */
    public static void showCustomerService() {
        // 客服监听
        String email = GameCore.getInstance().getConfigVigameValue("Email");
        String qq = GameCore.getInstance().getConfigVigameValue("QQ");
        // A non-empty QQ value replaces the Email value; if both are empty, a hint to set Email in
        // ConfigVigame.xml is shown instead.
        if (!TextUtils.isEmpty(qq)) {
            email = qq;
        }
        if (TextUtils.isEmpty(email)) {
            email = "请在 ConfigVigame.xml 配置 Email!";
        }
        // The tip uses the top activity at call time, not the activity the ball was built on.
        TipHelper helper = new TipHelper(SdkCore.getInstance().getTopActivity());
        helper.showTip2("提示", email);
    }

    /**
     * 显示菜单栏
     */
    public static void showFloat() {
        // The counter increments before the check: calls 1 to 9 post a poll, and call 10 stops the
        // chain.
        mInitTimes++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> pair = getRunningActivity();
                // An unusable activity ends polling for good; only a non-game activity schedules
                // another try.
                if (!pair.first) {
                    return;
                }
                Activity activity = pair.second;
                if (!checkGameActivity(activity)) {
                    DebugLog.debugTraced(TAG, "不是游戏 activity");
                    showFloat();
                } else {
                    showFloatView(activity);
                }
            }
        }, 5000);
    }

    /**
     * 显示悬浮视图
     */
    public static void showFloatView(final Activity activity) {
        // Guards against building a second ball and pop-up, because the state is static.
        if (showed) {
            return;
        }

        //  找到该 activity 的顶级view
        View content = activity.findViewById(android.R.id.content);
        mContentView = content;
        // mContentView is assigned before the null check, so it can be left null, and showed stays
        // false so a later call can retry.
        if (content == null) {
            return;
        }

        showed = true;
        // Posting to the content view defers the build until the view is attached and measured,
        // which DragFloatView may need for screen sizes.
        content.post(new Runnable() {
            @Override
            public void run() {
                //  生成自定义 view
                DebugLog.debugTraced(TAG, "DragViewLayout init activity=" + activity.getClass().getName());
                mFloatView = new DragFloatView(activity);
                // 根据保存的位置初始化位置
                mFloatView.loadFloatInitPosition();
                // 监听触摸事件
                mFloatView.setOnTouchListener(new DragTouchListener());
                // 点击事件
                initFloatViewOnClick();
                // 初始化弹出菜单
                initPopWindow(activity);
                // 按尺寸初始化悬浮球（不可点击）
                initShowForSize(activity);

                //  3s后执行
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 3 s after setup, about 1 s before firstShow pops the menu.
                        mFloatView.firstShowFloat();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Tells a drag from a tap by counting MOVE events, not pixels: 10 or more moves in one gesture
     * count as a drag.
     */
    public static class DragTouchListener implements View.OnTouchListener {

        public boolean isMoved;
        public int touchSlop = 0;
        public final int MIN_TOUCH_SLOP = 10;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    isMoved = false;
                    touchSlop = 0;
                    DebugLog.debugTraced(TAG, "onTouch: 悬浮球-按下， isShowingPopMenu=" + isShowingPopMenu);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The counter rises once per MOVE event, so the threshold depends on how often
                    // the device reports motion.
                    ++touchSlop;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }
                    // Re-reads the real window state during a drag, so a menu closed elsewhere
                    // does not leave the flag stale.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    DebugLog.debugTraced(TAG, "onTouch: 悬浮球-移到， isShowingPopMenu=" + isShowingPopMenu);

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    DebugLog.debugTraced(TAG, "onTouch: 悬浮球-抬起， isShowingPopMenu=" + isShowingPopMenu);
                    break;
                }
            }

            // A true return consumes the event, so the view's own handling, including the click
            // listener, does not see it.
            return isMoved;//  如果移动则拦截该 事件，不传递给下一层事件，否则点击事件会一同被触发
        }

        private DragTouchListener() {
        }
    }

}
