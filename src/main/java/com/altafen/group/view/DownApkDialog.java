/*
 * Offers an app update in a dialog that the back key cannot close. initData shows the network
 * state and asks DownLoadUtils for the file size at down_url. Confirm downloads the file with a
 * progress bar and then opens the package installer. Every DownLoadUtils callback is posted to
 * mDelivery, so view changes and the isUpdate, isOK and fileCache fields are only touched on the
 * main thread. isUpdate blocks a second download while one runs. isOK with fileCache lets a later
 * confirm reopen the installer without downloading again, and a failure clears both flags so
 * confirm retries. The exit button finishes the Activity and ends the process.
 */
package com.altafen.group.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.altafen.group.http.api.AppUtils;
import com.altafen.group.util.DownLoadUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.util.ResUtil;
import com.altafen.group.util.ToastUtils;
import com.altafen.group.util.device.PhoneUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownApkDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String str_desc;
    private String down_url;
    private TextView tv_update_content;
    private TextView tv_update_network_warm;
    private ProgressBar progressBar;
    private Button exitBtn;
    private Button confirmBtn;
    /**
     * The downloaded file, set only on success and read when confirm is pressed again.
     */
    private File fileCache;
    /**
     * True once a download has finished, so confirm installs instead of downloading.
     */
    private boolean isOK = false;
    /**
     * True while a download is in progress; a confirm press during it only shows a toast.
     */
    private boolean isUpdate = false;
    private Handler mDelivery; //运行在UI线程的handler，用于运行主线程代码

    public DownApkDialog(Context mContext,String str_desc,String down_url){
        super(mContext,ResUtil.getStyleResId(mContext,"DialogStyle"));
        this.str_desc = str_desc;
        this.down_url = down_url;
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(this.getContext(),"xy_dialog_update_game"));
        tv_update_content = findViewById(ResUtil.getIdResId(mContext,"xy_tv_update_content"));
        tv_update_network_warm = findViewById(ResUtil.getIdResId(mContext,"xy_tv_update_network_warm"));
        progressBar = findViewById(ResUtil.getIdResId(this.getContext(),"xy_update_game_progress"));
        exitBtn = findViewById(ResUtil.getIdResId(mContext,"xy_btn_exit_game"));
        confirmBtn = findViewById(ResUtil.getIdResId(mContext,"xy_btn_update_confirm"));
    }

    private void initData() {
        // The status line has three cases: no network, WiFi, or mobile data when the network is up
        // but not WiFi.
        if(!AppUtils.isNetworkAvailable(mContext)){
            tv_update_network_warm.setText("当前网络状态为: 不可用");
        }else{
            if(PhoneUtils.isWifiConnected(mContext)){
                tv_update_network_warm.setText("当前网络状态为: WiFi连接");
            }else{
                tv_update_network_warm.setText("当前网络状态为: 移动数据");
            }
        }

        exitBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        progressBar.setMax(100);
        // With cancel off, the dialog can only be closed through its own buttons.
        setCancelable(false);

        // The handler must exist before getFileSize is called, because that callback posts to it.
        mDelivery = new Handler(Looper.getMainLooper());

        DownLoadUtils.getInstance().getFileSize(down_url, new DownLoadUtils.OnGetFileSizeListener() {
            @Override
            public void onGetFileSize(int size) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // US symbols force '.' as the decimal point so Double.parseDouble below
                        // can read the text. For example, 5,767,168 bytes / 1,048,576 gives
                        // "5.50", then 5.5 and "大约5.5M". For 524,288 bytes the pattern gives
                        // ".50", which parses to 0.5.
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        //保留两位小数
                        String fileSize = df.format((double)size / (1024 * 1024));
                        double fSize = Double.parseDouble(fileSize);
                        if(!TextUtils.isEmpty(str_desc)){
                            tv_update_content.setText(str_desc + ",大约" + fSize + "M");
                        }else{
                            tv_update_content.setText("检测新版本需要更新,大约" + fSize + "M");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResUtil.getIdResId(mContext,"xy_btn_exit_game")){
            // mContext must be an Activity for this cast. exit(0) ends the process after the
            // Activity is finished.
            this.dismiss();
            ((Activity) mContext).finish();
            System.exit(0);
        }else if(v.getId() == ResUtil.getIdResId(mContext,"xy_btn_update_confirm")){
            if(isUpdate){
                ToastUtils.show(mContext, "正在下载中,请稍等");
                return;
            }

            // After a successful download the cached file is installed again rather than fetched a
            // second time.
            if(isOK){
                installApk(fileCache);
            }else{
                downApk();
            }
        }
    }



    private void downApk() {
        // The flag is set before the download starts, so a quick second press is already blocked.
        isUpdate = true;
        progressBar.setVisibility(View.VISIBLE);
        DownLoadUtils.getInstance().downApk(mContext, down_url, new DownLoadUtils.OnDownLoadListener() {
            @Override
            public void onDownLoadSuccess(File file) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the installer opens at once. isOK and fileCache stay set so a
                        // later confirm reopens it.
                        isOK = true;
                        isUpdate = false;
                        fileCache = file;
                        installApk(file);
                        LogUtils.d("downApk --- fileCache: " + fileCache);
                    }
                });
            }

            @Override
            public void onDownLoading(final int progress) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // setMax(100) in initData makes the bar treat this value as a share of
                        // 100.
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownLoadFailed() {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        isOK = false;
                        isUpdate = false;
                        ToastUtils.show(mContext, "下载失败请尝试重新下载");
                    }
                });
            }
        });

    }

    private void installApk(File file) {
        String packageName = mContext.getPackageName();
        LogUtils.d("installApk --- packageName: " + packageName);
        // The authority must match a FileProvider declared for this package under the same name;
        // otherwise getUriForFile throws IllegalArgumentException.
        String authority = packageName + ".fileProvider";

        Uri uri = FileProvider.getUriForFile(mContext, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }
}
