/*
 * Shows an update prompt for the pending update held by an UpdateDialog, or schedules another
 * attempt through MainHandler when it is not yet allowed to run. The pending info's type decides
 * the flow: 0 marks the update done in NoticeManager, and 1 or 2 show a prompt. The prompt is
 * either the one UpdateDialog.showUpdateDialog builds from a resource found by name, or a locally
 * built dialog. That dialog's left button label depends on whether a file path saved in
 * PrefsHelper under the update's file name still exists. Each value of type wires its own click
 * listeners, an event is reported, and any dismissal marks the update done.
 */
package app.update.dialog;

import app.asset.loader.MainHandler;
import app.asset.loader.PrefsHelper;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.notice.NoticeManager;
import app.ui.toast.DensityUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.bsbshr.vivo.R;
import com.obvara.EventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDialogTask implements Runnable {
    public final UpdateDialog outer;
    /**
     * Selects between building the prompt now and re-posting the attempt after a delay.
     */
    public final boolean immediate;
    public final Activity activity;

    /**
     * Supplies the file name and receives the downloaded flag, while type and description are read
     * from the owner's pending info.
     */
    public final UpdateInfo info;

    public UpdateDialogTask(UpdateDialog outer, boolean z, Activity activity, UpdateInfo updateInfo) {
        this.outer = outer;
        this.immediate = z;
        this.activity = activity;
        this.info = updateInfo;
    }

    @Override
    public void run() {
        if (this.immediate) {
            // A null pending info or an empty type does nothing: no dialog, no retry, and the
            // update-done flag stays untouched.
            if (UpdateDialog.getPendingInfo(this.outer) != null && !TextUtils.isEmpty(UpdateDialog.getPendingInfo(this.outer).getType())) {
                // The type must be a decimal integer string, for example "2" gives 2.
                int parseInt = Integer.parseInt(UpdateDialog.getPendingInfo(this.outer).getType());
                if (parseInt == 0) {
                    NoticeManager.getInstance().setUpdateDone(true);
                    return;
                }
                // getIdentifier returns 0 when no resource matches, which sends control to the
                // locally built dialog below.
                int identifier = this.activity.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 198), this.activity.getPackageName());
                if (identifier > 0) {
                    UpdateDialog.showUpdateDialog(this.outer, this.activity, identifier, info, parseInt);
                } else {
                    View inflate = LayoutInflater.from(this.activity).inflate(R.layout.so7, null);
                    ImageView imageView = inflate.findViewById(R.id.vpx);
                    TextView textView = inflate.findViewById(R.id.tv_tittle);
                    TextView textView2 = inflate.findViewById(R.id.tv_desc);
                    TextView textView3 = inflate.findViewById(R.id.tv_left_btn);
                    TextView textView4 = inflate.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = inflate.findViewById(R.id.tv_bar);
                    Dialog dialog = new Dialog(this.activity, R.style.z26);
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                    // setContentView is called.
                    dialog.requestWindowFeature(1);
                    // Back presses and outside touches cannot close the dialog, so only the button
                    // listeners or the dismiss path can.
                    dialog.setCancelable(false);
                    int width = DensityUtils.dp2px(this.activity, 300.0f);
                    // keep the dialog narrower than the screen
                    if (dialog.getWindow() != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // For example, 300dp at density 3 is 900px, so on a 720px-wide screen the
                        // width becomes 648px.
                        if (width > displayMetrics.widthPixels) {
                            width = (displayMetrics.widthPixels * 9) / 10;
                        }
                    }
                    // A height of -2 is WRAP_CONTENT.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -2);
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.setContentView(inflate, layoutParams);
                    imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                    textView.setText(StringDecoder.decode(new byte[]{}, 149));
                    textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                    textView2.setText(UpdateDialog.getPendingInfo(this.outer).getDescription());
                    String string;
                    // Three states give three labels: no usable saved file and pending, no usable
                    // saved file and not pending, or a saved file that still exists, which also
                    // fills the progress bar and stores the path as the button's tag.
                    if (parseInt == 1) {
                        String fileName = this.info.getFileName();
                        String savedPath = PrefsHelper.getString(StringDecryptor.decodeString(new byte[]{}, 82), fileName, "");
                        if (TextUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                            if (this.info.isPending()) {
                                this.info.setDownloaded(false);
                                string = StringDecryptor.decodeString(new byte[]{}, 96);
                            } else {
                                this.info.setDownloaded(false);
                                string = StringDecryptor.decodeString(new byte[]{}, 75);
                            }
                        } else {
                            this.info.setDownloaded(true);
                            textView3.setTag(savedPath);
                            progressBar.setProgress(100);
                            string = StringDecryptor.decodeString(new byte[]{}, 244);
                        }
                        textView3.setText(string);
                        // For type 1 the dialog itself is handed to neither listener; the left
                        // button also gets the title view and progress bar.
                        textView3.setOnClickListener(new ForcedUpdateClickListener(this, textView3, textView, progressBar, parseInt));
                        textView4.setText(StringDecryptor.decodeString(new byte[]{}, 108));
                        ReportExitClickListener exitListener = new ReportExitClickListener(this, parseInt);
                        textView4.setOnClickListener(exitListener);
                    } else if (parseInt == 2) {
                        String fileName = this.info.getFileName();
                        String savedPath = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 219), fileName, "");
                        if (TextUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                            if (this.info.isPending()) {
                                this.info.setDownloaded(false);
                                textView3.setText(StringDecoder.decode(new byte[]{}, 147));
                            } else {
                                this.info.setDownloaded(false);
                                textView3.setText(StringDecryptor.decodeString(new byte[]{}, 245));
                            }
                        } else {
                            this.info.setDownloaded(true);
                            progressBar.setProgress(100);
                            textView3.setText(StringDecryptor.decodeString(new byte[]{}, 153));
                            textView3.setTag(savedPath);
                        }
                        // Unlike type 1, type 2 passes the dialog to both listeners.
                        textView3.setOnClickListener(new OptionalUpdateClickListener(this, dialog, textView3, progressBar, parseInt));
                        textView4.setText(StringDecoder.decode(new byte[]{}, 33));
                        ReportDismissClickListener dismissListener = new ReportDismissClickListener(this, parseInt, dialog);
                        textView4.setOnClickListener(dismissListener);
                    } else {
                        // Any other type, such as 3, returns without showing anything and without
                        // marking the update done.
                        return;
                    }
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(StringDecryptor.decodeString(new byte[]{}, 176), Integer.valueOf(parseInt));
                    // The event, carrying the type as its single value, is reported before the
                    // dialog appears.
                    EventReporter.reportEventMap(StringDecoder.decode(new byte[]{}, 140), hashMap);
                    dialog.show();
                    // The listener is attached after show, and any dismissal, from either button,
                    // sets the update-done flag.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            NoticeManager.getInstance().setUpdateDone(true);
                        }
                    });
                }
            }
        } else {
            // not ready yet: try again in two seconds
            MainHandler.postDelayed(new DelayedOwnerRefreshRunnable(this), 2000);
        }

    }
}
