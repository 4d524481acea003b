/*
 * Connects the game's Activity to the SDK's screens through one shared instance. init stores the
 * Activity, both statically and through a weak reference, along with the game's XYBaseCallback.
 * login, the real-name entry points and the floating ball open XYYXActivity; pay and exitGame show
 * dialogs. Results come back through onActivityResult, loginSuccessNotify and payNotify and are
 * forwarded to the callback. Call init first, because loginSuccessNotify, showFloatView and
 * showRealNameView read the static mActivity and would otherwise work with null.
 */
package com.zensato.sdk.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensato.sdk.callback.ApiCallback;
import com.zensato.sdk.callback.XYBaseCallback;
import com.zensato.sdk.ui.activity.BaseActivity;
import com.zensato.sdk.ui.floatview.FloatingBallView;
import com.zensato.sdk.ui.view.ExitDialog;
import com.zensato.sdk.ui.view.PayDialog;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.zensato.sdk.util.MenuUtil;
import com.altafen.group.http.api.ApiUrl;
import com.altafen.group.xysdk.model.init.InitParams;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class XYBaseImpl {
    /**
     * Set only by init and shared by every caller, because the instance is a singleton; it stays
     * null until init runs.
     */
    public static Activity mActivity;

    private boolean showLogin;

    public WeakReference<Activity> reference;

    private XYBaseCallback mBaseCallback;
    private ApiCallback mCallback;

    public FloatingBallView mFloatingBallView;

    /**
     * Starts at 1 and is never changed in this class, so each successful login shows the floating
     * ball and the welcome dialog.
     */
    private int isFixed = 1;

    /**
     * Read from "auth_info" on each login. A value of 2 or 3 can trigger the real-name screen.
     */
    protected int identify;

    public Dialog switchAccountDialog;
    public String id_card;
    public String real_name;

    /**
     * volatile makes sure the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile XYBaseImpl instance;

    private XYBaseImpl() {
    }

    public static XYBaseImpl getInstance() {
        if (instance == null) {
            synchronized (XYBaseImpl.class) {
                if (instance == null) {
                    instance = new XYBaseImpl();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, XYBaseCallback gameAPI) {
        XYBaseImpl.mActivity = activity;
        this.mBaseCallback = gameAPI;
        // mCallback is only replaced when the Activity implements ApiCallback; otherwise it keeps
        // whatever it held before.
        if (mActivity instanceof ApiCallback) {
            mCallback = (ApiCallback) mActivity;
        }

        reference = new WeakReference<>(activity);
    }

    public void initApplication(Application application, InitParams initParams) {
        // Only logs here, but a null initParams would throw on the getter.
        LogUtils.d("XYBaseImpl ---> initApplication ---> txAppId: " + initParams.getTencentSdkAppId() );
    }

    public void onResume(Activity activity) {
        LogUtils.d("********onResume*********");
        // Coming back from XYYXActivity resumes the game's Activity, so this is the usual point
        // where login is allowed again.
        showLogin = false;
    }

    public void onPause(Activity activity) {
        LogUtils.d("*******onPause**********");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("返回游戏*****requestCode= " + requestCode + ", resultCode= " + resultCode + ", data=" + data);
        // Only the real-name screen result is handled: FRAGMENT_TAG_REAL_NAME (35) is both the
        // showTag passed by showRealNameView and the request code, and the result code it answers.
        if (requestCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && resultCode == BaseActivity.FRAGMENT_TAG_REAL_NAME) {
            if (mBaseCallback != null) {
                if (data != null) {
                    try {
                        // A present but malformed "ACTIVITY_SEND_DATA" string throws
                        // JSONException, which is caught, so the game gets no notification at all.
                        if (data.getStringExtra("ACTIVITY_SEND_DATA") != null) {
                            mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), new JSONObject(data.getStringExtra("ACTIVITY_SEND_DATA")));
                            return;
                        }
                        // If the result Intent has no data string, the game still gets the success
                        // flag, with null details. If the Intent itself is null, nothing is sent.
                        mBaseCallback.xyRealNameNotify(data.getBooleanExtra("ACTIVITY_SEND_CODE", false), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** The game's Activity is going away: remove what the SDK shows over it. */
    public void onDestroy(Activity activity) {
        hideFloatView();
        if (switchAccountDialog != null && switchAccountDialog.isShowing()) {
            switchAccountDialog.dismiss();
        }
    }

    public void hideFloatView() {
        if (mFloatingBallView != null) {
            mFloatingBallView.removeSelfView();
            // Clearing the field lets showFloatView build a new ball later; while it is non-null,
            // showFloatView does nothing.
            mFloatingBallView = null;
        }
    }

    public void payNotify(int payState, String payInfo) {
        if (mBaseCallback != null) {
            mBaseCallback.xyPayNotify(payState, payInfo);
        }

        LogUtils.d("********支付结果通知*********" + payInfo);
    }

    public void loginSuccessNotify(JSONObject data) {
        if (isFixed == 1) {
            showFloatView();
        }

        // the login data carries the access token, so it is not logged
        LogUtils.w("XYBaseImpl ----> login");

        String uinfoStr = null;
        String authInfoStr = null;
        JSONObject uinfoData = null;

        try {
            // getString throws when the key is missing. Since "uinfo" is read first, a failure
            // there skips "auth_info" as well.
            uinfoStr = data.getString("uinfo");
            uinfoData = new JSONObject(uinfoStr);
            authInfoStr = data.getString("auth_info");
            JSONObject authInfoData = new JSONObject(authInfoStr);
            identify = authInfoData.getInt("identify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If "uinfo" is missing or malformed there is no user, and the game has been told the login
        // failed. If only "auth_info" is, identify keeps its value from the last successful login.
        if (uinfoData == null) {
            return;
        }
        LogUtils.d("XYBaseImpl-- uinfo --> " + uinfoData.toString());
        try {
            // If "bind_info" is missing, the exception fires before the reset below, so id_card
            // and real_name keep the values from the previous login.
            String bindInfoStr = uinfoData.getString("bind_info");
            // The server sends "[]" when nothing is bound; that array text is not a JSONObject, so
            // it is skipped rather than parsed, and id_card and real_name stay empty.
            id_card = null;
            real_name = null;
            if (!bindInfoStr.equals("[]")) {
                JSONObject bindInfoData = new JSONObject(bindInfoStr);
                id_card = bindInfoData.getString("idcard");
                real_name = bindInfoData.getString("real_name");
                LogUtils.d("XYBaseImpl-- bind_info --> " + bindInfoData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //弹窗实名认证

        if (ApiUrl.XY_REAL_NAME_SWITCH.equals("true") && TextUtils.isEmpty(id_card) && TextUtils.isEmpty(real_name)) {
            LogUtils.d("XYBaseImpl --- identify: " + identify);
            if (identify == 2 || identify == 3) {
                // "0" travels to XYYXActivity as ACTIVITY_SEND_DATA; the result is handled in
                // onActivityResult under request code FRAGMENT_TAG_REAL_NAME.
                showRealNameView("0");
            }
        }


        if (mActivity != null && isFixed == 1) {
            // optString returns "" when "uname" is absent, so the text becomes ",登录成功!". A name
            // such as "abc" gives "abc,登录成功!".
            showSwitchAccountView(mActivity, uinfoData.optString("uname") + ",登录成功!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With ||, a null switchAccountDialog still reaches isShowing() and throws. Once a
                    // dialog exists it is always dismissed, shown or not.
                    if (switchAccountDialog != null || switchAccountDialog.isShowing()) {
                        switchAccountDialog.dismiss();
                    }
                    LogUtils.d("用户在SDK登录成功的提示中点解了切换账号");
                    backSwitchAccount();
                }
            });
        }

    }

    public void alignLogin(Activity activity) {
    }

    public void quickAccount(Activity activity) {
    }

    public void switchAccount() {
        showLogin = false;
        hideFloatView();
        LogUtils.d("*********主动调用changeAccount切换账号***********");
        if (mBaseCallback != null) {
            // Passes 0 to xySwitchAccountNotify, while backSwitchAccount calls the overload
            // without an argument, so the game can tell the two paths apart.
            mBaseCallback.xySwitchAccountNotify(0);
        }
    }

    public void backSwitchAccount() {
        showLogin = false;
        hideFloatView();
        if (mBaseCallback != null) {
            mBaseCallback.xySwitchAccountNotify();
        }
    }

    public void showFloatView() {
        // No ball is made if the Activity is finishing or a ball already exists. The config string
        // "false" disables it entirely.
        if (!JJUtils.isFinishing(mActivity) && mFloatingBallView == null) {
            if (ApiUrl.XY_BOL_USER_BALL.equals("false")) {
                LogUtils.d("不显示悬浮球------");
                return;
            }
            mFloatingBallView = new FloatingBallView(mActivity);
            mFloatingBallView.setOnFloatingBallClickListener(new FloatingBallView.OnFloatingBallClickListener() {
                @Override
                public void onFloatingBallClick() {
                    // Tapping the ball opens the user-center screen, with no data attached.
                    showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_USER_CENTER, null);
                }
            });

            mFloatingBallView.show();
        } else {
            LogUtils.d("mFloatingBallView mMenuView != null");
        }
    }


    /**
     * showLogin stops a second login screen from opening while one is already up; onResume,
     * switchAccount and backSwitchAccount clear it.
     */
    public void login(Activity activity) {
        if (showLogin) {
            return;
        }

        showLogin = true;
        LogUtils.d("调用登录界面");

        showXYYXActivity(activity, BaseActivity.FRAGMENT_TAG_LOGIN, null);

    }

    public void pay(Activity activity, JSONObject jsonObject) {

        // Does nothing when the Activity is finishing or there is no order JSON, so no dialog is
        // attached to a closing window.
        if (JJUtils.isFinishing(activity) || jsonObject == null) {
            LogUtils.d("pay Activity == null");
            return;
        }
        Dialog dialog = new PayDialog(activity, jsonObject);
        // Dims what lies behind the payment dialog to half strength.
        dialog.getWindow().setDimAmount(0.5f);

        dialog.show();
    }

    public void exitGame(Activity activity) {
        // Unlike pay, there is no check on whether the Activity is finishing.
        ExitDialog exitDialog = new ExitDialog(activity);
        exitDialog.show();
    }

    private void showXYYXActivity(Activity activity, int showTag, String sendData) {
        Intent intent = new Intent();
        // The target is named by string within the host app's package, so that Activity has to be
        // declared in the host's manifest.
        intent.setClassName(activity.getPackageName(), "com.zensato.sdk.ui.activity.XYYXActivity");
        intent.putExtra("SHOW_TAG_FRAGMENT", showTag);
        intent.putExtra("ACTIVITY_SEND_DATA", sendData);

        // If an XYYXActivity is already in the task, the activities above it are closed and this
        // Intent goes to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the showTag itself. This is what lets onActivityResult recognise the
        // real-name result by FRAGMENT_TAG_REAL_NAME.
        activity.startActivityForResult(intent, showTag);
    }


    /**
     * 显示实名认证界面
     */
    public void showRealName(Activity activity) {
        // The activity argument is ignored; the static mActivity from init is used instead.
        showRealNameView("0");
    }

    public void showRealNameView(String delayTime) {
        showXYYXActivity(mActivity, BaseActivity.FRAGMENT_TAG_REAL_NAME, delayTime);
    }

    public void showSwitchAccountView(final Activity activity, String texts, View.OnClickListener onClickListener) {

        // One Dialog is kept and reused while the same Activity is passed in; another Activity gets
        // a new one.
        if (switchAccountDialog == null || switchAccountDialog.getOwnerActivity() != activity) {
            switchAccountDialog = new Dialog(activity);
            switchAccountDialog.setOwnerActivity(activity);
        }

        // Layout, view ids and the color below are looked up by resource name at runtime through
        // JJUtils, so the host must contain those names.
        View view = View.inflate(activity, JJUtils.getLayoutResId(activity, "xy_view_accountview"), null);//将布局转换为View

        TextView textView = view.findViewById(JJUtils.getIDResId(activity, "xy_view_text"));
        TextView switchView = view.findViewById(JJUtils.getIDResId(activity, "xy_view_tv_qh"));
        switchView.setText("切换用户");
        textView.setText(texts);
        switchView.setOnClickListener(onClickListener);
        switchAccountDialog.setContentView(view);
        Window window = switchAccountDialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawableResource(JJUtils.getColorResId(activity, "xy_color_transparent"));


        // This replaces the plain TOP gravity set a few lines above, so the dialog is centred
        // horizontally at the top.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();

        MenuUtil.hideBottomUIMenu(activity, lp);
        // setLayout below replaces width and height with WRAP_CONTENT, so only x, y and the flags
        // set by hideBottomUIMenu take effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = -1;//屏幕左右偏移距离  +左  -右
        // With TOP gravity, y is a pixel offset down from the top edge, so the dialog sits 100
        // pixels below it.
        lp.y = 100;//屏幕上下偏移距离  +下  -上
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        switchAccountDialog.show();


        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This reads the field when it fires after 3000 ms. If a newer dialog has replaced
                // it for another Activity by then, the newer one is the one dismissed.
                switchAccountDialog.dismiss();
            }
        }, 3000);


    }
}
