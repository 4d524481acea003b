/*
 * Shows a closable dialog with a title and masked personal data: either a phone number on one
 * line, or a real name and an ID number on two lines. Which form appears depends on the
 * constructor, since each sets only its own fields and initData checks them for emptiness.
 * onCreate inflates the layout and finds the views before initData fills them. The public masking
 * helpers return an empty string, or for names the input unchanged, when the length is one they do
 * not handle.
 */
package com.zensato.sdk.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.ResUtil;

/**
 * 显示信息弹窗
 */
public class ShowInformationDialog extends Dialog implements View.OnClickListener {

    private TextView tv_show_title;
    private TextView tv_msg_one;
    private TextView tv_msg_two;
    private ImageView iv_show_close;

    private String show_title;
    private String show_phone;
    private String show_id_card;
    private String show_real_name;

    /**
     * The name and ID fields stay null, so only the phone branch of initData runs.
     */
    public ShowInformationDialog(Context context, String show_title, String show_phone) {
        super(context, ResUtil.getStyleResId(context, "sdkDialogStyle"));
        this.show_title = show_title;
        this.show_phone = show_phone;
    }

    /**
     * The phone field stays null, so only the name and ID branch runs, and it sets neither line
     * unless both values are non-empty.
     */
    public ShowInformationDialog(Context context, String show_title, String show_real_name, String show_id_card) {
        super(context, ResUtil.getStyleResId(context, "sdkDialogStyle"));
        this.show_title = show_title;
        this.show_real_name = show_real_name;
        this.show_id_card = show_id_card;
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        iv_show_close.setOnClickListener(this);
        tv_show_title.setText(show_title);
        if (!TextUtils.isEmpty(show_phone)) {
            tv_msg_one.setText(maskPhoneNumber(show_phone));
            // The second line is hidden because a phone number needs only one.
            tv_msg_two.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(show_id_card) && !TextUtils.isEmpty(show_real_name)) {
            tv_msg_one.setText(changeName(show_real_name));
            tv_msg_two.setText(changeIdCard(show_id_card));
        }
    }

    private void initView() {

        setContentView(JJUtils.getLayoutResId(getContext(), "xy_dialog_show_information"));

        iv_show_close = findViewById(JJUtils.getIDResId(getContext(), "xy_iv_show_close"));
        tv_show_title = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_show_message_title"));
        tv_msg_one = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_show_message_one"));
        tv_msg_two = findViewById(JJUtils.getIDResId(getContext(), "xy_tv_show_message_two"));
    }

    //手机号码遮挡第4-7位，如 123****5678
    public String maskPhoneNumber(String phone){
        StringBuffer sb = new StringBuffer();
        // Above 10 characters, characters 0-2 are kept, then four stars, then characters 7-10:
        // "13812345678" becomes "138****5678", and anything past index 10 is left out. Shorter
        // input returns an empty string; a null phone would throw, which initData avoids by
        // checking for emptiness first.
        if (phone.length() > 10){
            sb.append(phone.substring(0,3));
            String replace = phone.substring(3, 7);
            // Using the whole substring as the search target always gives exactly four stars,
            // whatever the digits are.
            replace = replace.replace(replace, "****");
            sb.append(replace);
            sb.append(phone.substring(7,11));
            return sb.toString();
        }else {
            return "";
        }
    }
    //18位身份证号只显示前两位和后两位
    public String changeIdCard(String string) {
        StringBuffer sb = new StringBuffer();
        // Only input of exactly 18 characters is masked: "123456789012345678" becomes
        // "12**************78" with 14 stars; any other length gives an empty string.
        if (string.length() == 18){
            sb.append(string.substring(0,2));
            String idCard = string.substring(2, 16);
            sb.append(idCard.replace(idCard,"**************"));
            sb.append(string.substring(16,18));
            return sb.toString();
        }else {
            return "";
        }
    }

    /*名字显示*
    * 姓名长度为2的只遮挡第二个字符；
    * 姓名长度为3到5的遮挡首尾之间的字符；
    * 其他长度不遮挡。*/
    public String changeName(String string) {
        StringBuffer sb = new StringBuffer();
        // Lengths count UTF-16 chars, so one common CJK character counts as one; a four-character
        // name ABCD becomes A**D, and a one- or six-character name comes back unchanged.
        if (string.length() == 2) {
            sb.append(string.substring(0,1));
            String name = string.substring(1, 2);
            name = name.replace(name, "*");
            sb.append(name);
            return sb.toString();
        } else if (string.length() == 3) {
            sb.append(string.substring(0,1));
            String name = string.substring(1, 2);
            name = name.replace(name, "*");
            sb.append(name);
            sb.append(string.substring(2,3));
            return sb.toString();
        }else if (string.length() == 4) {
            sb.append(string.substring(0,1));
            String name = string.substring(1, 3);
            name = name.replace(name, "**");
            sb.append(name);
            sb.append(string.substring(3,4));
            return sb.toString();
        } else if (string.length() == 5) {
            sb.append(string.substring(0,1));
            String name = string.substring(1, 4);
            name = name.replace(name, "***");
            sb.append(name);
            sb.append(string.substring(4,5));
            return sb.toString();
        }
        return string;
    }

    @Override
    public void onClick(View v) {
        // The close image only dismisses the dialog; nothing is reported.
        if (v.getId() == JJUtils.getIDResId(getContext(), "xy_iv_show_close")) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because initData writes into the views it finds.
        initView();
        initData();
    }
}
