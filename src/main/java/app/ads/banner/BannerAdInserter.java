/*
 * Finds one view in the top activity's content to anchor a placeholder rectangle, reserves space
 * below that view and requests an ad once the rectangle is attached. showBanner calls initialize,
 * which records the margin and sets three match flags from class-presence checks. It then posts
 * scanContentView to the main thread, which posts a depth-first walk of the content tree. The
 * first matching node triggers placeBannerUnder, which sets the anchor's bottom margin, builds the
 * placeholder and hands it to addBannerToParent. All state is static, so the match flags and the
 * bannerAdded and initialized guards are shared by every call.
 */
package app.ads.banner;

import app.asset.loader.DebugLog;
import app.core.GameManager;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.notice.NoticeManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Looks for a matching view in the activity content, reserves space under it with a bottom
 * margin, adds a colored placeholder view there and then requests an ad.
 */
public class BannerAdInserter {

    //region Fields

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used both as the anchor's bottom margin and as the placeholder's height, so the rectangle
     * exactly fills the reserved gap. Read only in placeBannerUnder, after initialize stores it.
     */
    public static int bottomMarginDp = 0;

    /**
     * Each of these three flags is true when its class is present, per classExists. They choose
     * which match rule traversal applies: the container flag matches ViewGroups, and the other two
     * match leaf views.
     */
    public static boolean containerEnabled = false;
    public static boolean frameEnabled = false;
    public static boolean linearEnabled = false;
    /**
     * Set just before the visitor is called so every later step of the recursion returns at once.
     * This gives at most one placement per traversal, and nothing in this class clears it.
     */
    public static boolean bannerAdded = false;
    /**
     * Set only after a non-null activity passes the check in initialize, so a failed first attempt
     * leaves showBanner free to try again.
     */
    public static boolean initialized = false;

    static {
        StringDecryptor.decodeString(new byte[]{}, 164);
        StringDecoder.decode(new byte[]{}, 93);
        StringDecoder.decode(new byte[]{}, 46);
        StringDecoder.decode(new byte[]{}, 45);
        StringDecryptor.decodeString(new byte[]{}, 0);
    }

    /**
     * isSighting is true when the matched node is the group itself and false when a leaf matched
     * and group is that leaf's parent.
     */
    public interface GroupVisitor {
        void onGroupFound(ViewGroup group, boolean isSighting);
    }

    //endregion

    //region Public API

    public static void showBanner(int bottomMarginDp) {
        // Only the first successful call does any work. Later calls return even if a different
        // margin is passed.
        if (initialized) {
            return;
        }
        // A null top activity is rejected inside initialize, which leaves initialized false.
        Activity target = SdkCore.getInstance().getTopActivity();
        initialize(target, bottomMarginDp);
    }

    //endregion

    //region Helpers

    public static boolean placeBanner(View view, Activity activity) {
        return placeBannerUnder(view, activity);
    }

    /**
     * Returns true only when rectView was actually added. A null parent, an unrecognized layout
     * type or a non-ViewGroup parent all return false without touching the hierarchy.
     */
    public static boolean addBannerToParent(ViewParent parent, TextView rectView) {
        if (parent == null) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 252), StringDecoder.decode(new byte[]{},123));
            return false;
        }


        StringDecryptor.decodeString(new byte[]{}, 232);
        String parentClassName = parent.getClass().getName();
        ViewGroup.LayoutParams layoutParams = null;

        // The exact class-name match is checked before the instanceof tests. It yields the same
        // bottom, horizontally centered FrameLayout params as the FrameLayout branch.
        if ( StringDecoder.decode(new byte[]{},192).equals(parentClassName)) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 213), StringDecoder.decode(new byte[]{},188));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = params;
        } else if (parent instanceof FrameLayout) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 155), StringDecoder.decode(new byte[]{},76));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = params;
        } else if (parent instanceof ConstraintLayout) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 214), StringDecryptor.decodeString(new byte[]{}, 255));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Pins the placeholder's bottom to the parent's bottom. No horizontal constraint is
            // set.
            params.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams = params;
        } else if (parent instanceof LinearLayout) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 250), StringDecryptor.decodeString(new byte[]{}, 242));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // In a LinearLayout, BOTTOM gravity only affects cross-axis placement. The child is
            // still appended after the existing children.
            params.gravity = Gravity.BOTTOM;
            layoutParams = params;
        } else {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 120), StringDecoder.decode(new byte[]{},103));
        }

        // Reached from the final else branch, where no params were chosen.
        if (layoutParams == null) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 31), StringDecoder.decode(new byte[]{},11));
            return false;
        }

        if (parent instanceof ViewGroup) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 126), StringDecryptor.decodeString(new byte[]{}, 42));
            ((ViewGroup) parent).addView(rectView, layoutParams);
            return true;
        } else {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 127), StringDecoder.decode(new byte[]{},84));
            return false;
        }
    }

    public static void visitViews(View root, GroupVisitor visitor) {
        traverseHierarchy(root, visitor);
    }

    public static void scanActivity(Activity activity) {
        scanContentView(activity);
    }

    /**
     * Pre-order depth-first walk that stops at the first match. ViewGroups are checked against the
     * container rule before their children are visited. Leaves are checked against exactly one
     * rule: the frame rule when frameEnabled is true, otherwise the linear rule.
     */
    public static void traverseHierarchy(View root, GroupVisitor visitor) {
        if (root == null) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 114), StringDecryptor.decodeString(new byte[]{}, 220));
            return;
        }
        if (bannerAdded) {
            return;
        }
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{},20), StringDecryptor.decodeString(new byte[]{}, 88) + bannerAdded);
        if (root instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) root;
            int vcount = currentParent.getChildCount();
            String anceStrViewGroupNodeName = currentParent.getClass().getName();
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 145), StringDecoder.decode(new byte[]{},73) + anceStrViewGroupNodeName + StringDecryptor.decodeString(new byte[]{}, 98) + vcount);
            // A container match stops descent into this group, so its children are never examined.
            if (containerEnabled && StringDecoder.decode(new byte[]{},25).equals(anceStrViewGroupNodeName)) {
                DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 113), StringDecryptor.decodeString(new byte[]{}, 223));
                bannerAdded = true;
                visitor.onGroupFound(currentParent, true);
                return;
            }
            for (int idx = 0; idx < vcount; idx++) {
                View child = currentParent.getChildAt(idx);
                traverseHierarchy(child, visitor);
            }
        } else {
            String nodeName = root.getClass().getName();
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 222), StringDecoder.decode(new byte[]{},233) + nodeName);
            if (frameEnabled) {
                if (StringDecryptor.decodeString(new byte[]{}, 202).equals(nodeName)) {
                    DebugLog.debugTraced(StringDecoder.decode(new byte[]{},229), StringDecryptor.decodeString(new byte[]{}, 125));
                    bannerAdded = true;
                    // The leaf itself is not passed on. Its parent becomes the anchor, and a leaf
                    // with no parent yields null, which the visitor ignores.
                    visitor.onGroupFound((ViewGroup) root.getParent(), false);
                }
            } else if (linearEnabled) {
                if (StringDecryptor.decodeString(new byte[]{}, 25).equals(nodeName)) {
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 255), StringDecoder.decode(new byte[]{},185));
                    bannerAdded = true;
                    visitor.onGroupFound((ViewGroup) root.getParent(), false);
                }
            }
        }
    }

    /**
     * Class.forName also initializes the class when found. Only ClassNotFoundException is turned
     * into false, so linkage or static-initializer errors still propagate.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{},68), StringDecoder.decode(new byte[]{},133) + e);
            return false;
        }
    }

    public static void initialize(final Activity activity, int bottomMarginDp) {
        if (activity == null || activity.getResources() == null) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 120), StringDecoder.decode(new byte[]{},98));
            return;
        }
        // Set before the class checks and the post, so a second showBanner during the pending scan
        // is already blocked.
        initialized = true;
        BannerAdInserter.bottomMarginDp = bottomMarginDp;
        containerEnabled = classExists(StringDecoder.decode(new byte[]{},94));
        frameEnabled = classExists(StringDecoder.decode(new byte[]{},255));
        linearEnabled = classExists(StringDecryptor.decodeString(new byte[]{}, 53));
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{},35),
                StringDecryptor.decodeString(new byte[]{}, 74) + containerEnabled + StringDecoder.decode(new byte[]{},40) + frameEnabled + StringDecryptor.decodeString(new byte[]{}, 39) + linearEnabled);
        // The scan touches views, so it is posted to the main looper. This holds even when
        // initialize is called from another thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scanActivity(activity);
            }
        });
    }

    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138.0,
     * truncated to 138 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @NonNull
    public static TextView createPlaceholderView(Activity activity, int widthPx, int heightPx) {
        // The config value is read as hex ARGB. For example, "FF336699" parses to 0xFF336699,
        // which is opaque once cast to int, while "336699" gives alpha 0, a fully transparent
        // color. An empty or unparsable value keeps the opaque light-grey default.
        String strColor = NoticeManager.getConfig().getValue(StringDecryptor.decodeString(new byte[]{}, 197));
        int color = 0xFFE6E4E4;
        if (!TextUtils.isEmpty(strColor)) {
            try {
                color = (int) Long.parseLong(strColor, 16);
            } catch (Exception ignored) {}
        }

        TextView rectView = new TextView(activity);
        rectView.setBackgroundColor(color);
        rectView.setWidth(widthPx);
        rectView.setHeight(heightPx);
        return rectView;
    }

    public static void scanContentView(final Activity activity) {
        // Looks up the framework content container, so only views under it are searched.
        final View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 33), StringDecryptor.decodeString(new byte[]{}, 241));
            return;
        }
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{},209), StringDecryptor.decodeString(new byte[]{}, 150) + root.getClass());
        // Deferred onto the root's own queue, so the walk runs on the UI thread after work already
        // queued there.
        root.post(new Runnable() {
            @Override
            public void run() {
                visitViews(root, new GroupVisitor() {
                    @Override
                    public void onGroupFound(ViewGroup group, boolean sighting) {
                        if (group == null) {
                            return;
                        }
                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 86), StringDecoder.decode(new byte[]{},161) + group.getClass());

                        // The found group is the anchor in both the container and leaf cases. Its
                        // parent receives the placeholder.
                        boolean placed = placeBanner(group, activity);

                        DebugLog.debugTraced(StringDecoder.decode(new byte[]{},212), StringDecoder.decode(new byte[]{},79) + placed);
                        // The ad is requested only after the placeholder is attached, so a failed
                        // placement makes no request.
                        if (placed) {
                            GameManager.getInstance().openAd(StringDecoder.decode(new byte[]{},50));
                        }
                    }
                });
            }
        });
    }

    public static boolean placeBannerUnder(View anchor, Activity activity) {
        if (anchor == null) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{},12), StringDecoder.decode(new byte[]{},235));
            return false;
        }
        final int heightPx = dpToPx(activity, bottomMarginDp);
        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 217), StringDecoder.decode(new byte[]{},23) + heightPx);

        // The cast assumes the anchor's params support margins. Params of another type throw
        // ClassCastException, and null params throw NullPointerException on the next line.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
        params.bottomMargin = heightPx;
        anchor.setLayoutParams(params);
        anchor.invalidate();

        // getWidth is 0 if the anchor has not been laid out yet. In that case the placeholder gets
        // zero width.
        final int widthPx = anchor.getWidth();
        TextView rectView = createPlaceholderView(activity, widthPx, heightPx);

        ViewParent parent = anchor.getParent();
        // The placeholder goes into the anchor's parent, beside the anchor, and the parent's type
        // decides its layout params.
        return addBannerToParent(parent, rectView);
    }

    //endregion
}
