package app.asset.loader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessInfoUtil {

    public static String getProcessFromFile() {
        String path = StringDecoder.decode(new byte[]{}, 102);
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int count = 0;
            int b = 0;
            while ((b = in.read()) > 0) {
                if (count >= buffer.length) break;
                buffer[count] = (byte) b;
                ++count;
            }
            if (count <= 0) {
                return "";
            }
            return new String(buffer, 0, count, StringDecoder.decode(new byte[]{}, 185));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    public static String getProcessByAms(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 94));
        List<ActivityManager.RunningAppProcessInfo> runningProcs = am.getRunningAppProcesses();
        if (runningProcs == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo proc : runningProcs) {
            if (proc.pid == pid) {
                return proc.processName;
            }
        }
        return "";
    }


    public static String getProcessByReflection(Context context) {
        String className = StringDecryptor.decodeString(new byte[]{}, 101);
        String currentProcName = "";
        Class<?> clazz;
        try {
            clazz = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return currentProcName;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 229);
        try {
            Method declaredMethod = clazz.getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                currentProcName = (String) result;
            }
            return currentProcName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcName;
    }


    public static String getAppIdentity(Context context) {
        String process = getProcessByReflection(context);
        if (process.isEmpty()) {
            process = getProcessFromFile();
            if (process.isEmpty()) {
                process = getProcessByAms(context);
            }
        }
        return process;
    }

    public static boolean isMainProcess(Context context) {
        String mainProcName = context.getPackageName();
        String currProcName = getAppIdentity(context);
        return mainProcName.equals(currProcName) && currProcName.length() > 0;
    }

}
