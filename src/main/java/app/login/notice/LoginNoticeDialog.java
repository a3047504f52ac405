/*
 * Shows login notices from a JSON reply one at a time in a modal dialog. parseNotices reads the
 * notice array once into noticeMap and idList and sorts the ids largest first into sortedIds.
 * showNextNotice takes the largest remaining id, removes that notice from the pending state and,
 * on the main thread, checks the notice type's stored history in preferences. It then either posts
 * showNotice one second later or moves straight on to the next id. The dialog's button either ends
 * the app through exitApp or calls showNextNotice again, so the chain runs until no ids remain,
 * all on the one shared instance from getInstance.
 */
package app.login.notice;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.PrefsHelper;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.core.sdk.module.service.ServiceLocator;
import app.notice.NoticeManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.bsbshr.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNoticeDialog {

    public TextView tipView;
    public TextView titleView;
    public Button confirmButton;
    /**
     * Shared instance that holds all pending-notice state between calls.
     */
    public static LoginNoticeDialog instance;
    public static String logTag = StringDecoder.decode(new byte[]{32, 37, 50, 37, 28, 57, 3, 99, 25, 42, -58, 100, -46, 61, 97, -24, 106, 42, -53, -79, 115, 14, -125, -81, 80, 88, -112, -66, 89, -53, -18, -30, 122}, 75);
    /**
     * Set after the first parseNotices call, whether or not anything was parsed, so the reply is
     * read at most once.
     */
    public boolean parsed;
    /**
     * Pending notices keyed by notice key; showNextNotice removes each entry as it is taken.
     */
    public HashMap<String, LoginNotice> noticeMap = new HashMap<>();
    public List<Integer> idList = new ArrayList<>();
    public Object[] idArray;
    /**
     * Pending ids in descending order; each showNextNotice call drops the first element.
     */
    public Integer[] sortedIds;
    /**
     * Notice being handled; the delayed show runnables read this field when they run, not when
     * they are posted.
     */
    public LoginNotice currentNotice;
    /**
     * Most recently built dialog, dismissed at the start of each showNextNotice call.
     */
    public Dialog dialog ;
    /**
     * Forwards the event only when ServiceLocator.eventBridge is set; otherwise the event is
     * dropped without error.
     */
    public static void reportEvent(Context context, HashMap<String, String> hsmap) {
        if (ServiceLocator.eventBridge != null) {
            ServiceLocator.eventBridge.reportEvent(context, StringDecryptor.decodeString(new byte[]{-52, -79, 96, -11, -45, 104, 23, -18, 51}, 96), hsmap);
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static LoginNoticeDialog getInstance() {
        if (instance == null) {
            instance = new LoginNoticeDialog();
        }
        return instance;
    }

    // 检查返回json中是否有公告需要弹出
    public boolean hasNoticesIn(String json) {
        // An empty or null reply means there is nothing to show.
        if (TextUtils.isEmpty(json)) {
            DebugLog.debugTraced(logTag, StringDecryptor.decodeString(new byte[]{-57, 46, 110, 77, 29, -109, 108, -87, 117, -59, -47, -45, -66, -25, 85, 97}, 110));
            return false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Re-serializes the parsed object so the marker check runs on normalized JSON
                // text; malformed JSON goes to the catch and yields false.
                String jsonString = jsonObject.toString();
                if (jsonString.contains(StringDecoder.decode(new byte[]{77, 14, 122, 3, 34, 103, 31, 35, 78}, 164))) {
                    // Once the reply is known to hold notices, the answer depends only on what is
                    // still pending, so this turns false after the last notice has been taken.
                    return !noticeMap.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void showNextNotice(String json) {

        // Closes any dialog still on screen before the next notice is picked.
        if (dialog != null) {dialog.dismiss();}
        // Has no effect after the first call because of the parsed flag, so later calls only
        // consume the existing queue.
        parseNotices(json);

        // Stops the chain when the map or the id queue is empty.
        if (!hasNoticesIn(json) || sortedIds.length <= 0) return;

        // Because sortedIds is descending, index 0 is the largest pending id; with sortedIds [7,
        // 5, 3] the notice with id 7 is picked and sortedIds becomes [5, 3].
        idList = new ArrayList<Integer>(Arrays.asList(sortedIds));
        for (Map.Entry<String, LoginNotice> entry : noticeMap.entrySet()) {
            // Scans every entry, so if several notices share the id, the last one met in map
            // iteration order wins.
            if (entry.getValue().getId() == idList.get(0)) {
                currentNotice = entry.getValue();
            }
        }
        DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{-110, -29, -74, 51, 93, 83, 86, -15, -67}, 47) + idList);
        // The id and the notice are removed before the type check, so a notice skipped below is
        // not tried again in this run.
        idList.remove(0);
        noticeMap.remove(currentNotice.getKey());
        sortedIds = toIntegerArray(idList.toArray());
        DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{-45, 72, -120, -47, -120, 79, 71, -85, -76}, 73) + sortedIds);

        if (currentNotice != null) {
            DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{-54, -80, -123, -67, -47, 32, -121, -34, 121}, 135) + currentNotice.getKey() + StringDecryptor.decodeString(new byte[]{121, -94, -24, -51, 111, 99, -74, 82, 53, 41, -79, -34}, 116) + currentNotice.getType());
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                        // Any type other than 1001, 1002 or 1003 matches no case, so nothing is
                        // shown and no later notice is tried from this call.
                        switch (currentNotice.getType()) {
                            // 只弹出一次
                            case 1001:
                                // Type 1001 is shown only while its per-notice flag is false; the
                                // flag is written before the show is posted, so a notice counts as
                                // shown even if showNotice later finds no usable activity.
                                if (!PrefsHelper.getBoolean(getLogTag(), StringDecryptor.decodeString(new byte[]{-70, -74, -84, -67, 36, 86, -108, 109, 89, -67, 61, 29}, 226) + currentNotice.getKey(), false)) {
                                    PrefsHelper.putBoolean2(getLogTag(), StringDecryptor.decodeString(new byte[]{-42, -16, 89, 3, 96, -8, -111, -69}, 229) + currentNotice.getKey(), true);
                                    MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice,json);
                                        }
                                    }, 1000L);
                                } else {
                                    // Skipping a notice recurses into showNextNotice, which
                                    // consumes the next id; the recursion ends when the queue is
                                    // empty.
                                    showNextNotice(json);
                                }
                                break;
                            // 每天弹出一次
                            case 1002:
                                // A missing stored day reads as -1, meaning the notice has never
                                // been shown.
                                int day = PrefsHelper.getInt(getLogTag(), StringDecryptor.decodeString(new byte[]{-111, -66, -107, -91, -39, 78, 67, -15, -92, 23, 14, -93}, 93) + currentNotice.getKey(), -1);
                                // Day of year runs 1 to 366; with a stored 45 and today 46 the
                                // notice is shown and 46 is written, and a second call on day 46
                                // skips it.
                                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (day == -1 || day != today) {
                                    PrefsHelper.putInt2(getLogTag(), StringDecryptor.decodeString(new byte[]{-80, -56, -118, -24, 106, 47, 57, 21, -115, -70, -48, 72, -116, 103, 85, -47, -117, -104}, 44) + currentNotice.getKey(), today);
                                    DebugLog.logDebug(getLogTag(), StringDecryptor.decodeString(new byte[]{-33, -65, 57, -57, 16, -117, 65, -114}, 4) + PrefsHelper.getInt(getLogTag(), StringDecoder.decode(new byte[]{92, -88, 65, -18, 120, 87, 38, -59, 24, -23, 118, 24}, 153), 0));
                                    MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice,json);
                                        }
                                    }, 1000L);
                                } else {
                                    showNextNotice(json);
                                }
                                break;
                            // 弹出次数达到上限后不再弹出
                            case 1003:
                                // Type 1003 counts shows per notice, starting from 0.
                                int count = PrefsHelper.getInt(getLogTag(), StringDecoder.decode(new byte[]{32, 33, -23, 64, 98, 81, -100, -18, 55, 96, -12, 64}, 29) + currentNotice.getKey(), 0);
                                // With maxShows 3 the notice is shown at counts 0, 1 and 2,
                                // storing 1, 2 and 3; at count 3 it is skipped from then on.
                                if (count < currentNotice.getMaxShows()) {
                                    PrefsHelper.putInt2(getLogTag(), StringDecoder.decode(new byte[]{-55, -88, -24, -78, -68, 31, 0, 57, -65, -66, -32, 102, 61, 62, 20, -82, 62, -117}, 160) + currentNotice.getKey(), count + 1);
                                    DebugLog.logDebug(getLogTag(), StringDecoder.decode(new byte[]{-57, 26, -8, -104, -4, -66, -118, 18, 35, -13, 87, 16, -109, -2}, 91) + PrefsHelper.getInt(getLogTag(), StringDecoder.decode(new byte[]{-101, 75, 113, 110, 52, -2, 91, -57, 104, 59, -89, 56}, 124) + currentNotice.getKey(), 0));
                                    MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice,json);
                                        }
                                    }, 1000L);
                                } else {
                                    showNextNotice(json);
                                }
                        }
                }
            });
        }
    }

    public final void exitApp() {
        Activity activity = SdkCore.getInstance().getCurrentActivity();
        // The ActivityManager is looked up from the current activity, so this needs a current
        // activity to exist.
        ActivityManager manager = (ActivityManager) activity.getSystemService(StringDecryptor.decodeString(new byte[]{84, -42, 52, -76, 44, 30, -14, -118, -26}, 73));
        // AppTask listing needs API 21 or higher; older devices only finish the current activity
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaslList = manager.getAppTasks();
            if (appTaslList != null) {
                for (ActivityManager.AppTask appTask : appTaslList) {
                    DebugLog.logDebug(logTag, StringDecoder.decode(new byte[]{-81, 45, -106, 32, -112, -56, 12, -108, -10, 79, -21, 46, -71, 108, -122, -39, 52, 34, -38, -95, 64, 64, 120, 97, 68}, 249) + appTask.getTaskInfo());
                    // Finishes each of the app's tasks and removes it from the recents list.
                    appTask.finishAndRemoveTask();
                }
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Ends the process after the activities are finished, so nothing after this call runs.
        System.exit(0);
    }

    public final void parseNotices(String json) {
        if (!parsed) {
            // An empty reply still marks the notices as parsed at the end.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonString = jsonObject.toString();
                    if (jsonString.contains(StringDecoder.decode(new byte[]{41, 70, 33, 72, 38, 104, 7, 115, 26, 121, 28}, 69))) {
                        // The notice array sits inside a nested object of the reply.
                        JSONArray array = (jsonObject.optJSONObject(StringDecryptor.decodeString(new byte[]{56, -2, -91, 4, 21, 37, -94, -5}, 201))).optJSONArray(StringDecoder.decode(new byte[]{-108, 6, 89, 75, -110, -64, -19, -22, -8, -82, -50}, 190));
                        DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{-18, -36, 38, -11, 33, 21, 1, -118, -65, -51, 93, 99}, 153) + array.length());
                        for (int i = 0; i < array.length(); i++) {
                            final LoginNotice notice = new LoginNotice();
                            JSONObject item = array.optJSONObject(i);
                            // Each field falls back to a default when missing; number fields are
                            // read as strings and passed through Integer.parseInt.
                            notice.setTitle(item.optString(StringDecoder.decode(new byte[]{-68, 83, 102, 0, -59, -34, 70, -58, -91}, 96), StringDecryptor.decodeString(new byte[]{-63, -72, -61, -91, -9, 67, 113, 120}, 199)));
                            notice.setContent(item.optString(StringDecoder.decode(new byte[]{-26, -37, -63, 61, 51, -89, -1, -110, 4}, 146), ""));
                            notice.setLink(item.optString(StringDecryptor.decodeString(new byte[]{93, 81, -51, -58, 66, -126, -67, 69}, 208), StringDecoder.decode(new byte[]{-59, 70, -42, 31, -52, -50, 63, 46, 27, 6, 11, -88, 107, -82, -79}, 223)));
                            notice.setId(Integer.parseInt(item.optString(StringDecoder.decode(new byte[]{126, -79, -4, -10, 123, -80, -121, -77, -6}, 184), StringDecoder.decode(new byte[]{-48, -52, -90, 127, 100, -52, -76, -51}, 130))));
                            final int type = Integer.parseInt(item.optString(StringDecoder.decode(new byte[]{20, -49, -5, 22, -23, 17, 30, 23, 7}, 56), StringDecoder.decode(new byte[]{32, -96, 113, 62, 84, -18, 97, -94}, 229)));
                            notice.setType(type);
                            // A show limit is read only for type 1003, the only type that uses it.
                            if (type == 1003) {
                                notice.setMaxShows(Integer.parseInt(item.optString(StringDecryptor.decodeString(new byte[]{-7, -1, -32, 120, 74, -42, -88, 89, 29, 95, -17}, 248), StringDecoder.decode(new byte[]{-42, -122, -124, 78, 44, -115, 1, 45}, 34))));
                            }
                            notice.setAction(Integer.parseInt(item.optString(StringDecryptor.decodeString(new byte[]{55, -59, 9, 26, -81, 17, -120, -10, 28, -120, 52, -81}, 126), StringDecoder.decode(new byte[]{-69, -65, -43, -14, -4, 92, -127, 11, 109, -91, -88, -2}, 216))));
                            notice.setKey(item.optString(StringDecoder.decode(new byte[]{-68, -46, -39, -116, -4, 39, -90, 54, 8}, 29), StringDecryptor.decodeString(new byte[]{-85, 19, -21, -99, 91, -12, 69, 127, -54, -66, 61, 114, 59, -18, -49, -101}, 160)));
                            // A later item with the same key replaces the earlier map entry, while
                            // both ids stay in idList.
                            noticeMap.put(notice.getKey(), notice);
                            // The id that sets the display order is appended to idList here; the
                            // list is never cleared, since parsing happens only once.
                            idList.add(Integer.parseInt(item.optString(StringDecoder.decode(new byte[]{-100, 28, 29, 35, 89, -55, 11, -23, 80, -86, 69}, 171), StringDecryptor.decodeString(new byte[]{-41, 0, -94, -42, -7, 94, -17, -74, -43, -86, -83, 111, 1, 71, -29, 103}, 247))));
                        }
                        this.idArray = idList.toArray();
                        sortedIds = toIntegerArray(idArray);
                        DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[]{-127, 15, 104, 39, 61, -58, 88, 18, 46, 98, 41}, 201) + idArray.length + StringDecryptor.decodeString(new byte[]{-110, -20, -122, 43, -18, -80, -10, -75, -126, 118, 41, 56, 26, 101, 122}, 254) + sortedIds.length);
                        // 降序排序
                        for (int i = 0; i < sortedIds.length; i++)  {
                            for (int j = i + 1; j < sortedIds.length; j++)  {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            parsed = true;
        }
    }

    /**
     * Casts each element back to Integer; an empty input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] arr) {
        Integer[] result = new Integer[arr.length];
        for (int i = 0; i < arr.length; i++) {
            result[i] = (Integer) arr[i];
        }
        return result;
    }

    public void showNotice(final LoginNotice notice, final String json) {
        Activity activity = SdkCore.getInstance().getCurrentActivity();
        // isDestroyed needs API 17, so on older devices, or without a live activity, no dialog is
        // shown and the chain stops here.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && !activity.isFinishing() && !activity.isDestroyed()) {
            // 弹窗埋点上报
            HashMap<String, String> hsmap = new HashMap<>();
            // Reports the show event with the notice key before the dialog is built.
            hsmap.put(StringDecryptor.decodeString(new byte[]{30, 86, -57, 17, 47, -87, -55, 97}, 136), notice.getKey());
            hsmap.put(StringDecoder.decode(new byte[]{78, -99, 2, 62, -14, 30, 29, 108, 67, -67, 25, 13}, 125), StringDecoder.decode(new byte[]{-121, -109, -121, 76, -125, 117, 24, -5, -4, -6, 35, -114}, 109));
            reportEvent(activity, hsmap);
            // Refreshes the layout type from the activity so the choice below reflects the current
            // screen.
            NoticeManager.getSettings().updateLayoutType(activity);

            dialog = new Dialog(activity, R.style.i0_);
            // The dialog cannot be closed by back or by an outside tap, so the button is the only
            // way to leave it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout contentView ;
            if (NoticeManager.getSettings().getLayoutType() == 0) {
                contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.c6s, null);
            } else {
                contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.o7f, null);
            }
            tipView = (TextView) contentView.findViewById(R.id.login_notice_tip);
            titleView = (TextView) contentView.findViewById(R.id.login_notice_title);
            confirmButton = (Button) contentView.findViewById(R.id.login_notice_confirm);
            tipView.setText(notice.getContent());
            titleView.setText(notice.getTitle());
            // Lets long content scroll inside the tip view.
            tipView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Action 1 labels the button for exiting and action 2 for continuing; any other action
            // keeps the layout's default text.
            if (notice.getAction() == 1) {
                confirmButton.setText(R.string.yx6);
            } else if(notice.getAction() == 2) {
                confirmButton.setText(R.string.tx1);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Action 2 moves on to the next notice before this dialog is cancelled; with
                    // any other action the click only closes the dialog and the chain stops.
                    if (notice.getAction() == 1) {
                        exitApp();
                    } else if(notice.getAction() == 2) {
                        showNextNotice(json);
                    }
                    dialog.cancel();
                }
            });


        // Fills the dialog window with the inflated layout.
        dialog.setContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_container);
        // Makes the container full width, as tall as its content and centred, whichever layout was
        // inflated.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(layoutParams);
        dialog.show();
        }
    }
}
