/*
 * Enum singleton that holds the application context and a Channel loaded on first use.
 * initApplication stores the context and initializes BaseCache only in the main process, where the
 * process name equals the package name, or when the name cannot be found. getChannel creates the
 * Channel by reflection the first time it is needed, and showToast goes through it.
 * getApplicationContext returns null until initApplication has run in that process.
 */
package com.altafen.group.manage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.altafen.group.data.BaseCache;
import com.altafen.group.manage.channel.Channel;
import com.altafen.group.reflect.ReflectApi;
import com.altafen.group.util.LogUtils;

import java.util.List;

/**
 * Single-element enum used as a singleton.
 */
public enum SdkManager {
    INSTANCE;

    private Context mContext;
    private Channel mChannel;

    // 初始化application
    public void initApplication(Application application) {
        String processName = getProcessName(application);

        // A null name skips the check and initializes anyway. A named secondary process, such as
        // the package name plus ":remote", returns here without storing a context.
        if (processName!=null) {
            LogUtils.d("当前进程名：" + processName);
            String packageName = application.getApplicationContext().getPackageName();
            LogUtils.d("当前包名：" + packageName);
            if (!processName.equals(packageName)) {
                return;
            }
        }

        LogUtils.d("游戏初始化：" + application.getApplicationContext().getPackageName());
        this.mContext = application.getApplicationContext();
        BaseCache.CACHE.init(mContext);
    }

    private String getProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                // The current process is found by pid. If its entry has a null name, the loop
                // continues and null is returned.
                if (appProcess.pid == android.os.Process.myPid()) {
                    if (appProcess.processName != null) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initActivity(Activity activity) {

    }

    public void showToast(String message) {
        getChannel().showToast(message);
    }

    /**
     * synchronized so that first calls made at the same time create only one Channel. A null
     * result is not cached, so the next call tries reflection again.
     */
    public synchronized Channel getChannel() {
        if (mChannel == null) {
            mChannel = initChannel();
        }
        return mChannel;
    }

    private Channel initChannel() {
        String channelName = "com.zensato.group.XYChannel";
        // The result is used only if it is a Channel instance; anything else, including null,
        // leaves oChannel null.
        Object object = ReflectApi.invokeGetInstance(channelName);
        Channel oChannel = null;
        if (object instanceof Channel) {
            oChannel = (Channel) object;
        }
        return oChannel;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
