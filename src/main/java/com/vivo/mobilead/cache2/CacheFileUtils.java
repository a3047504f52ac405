/*
 * Unpacks a zip stream into a folder, deletes folder trees either right away or on a worker
 * thread, and copies a stream into a file. unzip and createFile rely on makeDirs to build any
 * missing chain of parent folders. The streams opened here are shut through closeQuietly, so
 * failures on close never surface. deleteAsync takes the class lock around its recursive delete,
 * so two background deletes never overlap. unzip and saveStream report failure by returning false
 * rather than by throwing.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CacheFileUtils {

    /**
     * 将流解压缩到文件夹
     *
     * @param dir         目录
     * @param inputStream 流
     * @return 解压缩是否成功
     */
    public static boolean unzip(String dir, InputStream inputStream) {
        File dest = new File(dir);
        // isSuccess turns true only after the entry loop ends normally; any exception, including
        // the one thrown for a stalled read, leaves it false.
        boolean isSuccess = false;
        ZipInputStream zin = null;
        OutputStream os = null;
        try {
            if (!dest.exists()) {
                makeDirs(dest);
            }
            byte[] buffer = new byte[20480];
            // destPath is the folder's absolute path plus a decoded suffix, and each entry name is
            // appended straight onto it.
            String destPath = dest.getAbsolutePath() + StringDecoder.decode(new byte[]{-70}, 149);
            // The ZipInputStream constructor that takes a charset exists only from API level 24,
            // so older devices use the default constructor, which reads entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecryptor.decodeString(new byte[]{}, 81));
                zin = new ZipInputStream(inputStream, charset);
            } else {
                zin = new ZipInputStream(inputStream);
            }
            while (true) {
                ZipEntry ze = zin.getNextEntry();
                if (ze == null) {
                    break;
                } else {
                    File file = new File(destPath + ze.getName());
                    String fileName = ze.getName();
                    // An entry whose name contains the decoded marker aborts the unpack with
                    // false; entries already written stay on disk, and the finally block still
                    // closes zin.
                    if (fileName.contains(StringDecryptor.decodeString(new byte[]{}, 226))) {
                        return false;
                    }
                    if (ze.isDirectory()) {
                        makeDirs(file);
                    } else {
                        try {
                            // Delete failures are swallowed here, and FileOutputStream then
                            // truncates any file that is left.
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception ignored) {
                        }
                        createFile(file);
                        os = new FileOutputStream(file);
                        int count = 0;
                        // zin.read returns -1 at the end of the current entry, not of the archive,
                        // so the outer loop moves on to the next entry. A read of 0 bytes gets one
                        // retry: -1 ends the entry, 0 again throws, and a positive count is
                        // written.
                        while ((count = zin.read(buffer, 0, 4096)) >= 0) {
                            if (count == 0) {
                                //排除读取数据会为0的情况
                                count = zin.read(buffer, 0, 4096);
                            }
                            if (count < 0) {
                                break;
                            }
                            if (count == 0) {
                                //还为0说明存在异常
                                IOException ioException = new IOException(StringDecryptor.decodeString(new byte[]{}, 199));
                                closeQuietly(os);
                                throw ioException;
                            }
                            os.write(buffer, 0, count);
                        }
                        // os is nulled after closing so the finally block does not flush or close
                        // it a second time.
                        closeQuietly(os);
                        os = null;
                    }
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decodeString(new byte[]{}, 237), e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(os);
            }
            if (zin != null) {
                closeQuietly(zin);
            }
        }
        return isSuccess;
    }

    /**
     * 删除文件夹
     *
     * @param dir 目录
     */
    public static void deleteRecursively(File dir) {
        // Children are deleted depth-first before the folder itself, since File.delete fails on a
        // non-empty directory; each delete result is ignored.
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }
            dir.delete();
        }
    }

    /**
     * 按照路径生成文件夹
     *
     * @param dir 路径
     */
    private static boolean makeDirs(File dir) {
        boolean isSuccess = false;
        try {
            Stack<File> dirs = new Stack<File>();
            File tempDir = dir;
            // For a/b/c where only a exists, c and then b are pushed, so popping creates b before
            // c, top-down.
            while (null != tempDir && !tempDir.exists()) {
                dirs.push(tempDir);
                tempDir = tempDir.getParentFile();
            }

            isSuccess = true;
            while (dirs.size() > 0) {
                File mkdir = dirs.pop();
                // After the first failed mkdir, short-circuiting skips mkdir for every deeper
                // folder still on the stack.
                if (!isSuccess || !mkdir.mkdir()) {
                    isSuccess = false;
                }
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 关闭流
     * @param closeable
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static void deleteAsync(final String path) {
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock serializes these background deletes only with each other;
                        // the other methods here do not take it.
                        synchronized (CacheFileUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(StringDecryptor.decodeString(new byte[]{}, 31), e.getMessage());
                }
            }
        });
    }

    private static boolean createFile(File file) throws IOException {
        File par = file.getParentFile();
        // The result of makeDirs is ignored. If the parent is still missing, createNewFile throws
        // an IOException, which unzip catches.
        if (par != null && !par.exists()) {
            makeDirs(par);
        }
        boolean isSuccess = false;
        try {
            isSuccess = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        return isSuccess;
    }

    /** Writes the stream to the file at the path (its folder is made when missing); false on failure. */
    public static boolean saveStream(String path, InputStream in) {
        if (TextUtils.isEmpty(path) || in == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is ignored. A missing folder surfaces as an exception from
        // FileOutputStream, which is caught below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            // A failed copy removes the partial file. The caller keeps ownership of in, which is
            // never closed here.
            file.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }
}
