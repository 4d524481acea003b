/*
 * Shows the first-run agreement dialog and reports acceptance through PrivacyDialogCallBack.
 * privacyDialog reads a saved flag. On first use it builds the notice text, makes the two
 * bracketed link phrases clickable through generateSp and shows AgreementDialog, and otherwise it
 * calls back at once. A span click sets the static openUrl and titleText and then starts
 * PrivacyPolicyActivity, which reads them. Declining opens WarmPromptDialog, which shows the
 * static agreeDialog again, so that dialog exists only after privacyDialog has taken the first-use
 * path.
 */
package com.altafen.group.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;

import com.altafen.group.util.LogUtils;
import com.altafen.group.util.ResUtil;
import com.altafen.group.xysdk.model.init.InitParams;

public class PrivacyUtil {

    /**
     * Written by span clicks and read by PrivacyPolicyActivity, which calls equals on it, so it
     * must hold a non-null string when that activity starts.
     */
    public static String openUrl = "";
    protected static String titleText = "";
    private static boolean isFirstUse;
    /**
     * Kept static so WarmPromptDialog can show it again after the user steps back from declining.
     */
    public static AgreementDialog agreeDialog;
    private static Activity mActivity;
    /**
     * Stored so the span click handlers, which run later, can read the agreement and privacy URLs.
     */
    private static InitParams initParams;

    /**
     * context must be an Activity, because it is cast here and again when a span click starts the
     * page activity.
     */
    public static void privacyDialog(Context context, InitParams params, PrivacyDialogCallBack callBack) {
        mActivity = (Activity) context;
        initParams = params;
        // The flag is stored under the same name as its preferences file, and a missing value
        // defaults to true, so a fresh install shows the dialog.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("isFirstUse",
                Activity.MODE_PRIVATE);
        isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);
        //判断是否是第一次使用
        if (isFirstUse) {
            // Joining with + turns each Html.fromHtml result into plain text, so the colored,
            // clickable links come from the spans that generateSp adds.
            String sContent = "亲爱的用户，感谢您体验本游戏，为了给您带来更好的游戏体验，我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，保护您的个人隐私。在此，我们郑重提醒您：\n请在使用游戏前，务必仔细阅读、充分理解我们的"+Html.fromHtml("<font color=\'#00FF00\'>《用户协议》</font>")+ "及"+Html.fromHtml("<font color=\'#00FF00\'>《隐私政策》</font>")+"。\n" +
                    "为了提供完整的游戏体验，我们将会向您申请必要的权限和信息。您可选择同意或者拒绝授权，如果拒绝授权可能会导致部分游戏体验异常。所需申请的权限和所需收集的信息包括：\n\n" +
                    "存储权限：目的是为了实现账号的缓存，图片的保存与分享。\n\n" +
                    "电话权限：目的是为了验证用户身份信息，实现手机号码登录功能。\n\n" +
                    "应用安装权限：目的是为了更新游戏应用。\n\n" +
                    "设备信息：读取设备的AndroidID、MAC地址、OAID、IMEI、IP地址信息的目的是为了保护用户账号安全。";
            String title = "服务条款和隐私政策提示";
            // generateSp looks for these exact bracketed phrases, so the links disappear if the
            // wording here changes without a matching change there.
            SpannableString spannableString = generateSp(context, sContent); //设置点击超链接后的动作
            agreeDialog = new AgreementDialog(context, spannableString, null, title);
            agreeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId()==ResUtil.getIdResId(context,"xy_btn_warm_confirm")) {
                        // The flag is cleared only on confirm, so a cancelled session shows the
                        // dialog again on the next launch. commit writes synchronously, before the
                        // callback runs.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFirstUse", false);
                        editor.commit();
                        agreeDialog.dismiss();
                        // The callback only ever receives true. The cancel path never calls it.
                        callBack.requirePermission(true);  //同意用户协议，申请权限
                    }else if(v.getId()==ResUtil.getIdResId(context,"xy_btn_warm_cancel")){
                        // Each cancel press creates a new WarmPromptDialog.
                        WarmPromptDialog dialog=new WarmPromptDialog(context);
                        dialog.show();
                    }
                }
            });
            agreeDialog.show();
            // The window background is set after show() and made transparent, so only the dialog
            // layout's own drawing is visible.
            Window window = agreeDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            // Returning users skip the dialog, and the callback runs synchronously inside this
            // call.
            callBack.requirePermission(true);
        }
    }


    /**
     * Marks every occurrence of each phrase in turn, each search starting where the previous match
     * ended. For example, if the six-character phrase "《用户协议》" starts at 40, the span covers 40 to
     * 46 and the next search begins at 46.
     */
    private static SpannableString generateSp(final Context context, String text) {
        SpannableString sp = new SpannableString(text);
        int start1 = 0;
        String spStr1 = "《用户协议》";
        while (true) {
            int index = text.indexOf(spStr1, start1);
            if (index > -1) {
                start1 = index + spStr1.length();
                // Each match gets its own span, with colors looked up per span from the named
                // resources "yellow" and "colorWithe".
                sp.setSpan(new QMUITouchableSpan(context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe"))) {
                    @Override
                    public void onSpanClick(View view) {
                        LogUtils.d("dian ji  yonghuxieyi");
                        titleText = "服务条款";
                        // The URL is read at click time, so it comes from the params of the most
                        // recent privacyDialog call.
                        openUrl = initParams.getAgreementUrl();
                        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                        ((Activity) context).startActivity(intent);
                    }
                }, index, start1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        int start2 = 0;
        String spStr2 = "《隐私政策》";
        while (true) {
            int index2 = text.indexOf(spStr2, start2);
            if (index2 > -1) {
                start2 = index2 + spStr2.length();
                sp.setSpan(new QMUITouchableSpan(context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"yellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe")),
                        context.getResources().getColor(ResUtil.getColorResId(context,"colorWithe"))) {
                    @Override
                    public void onSpanClick(View view) {
                        LogUtils.d("dian ji yinsizhengce");
                        titleText = "隐私政策";
                        openUrl = initParams.getPrivacyUrl();
                        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                        ((Activity) context).startActivity(intent);
                    }
                }, index2, start2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // The second loop ends only through this return, once no further privacy phrase is
                // found.
                return sp;
            }
        }
    }




    /**
     * 申请权限回调
     */
    public interface PrivacyDialogCallBack {
        void requirePermission(boolean isAgree);
    }
}
