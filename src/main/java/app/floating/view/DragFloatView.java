/*
 * Runs a draggable floating button as its own window panel: initFloat adds it through the
 * WindowManager while invisible, and firstShowFloat reveals it at the position getFloatPosition
 * derives from the stored direction pair. Touches go through dispatchTouchEvent. A press cancels
 * pending hide tasks and pops the button back to its edge, a move past the slop drags it within
 * the screen, and a release after a drag snaps it to the nearer side edge. Pending hides run on a
 * Timer thread and post hiddenFloat to the main thread, which tucks half the view off the edge and
 * tilts the icon. Every position change mutates the one shared mFloatLayoutParams and then posts a
 * window update.
 */
package app.floating.view;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.asset.loader.ProcessInfoUtil;
import app.bridge.stats.SdkCore;
import app.notice.NoticeManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DragFloatView extends RelativeLayout {

    private static final int DEFAULT_FLOAT_SIZE = 150;
    private static final int FLOAT_ICON_MARGIN = 15;
    /**
     * Key under which NoticeManager holds the start position as an "x,y" pair; see
     * loadFloatInitPosition.
     */
    private static final String KEY_FLOAT_DIRECTION = "FloatDirection";
    private static final String TAG = "ext-f";

    //控件移动
    private int mFloatPadding = 100;
    /**
     * Created in initFloat; every later method that moves the window reads and mutates this same
     * object, so none of them may run before initFloat.
     */
    public WindowManager.LayoutParams mFloatLayoutParams;
    /**
     * Screen size read once in the constructor; in landscape with a fullscreen activity the width
     * is widened by the status bar height.
     */
    public int mScreenWidth, mScreenHeight;
    private int mStatusBarHeight;

    //记录方向
    private int mFloatDirectionX = -1, mFloatDirectionY = 1; //-1 左 0 居中 1 右
    //旋转控制
    private boolean isDrag = false;
    /**
     * Pixels of travel from the press point, on either axis, that a move must exceed before it
     * counts as a drag.
     */
    private int mTouchSlop = 5; //容差
    private int mStartX;
    private int mStartY;
    /**
     * Raw x of the last touch; -1 until the first touch, which makes isRightFloat fall back to the
     * window x.
     */
    private float xInScreen = -1;//抬起 按下时位置
    /**
     * Touch offset inside the view at press time, subtracted in layoutUpDate so the finger keeps
     * its grip point while dragging.
     */
    private float xInView, yInView;

    //靠边移动
    private boolean isWelt = true; //是否靠边移动
    /**
     * Measured size from onLayout; stays 0 until the first layout pass, so positions computed
     * earlier treat the view as zero wide.
     */
    public int mWidth, mHeight;
    private ImageView mFloatIcon;
    public WindowManager mWindowManager;
    /**
     * Target x of the last edge snap: 0 for the left edge or mScreenWidth - mWidth for the right.
     */
    private int mWeltMoveDistance = 0;
    /**
     * Static, so all instances share it; clearing it on any press cancels hide tasks scheduled by
     * every DragFloatView, not only this one.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();

    /**
     * Cancels each pending hide task and empties the queue; a cancelled TimerTask does not run
     * even if its delay has not yet passed.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        Iterator<TimerTask> iterator = mHiddenTaskQeque.iterator();
        while (iterator.hasNext()) {
            TimerTask cancelTask = iterator.next();
            if (cancelTask != null) {

                cancelTask.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * TimerTasks run on this Timer's own thread. That is why every hide goes through
     * MainHandler.post instead of touching views directly.
     */
    private Timer mTimer;

    /**
     * Created lazily, so a view that is detached and attached again gets a fresh Timer after
     * onDetachedFromWindow cancelled the old one.
     */
    private Timer getTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the Timer thread and discards its pending hide tasks; nulling it lets
        // getTimer build a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Hide task with no checks of its own, used by hiddenFloat2; hiddenFloat itself still skips
     * while dragging or when already hidden.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                DebugLog.debugTraced(TAG, "genHiddenTask2");
                MainHandler.post(new Runnable() {//直接隐藏
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                DebugLog.debugTraced(TAG, "genHiddenTask1");
                DebugLog.debugTraced(TAG, "run: 贴边之后延时改变悬浮球状态: isWelt=" + isWelt
                        + "  isRightFloat=" + isRightFloat() + "  mHidden=" + mHidden);//默认贴边的一直收起来
                // When this runs, isWelt is true only if startAnim snapped the view after the last
                // press, so a plain tap schedules this task but it hides nothing.
                if (isWelt) {
                    if (!mHidden) {

                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hiddenFloat();
                            }
                        });
                    }
                }

            }
        };
    }

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Falls back to 100 px when the platform dimen is missing or zero.
        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Fullscreen landscape case: the width is widened by the status bar height, e.g. 2220 + 80
        // = 2300.
        if (isHiddenStatusBar(SdkCore.getInstance().getCurrentActivity()) && isLandscape()) {

            mScreenWidth += mStatusBarHeight;
        }
        DebugLog.debugTraced(TAG, "DragViewLayout: mScreenWidth=" + mScreenWidth + " mScreenHeight=" + mScreenHeight
                + " mStatusBarHeight=" + mStatusBarHeight);
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setClickable(true);
        mFloatIcon = new ImageView(context);
        // Starts with the transparent drawable, which firstShowFloat swaps for the visible icon;
        // getIdentifier yields 0 when the name is absent.
        int drawableId2 = ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), "icon_float_transparent");
        mFloatIcon.setImageResource(drawableId2);
        // -2 is WRAP_CONTENT; the 15 px margin on each side makes this view 30 px wider and taller
        // than the icon.
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, layoutParams);
    }

    private int getStatusBarHeight() {
        // Looks up the platform dimen by name and returns 0 when it is absent.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Needs initFloat first, since that creates mFloatLayoutParams; recomputes the position so
     * that a mWidth set by onLayout since then is used.
     */
    public void firstShowFloat() {
        setVisibility(View.VISIBLE);
        setClickable(true);
        int drawableId = ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), "icon_float");
        mFloatIcon.setImageResource(drawableId);
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Posts instead of updating at once so that calls from any thread reach the WindowManager on
     * the main thread; the runnable holds the same params object, so it applies whatever values
     * that object has when it runs.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(DragFloatView.this, layoutParams);
            }
        });
    }

    /**
     * Adds the view as an application panel that takes no focus and lets outside touches pass,
     * placed from the top-left corner. The posted runnable hides it after attach, so it stays
     * invisible until firstShowFloat.
     */
    public void initFloat(final int width, final int height) {
        mFloatLayoutParams = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        mWindowManager.addView(this, mFloatLayoutParams);
        this.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.debugTraced(TAG, "initFloat INVISIBLE");
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Maps the direction pair to window coordinates. X: -1 or 0 gives 0 (left), 1 gives the right
     * edge, larger values are used as is, and other negatives give 0. Y: 0 centres at half height;
     * 1 gives 10% of height, plus the status bar in landscape; -1 gives 90%, or 80% in landscape;
     * larger values are used as is; other negatives give 10%.
     */
    public Pair<Integer, Integer> getFloatPosition() {
        int x = 0, y = 0;
        DebugLog.debugTraced(TAG, "processFloatPosition: mFloatDirectionX=" +
                mFloatDirectionX + " mFloatDirectionY=" + mFloatDirectionY);
        if (mFloatDirectionX != -1) {
            if (mFloatDirectionX == 0) {

                x = 0;
            } else if (mFloatDirectionX == 1) {
                x = mScreenWidth - mWidth;
            } else if (mFloatDirectionX > 0) {
                // 其他正值按具体坐标使用
                x = mFloatDirectionX;
            } else {
                x = 0;
            }
        }
        if (mFloatDirectionY != 0) {

            if (mFloatDirectionY == 1) {
                // E.g. portrait height 2000 gives 200; landscape height 1080 with a 60 px status
                // bar gives 108 + 60 = 168.
                y = (int) (mScreenHeight * 0.1);
                if (isLandscape()) {

                    y = y + mStatusBarHeight;
                }
            } else if (mFloatDirectionY == -1) {
                y = (int) (mScreenHeight * 0.9);
                if (isLandscape()) {
                    y = (int) (mScreenHeight * 0.8);
                }
            } else if (mFloatDirectionY > 0) {
                // 其他正值按具体坐标使用
                y = mFloatDirectionY;
            } else {
                y = (int) (mScreenHeight * 0.1);
            }
        } else {
            y = (int) (mScreenHeight * 0.5);//显示在屏幕中央
        }
        DebugLog.debugTraced(TAG,
                "processFloatPosition: x=" + x + " y=" + y);
        Pair<Integer, Integer> pair = new Pair<>(x, y);
        return pair;
    }

    /**
     * Reads the stored "x,y" pair into the direction fields; it must run before initFloat or
     * firstShowFloat to affect placement. Empty values, values without a comma and three-part
     * values are ignored.
     */
    public void loadFloatInitPosition() {
        String sValue = NoticeManager.getInstance().getString(KEY_FLOAT_DIRECTION);
        if (TextUtils.isEmpty(sValue)) {
            return;
        }
        if (!sValue.contains(",")) {
            return;
        }
        String[] split = sValue.split(",");
        if (split == null || split.length > 2) {
            return;
        }
        // A value such as "5," splits to one element, so split[1] throws and is caught the same
        // way as a non-number, leaving the defaults.
        try {
            Integer x = Integer.valueOf(split[0]);
            Integer y = Integer.valueOf(split[1]);
            DebugLog.debugTraced(TAG,
                    "loadFloatInitPosition: x=" + x + " y=" + y);
            mFloatDirectionX = x;
            mFloatDirectionY = y;
        } catch (Exception e) {
            // 格式不正确时保留默认方向
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshes the size used by every edge calculation after each layout pass.
        mWidth = getWidth();
        mHeight = getHeight();
        DebugLog.debugTraced(TAG, "onLayout mWidth = " + mWidth + "  mHeight=" + mHeight);
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Compares against half the screen width, e.g. 540 on a 1080 px screen; once any touch has
     * happened, the last touch x takes precedence over the window x.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) {
            return xInScreen > mScreenWidth / 2;
        } else {
            return mFloatLayoutParams.x > mScreenWidth / 2;
        }
    }

    private boolean mHidden = false;//悬浮球是否隐藏

    /**
     * True between a move past the slop and the release; hiddenFloat does nothing while it is set.
     */
    private boolean isMove = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {//按下
                isMove = false;
                // Cleared here and on each move, so pending auto-hide checks skip until a new snap
                // sets it again.
                isWelt = false;
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();

                xInScreen = ev.getRawX();
                DebugLog.debugTraced(TAG,
                        "按下：  getRawX " + ev.getRawX() + " getRawY " + ev.getRawY() + " getX " + ev.getX() + " getY " + ev.getY());
                // Cancels queued hides before restFloatStatus pops the view back out, so none of
                // them tucks it away mid-touch.
                clearHiddenQeque();
                restFloatStatus();//按下时，恢复状态
                break;

            }
            case MotionEvent.ACTION_MOVE: {
                isWelt = false;

                //相对按下位置的偏移
                int endX = (int) ev.getRawX() - mStartX;
                int endY = (int) ev.getRawY() - mStartY;
                // Movement beyond 5 px on either axis turns the gesture into a drag; smaller
                // jitter leaves isDrag false, and layoutUpDate then changes nothing.
                if (Math.abs(endX) > mTouchSlop || Math.abs(endY) > mTouchSlop) {//避免误操作
                    isDrag = true;
                    isMove = true;
                    FloatMenu.dismissPopWindow();
                }
                DebugLog.debugTraced(TAG, "移到： isDrag=" + isDrag
                        + " getRawX " + ev.getRawX() + " getRawY " + ev.getRawY() + " getX " + ev.getX() + " getY " + ev.getY());
                //更新界面
                layoutUpDate(ev);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = ev.getRawX();
                // Any move marks the view as not tucked, even one below the slop.
                mHidden = false;
                break;

            }

            case MotionEvent.ACTION_UP: {//抬起
                isMove = false;
                xInScreen = ev.getRawX();
                // Only a drag snaps to an edge; a tap keeps the position that popFloat set on the
                // press.
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                DebugLog.debugTraced(TAG,
                        "抬起：  getRawX " + ev.getRawX() + " getRawY " + ev.getRawY() + " getX " + ev.getX() + " getY " + ev.getY());

                // Every release queues a 5 s auto-hide check; whether it hides depends on isWelt
                // at the moment it runs.
                TimerTask hiddenTask1 = genHiddenTask1();
                mHiddenTaskQeque.add(hiddenTask1);
                getTimer().schedule(hiddenTask1, 5000);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns the raw touch into a top-left position that keeps the finger over its press point,
     * then clamps it inside the screen.
     */
    private void layoutUpDate(final MotionEvent event) {
        if (!isDrag) return;
        int mx = (int) (event.getRawX() - xInView); //新坐标
        int my = (int) (event.getRawY() - yInView);
        // Worked case: status bar 60, raw y 80 and press offset 40 give my 40, which is pushed
        // down to mFloatPadding, 100.
        if (my <= mStatusBarHeight) {  //避免进入通知栏
            my = mFloatPadding;
        } else if (my >= mScreenHeight - mStatusBarHeight) {
            my = mScreenHeight - mStatusBarHeight;
        }
        // In landscape the bottom limit also subtracts the view height, so the whole view stays
        // above a status-bar-sized margin.
        if (isLandscape()) {
            if (my >= mScreenHeight - mStatusBarHeight - mHeight) {

                my = mScreenHeight - mStatusBarHeight - mHeight;
            }
        }

        // E.g. a 1080 px screen and a width of 150 clamp mx into 0..930.
        if (mx < 0) { //保持完全  在屏幕内
            mx = 0;
        } else if (mx > mScreenWidth - mWidth) {
            mx = mScreenWidth - mWidth;
        }
        DebugLog.debugTraced(TAG, "dispatchTouchEvent: mx=" + mx + " my=" + my);
        mFloatLayoutParams.x = mx;
        mFloatLayoutParams.y = my;
    }

    /**
     * True when the activity's decor view carries the fullscreen system UI flag; false for a null
     * activity.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLandscape() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Snaps to the nearer side over 200 ms: an x below half the screen goes to 0, otherwise to
     * mScreenWidth - mWidth. Each frame sets isWelt, which genHiddenTask1 requires before it
     * hides.
     */
    private void startAnim() {
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            DebugLog.debugTraced(TAG, "startAnim: 右边贴边 = " + mWeltMoveDistance);
        } else {
            mWeltMoveDistance = mScreenWidth - mWidth;
            DebugLog.debugTraced(TAG, "startAnim: 左边贴边 = " + mWeltMoveDistance);
        }
        ValueAnimator animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isWelt = true;
                int value = (int) animation.getAnimatedValue();
                mFloatLayoutParams.x = value;
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }


    /**
     * Tucks the view half off its side edge with a faded, tilted icon; mHidden makes a second call
     * a no-op until a press or move clears it.
     */
    private void hiddenFloat() {
        DebugLog.debugTraced(TAG, "hiddenFloat: ismove = " + isMove + "  mHidden=" + mHidden);
        // 按下，隐藏，贴边把悬浮球隐藏起来，以看到悬浮球下面的界面
        if (isMove || mHidden) {//拖动照常显示，隐藏情况下不动
            return;
        }
        DebugLog.debugTraced(TAG,
                "hiddenFloat: mWidth=" + mWidth + "  " + mWidth / 2);
        FloatMenu.dismissPopWindow();//隐藏菜单
        mFloatIcon.setAlpha(0.8f);
        mHidden = true;
        if (isRightFloat()) {

            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(-45);
            // E.g. a 1080 px screen and a width of 150 put x at 1005, leaving 75 px visible; the
            // left branch uses -75.
            mFloatLayoutParams.x = mScreenWidth - mWidth / 2;

            DebugLog.debugTraced(TAG, "hiddenFloat: right x="
                    + mFloatLayoutParams.x + " y="
                    + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);

        } else {

            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(45);
            mFloatLayoutParams.x = -mWidth / 2;

            DebugLog.debugTraced(TAG, "hiddenFloat: left x="
                    + mFloatLayoutParams.x + " y="
                    + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        }
    }

    /**
     * Brings the view back to its side edge. A tucked view returns fully on screen, and an
     * untucked one is also pushed to that edge, so a press moves it flush to its side.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) { //贴边状态 点击弹出
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else {
                if (mFloatLayoutParams.x < mScreenWidth - mWidth) { //防止跑出屏幕
                    mFloatLayoutParams.x = mScreenWidth - mWidth;
                }
            }
        } else {
            if (mHidden) { //贴边状态 点击弹出
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else {
                if (mFloatLayoutParams.x > 0) { //防止跑出屏幕

                    mFloatLayoutParams.x = 0;
                }
            }
        }

        DebugLog.debugTraced(TAG,
                "弹出悬浮球 x=" + mFloatLayoutParams.x + "  mainProcess=" + ProcessInfoUtil.isMainProcess(getContext()));
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * 按下时，重置图标状态
     */
    private void restFloatStatus() {
        // Undoes the tuck styling from hiddenFloat before popFloat moves the window.
        mFloatIcon.setAlpha(1.0f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0);
        DebugLog.debugTraced(TAG, "restFloatStatus:按下，重置状态： mHidden = " + mHidden
                + "  isRightFloat = " + isRightFloat());
        popFloat();
    }

    /**
     * Schedules an unconditional hide after lDelay ms; a press before then cancels it through the
     * shared queue.
     */
    public void hiddenFloat2(long lDelay) {
        TimerTask timerTask = genHiddenTask2();
        mHiddenTaskQeque.add(timerTask);
        getTimer().schedule(timerTask, lDelay);
    }
}
