/*
 * Account-and-password login screen that pre-fills the form from cached login records and lets the
 * user pick a past account from a drop-down list. getContentView binds the views and routes their
 * clicks to onClick; initData then reads the cache, fills the fields and builds the popup only
 * when the default record is an account ("KD") login. Login posts the typed credentials with a
 * LoginBaseCallback that carries a record shaped like the cached ones. The popup's item clicks,
 * remove callback and dismiss all update the same two fields and arrow icon.
 */
package com.zensato.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensato.sdk.api.network.HttpUtils;
import com.zensato.sdk.callback.LoginBaseCallback;
import com.zensato.sdk.ui.adapter.EditPopAdapter;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;
import com.altafen.group.data.BaseCache;
import com.altafen.group.http.api.ApiUrl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登陆 fragment
 */
public class LoginFragment extends BaseLogoFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * Static, so every instance shares it and the context from the most recent newInstance call is
     * the one the login request uses.
     */
    private static Context mContext;
    private ImageView iv_login_gs;
    public EditText xy_login_et_user;
    public EditText xy_login_et_pwd;
    private TextView xy_login_account_register;//注册账号
    private TextView xy_login_tv_zhaohui;//找回密码
    private Button xy_login_btn_login;//登陆
    private ImageView xy_login_iv_popwindow;//登陆历史
    private ImageView xy_login_pwd_ishide;//隐藏密码

    private EditPopAdapter mPopAdapter;
    private ListPopupWindow mPopupWindow;
    /**
     * True while the password is masked; onClick flips it on each tap of the eye icon.
     */
    private boolean isHideFirst = true;

    /**
     * Holds the source of the record setDefUserPwd stopped on, or of the last record if no "KD"
     * entry was found, and initData branches on it.
     */
    public String account_source;//登陆账号来源 KD-账号登陆 SJ-手机登陆
    public String login_source;

    /**
     * Rounds to the nearest pixel using the system display density, e.g. 210dp at density 2.0
     * gives 420 + 0.5, truncated to 420.
     */
    public static int dp2px(float dpVal) {
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True only in landscape; portrait and undefined orientations give false.
     */
    public static boolean isScreenChange(Context context) {
        //获取当前屏幕的方向
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The context goes into the shared static field, not into the fragment's arguments.
     */
    public static LoginFragment newInstance(Context context) {
        mContext = context;
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Fills the form from the first "KD" record in cache order and stops there; optString gives ""
     * for a missing source, so such records are skipped rather than failing the equals check.
     */
    private void setDefUserPwd(ArrayList<JSONObject> list) {
        for (JSONObject obj : list) {
            account_source = obj.optString("source");
            if (!TextUtils.isEmpty(account_source)) {
                if (account_source.equals("KD")) {
                    try {
                        xy_login_et_user.setText(obj.getString("user_name"));
                        xy_login_et_pwd.setText(obj.getString("user_password"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public View getContentView() {
        // Layout and view ids are looked up by resource name, so renaming any of these resources
        // breaks the lookup at run time.
        View view = inflate("xy_fragment_login");
        iv_login_gs = view.findViewById(getIDResId("xy_iv_login_gs"));
        xy_login_et_user = view.findViewById(getIDResId("xy_login_et_user"));
        xy_login_et_pwd = view.findViewById(getIDResId("xy_login_et_pwd"));

        xy_login_account_register = view.findViewById(getIDResId("xy_login_account_register"));
        xy_login_tv_zhaohui = view.findViewById(getIDResId("xy_login_tv_wjpwd"));
        xy_login_btn_login = view.findViewById(getIDResId("xy_login_btn_login"));
        xy_login_iv_popwindow = view.findViewById(getIDResId("xy_login_iv_popwindow"));
        xy_login_pwd_ishide = view.findViewById(getIDResId("xy_login_pwd_ishide"));

        // All clicks go through the base class's listener, which hands the clicked view's id to
        // onClick(int).
        xy_login_account_register.setOnClickListener(this);
        xy_login_tv_zhaohui.setOnClickListener(this);
        xy_login_btn_login.setOnClickListener(this);
        xy_login_iv_popwindow.setOnClickListener(this);
        xy_login_pwd_ishide.setOnClickListener(this);
        iv_login_gs.setOnClickListener(this);
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initData() {

        //判断登陆记录是否为空
        ArrayList<JSONObject> list = BaseCache.CACHE.getPREAllLogin();

        // The list must be non-null here, since size() is called before any check.
        LogUtils.d("LoginFragment ---> list size: " + list.size());
        if (list.size() > 0) {
            //设置默认账号
            setDefUserPwd(list);

            // account_source cannot be null at this point because the list is non-empty and
            // optString never returns null.
            if (account_source.equals("KD")) {//显示下拉框
                //1.首先将xy_login_iv_popwindow显示出来
                xy_login_iv_popwindow.setVisibility(View.VISIBLE);
                //遍历list 移除 source = SJ
                for (int i = 0; i < list.size(); i++) {
                    try {
                        JSONObject obj = list.get(i);
                        login_source = obj.getString("source");
                        if (!TextUtils.isEmpty(login_source)) {
                            //删除手机登录的数据
                            if (login_source.equals("SJ")) {
                                // Stepping i back keeps the next element, which has just shifted
                                // into slot i, from being skipped; for example [KD, SJ, SJ]
                                // removes index 1 twice and leaves [KD].
                                list.remove(i);
                                i--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The adapter gets the filtered list, so only non-phone records are offered.
                mPopAdapter = new EditPopAdapter(list, getActivity());

                //2.创建下拉框
                mPopupWindow = new ListPopupWindow(getActivity(), null, JJUtils.getStyleResId(getActivity(), "xy_style_list_popstyle"));


                //3.然后将list数据 Adapter 显示出来

                mPopupWindow.setWidth(dp2px(210));
                // Offsets and width go through dp2px, so the popup keeps the same physical size on
                // screens of any density.
                mPopupWindow.setVerticalOffset(dp2px(3));
                mPopupWindow.setHorizontalOffset(dp2px(8));
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                mPopupWindow.setAdapter(mPopAdapter);
                // Modal, so a tap outside closes the popup and onDismiss resets the arrow icon.
                mPopupWindow.setModal(true);

                // Anchored under the user-name field, so the list opens just below it.
                mPopupWindow.setAnchorView(xy_login_et_user);

                mPopupWindow.setListSelector(getResources().getDrawable(getDrawableResId("xy_de_list_item_pop")));
                mPopupWindow.setBackgroundDrawable(getResources().getDrawable(getDrawableResId("xy_bg_radius_white")));

                // Items call onItemClick and every dismissal calls onDismiss, both handled by this
                // fragment.
                mPopupWindow.setOnItemClickListener(this);
                mPopupWindow.setOnDismissListener(this);
                mPopAdapter.setOnClickRemoveListener(new EditPopAdapter.OnClickRemoveListener() {
                    @Override
                    public void onClickRemove() {
                        // After a record is removed, the popup is closed and both fields are
                        // cleared so a deleted account's credentials do not stay in the form.
                        mPopupWindow.dismiss();
                        //清空内容
                        xy_login_et_user.setText("");
                        xy_login_et_pwd.setText("");
                    }
                });

            } else {
                // The history arrow is hidden whenever the popup was not built, so its click
                // branch can only fire once mPopupWindow exists.
                xy_login_iv_popwindow.setVisibility(View.GONE);
            }
        } else {
            //默认没有登陆记录
            xy_login_iv_popwindow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int id) {
        if (mCallback != null) {
            // These first checks are separate ifs, so each id is tested against every branch
            // below.
            if (id == getIDResId("xy_iv_login_gs")) {
                mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);
            }
            if (id == getIDResId("xy_login_account_register")) {
                mCallback.showRegisterView(this);
            }

            if (id == getIDResId("xy_login_tv_wjpwd")) {
                mCallback.showResetPwdView(this);
            } else if (id == getIDResId("xy_login_btn_login")) {
                // The fast-double-click guard keeps one tap from sending two login requests.
                if (!JJUtils.isFastDoubleClick()) {
                    String userName = xy_login_et_user.getText().toString().trim();
                    String userPsw = xy_login_et_pwd.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) {
                        // The toast text comes from string resources named like the input fields.
                        mCallback.showToast(getString(getStringResId("xy_login_et_user")));
                        return;
                    }
                    if (TextUtils.isEmpty(userPsw)) {
                        mCallback.showToast(getString(getStringResId("xy_login_et_pwd")));
                        return;
                    }

                    //登录参数
                    JSONObject jsonObject = new JSONObject();
                    //保存参数
                    JSONObject loginJSON = new JSONObject();
                    try {
                        // The request marks this as a password login with is_login "1".
                        jsonObject.put("user_name", userName);
                        jsonObject.put("user_password", userPsw);
                        jsonObject.put("is_login", "1");

                        // The second object uses the same user_name, user_password and source keys
                        // that setDefUserPwd reads back from cached records.
                        loginJSON.put("user_name", userName);
                        loginJSON.put("user_password", userPsw);
                        loginJSON.put("source", "KD");
                        loginJSON.put("is_aut_login", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    LogUtils.d("LoginFragment ---> login user_name: " + userName);

                    // The request uses the static context set in newInstance, not the fragment's
                    // own activity.
                    HttpUtils.postLogin(mContext, jsonObject, new LoginBaseCallback(mContext,
                            mCallback, loginJSON));
                }
            }

            //登陆历史
            if (id == getIDResId("xy_login_iv_popwindow")) {
                // The arrow image tracks the popup state: pull-up while it is open and pull-down
                // once it closes.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_down"));
                } else {
                    mPopupWindow.show();
                    // The list view exists only after show(), so scroll bars are turned off after
                    // the popup opens.
                    @SuppressLint("RestrictedApi")
                    ListView listView = mPopupWindow.getListView();
                    if (listView != null) {
                        listView.setVerticalScrollBarEnabled(false);
                    }
                    //按钮变成倒的
                    xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_up"));
                }
            }

            //隐藏密码
            if (id == getIDResId("xy_login_pwd_ishide")) {
                if (isHideFirst) {
                    showPwd(xy_login_pwd_ishide, xy_login_et_pwd);
                    isHideFirst = false;
                } else {
                    hidePwd(xy_login_pwd_ishide, xy_login_et_pwd);
                    isHideFirst = true;
                }
                //光标定位到最后
                int selection = xy_login_et_pwd.getText().toString().length();
                // Moves the caret to the end, after the last character, once the mask changes.
                xy_login_et_pwd.setSelection(selection);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup closes before the fields change, which also runs onDismiss and resets the
        // arrow.
        mPopupWindow.dismiss();
        JSONObject obj = (JSONObject) mPopAdapter.getItem(position);
        //判断 类型是否匹配
        String sour = obj.optString("source");
        //登陆种类是否是 账号登陆
        if (!JJUtils.isEmpty(sour)) {
            //账号
            if (sour.equals("KD")) {
                // Only "KD" records fill the form; any other source leaves both fields as they
                // were.
                xy_login_et_user.setText(obj.optString("user_name"));
                if (!TextUtils.isEmpty(obj.optString("user_password"))) {
                    xy_login_et_pwd.setText(obj.optString("user_password"));
                } else {
                    // An entry without a saved password clears the field, so the previous
                    // account's password is not left in place.
                    xy_login_et_pwd.setText("");
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every close of the popup, whether from an item, the remove callback, an outside
        // tap or the arrow.
        xy_login_iv_popwindow.setImageResource(getDrawableResId("xy_ic_pull_down"));
    }
}
