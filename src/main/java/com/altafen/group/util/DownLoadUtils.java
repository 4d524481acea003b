/*
 * Downloads an APK over the shared OkHttp client into a fixed file name and reports progress,
 * success or failure to a listener. It can also fetch a remote file's size on a plain thread.
 * downApk queues the request; its callback creates the target file with createFile, copies the
 * body into it in 2048-byte chunks and closes everything in finally. All listener calls come from
 * background threads, not from the caller's thread.
 */
package com.altafen.group.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.altafen.group.http.client.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {
    private static volatile DownLoadUtils mInstance;

    /**
     * Creates the one shared instance on first use. The volatile field lets the unlocked first
     * check see a fully built object.
     */
    public static DownLoadUtils getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadUtils.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once and never blocks. The listener must not be null. It receives
     * onDownLoadFailed on a network error, an error status, an empty body, or any exception while
     * creating or writing the file.
     */
    public void downApk(Context context, String url, DownLoadUtils.OnDownLoadListener listener) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // With no body, or an error status, there is nothing to write, so the failure
                // callback fires before any file is created.
                if (null == response.body() || !response.isSuccessful()) {
                    listener.onDownLoadFailed();
                    return;
                }
                byte[] buf = new byte[2048];
                int len;
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                // The streams and the file are opened inside try, so the finally block can close
                // whatever was opened, even when createFile throws.
                try {
                    //创建文件
                    file = createFile(context);
                    //读取服务器返回过来的数据
                    is = response.body().byteStream();
                    //获取到文件的大小
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received so far, e.g. 1024 of 4096 gives 25. With an
                        // unknown (-1) or zero contentLength no progress is reported.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (total > 0) {
                            listener.onDownLoading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported only after the read loop reaches end of stream and the
                    // output is flushed. The listener gets the same File that createFile returned.
                    listener.onDownLoadSuccess(file);
                } catch (Exception e) {
                    listener.onDownLoadFailed();
                } finally {
                    try {
                        if (null != is) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (null != fos) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                    // Closing the response frees the connection for reuse by the client, on
                    // success and on failure alike.
                    response.close();
                }
            }
        });
    }

    /**
     * 获取文件缺省路径 工具类
     *
     * @param context
     * @return
     * @throws IOException
     */
    private File createFile(Context context) throws IOException {
        File parent; // 文件夹目录
        // With storage write permission, the file goes in the shared external Downloads folder.
        // Without it, the file goes in the app's own external Downloads directory.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {// 有读写存储的权限
            parent = new File(com.zensato.sdk.util.FileUtils.getExternalStorage() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
        } else {
            // 获取应用缓存的文件夹
            parent = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/");
        }
        // The name depends only on the package name, so each download replaces the previous one.
        String fileName = 1.0 + "_" + context.getPackageName() + "_xygame" + ".apk";
        File file = new File(parent, fileName);
        // Any old file is deleted first and a new empty one is created. createNewFile throws
        // IOException if the parent folder does not exist, and downApk reports that as a failure.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }
    /**
     * Opens an HttpURLConnection on a new thread and reads its content length. If building the URL
     * or opening the connection throws, the listener is never called.
     */
    public void getFileSize(String url, DownLoadUtils.OnGetFileSizeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    URL urls = new URL(url);
                    con = (HttpURLConnection) urls.openConnection();
                    int fileSize = con.getContentLength();
                    listener.onGetFileSize(fileSize);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();
    }

    //获取文件大小回调
    public interface OnGetFileSizeListener {
        /**
         * Called on the worker thread with the length in bytes as reported by the connection, or
         * -1 when it is unknown.
         */
        void onGetFileSize(int fileSize);
    }

    public interface OnDownLoadListener {
        void onDownLoadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownLoading(int progress);

        void onDownLoadFailed();
    }
}
