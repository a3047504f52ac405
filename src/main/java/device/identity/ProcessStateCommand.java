/*
 * Answers the importance value of this process from ActivityManager's running app processes. The
 * entry is found by matching Process.myPid(). When the service, the list or a matching entry is
 * missing, the answer is -1.
 */
package device.identity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessStateCommand extends CommandHost.Handler {

    // importance of this process (ActivityManager.RunningAppProcessInfo), -1 when unknown
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            // The pid is read once and compared against each entry; the first entry with that pid
            // decides the answer.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.importance;
                }
            }
        }
        // Reached both when no list came back and when no entry carries this process's pid.
        return -1;
    }
}
