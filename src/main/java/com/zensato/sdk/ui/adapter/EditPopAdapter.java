/*
 * Lists saved login records, held as JSON objects, in a popup; each row shows an account label,
 * the last login time and a delete icon. getView reuses row views through a ViewHolder and stores
 * the row position in the icon's tag. onClick reads that tag and asks for confirmation in a
 * MsgDialog. On the left button it deletes the cached login by uid, removes the row from the list
 * and refreshes, then tells the optional remove listener. The list is the caller's own object, so
 * removals here also change the caller's list.
 */
package com.zensato.sdk.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensato.sdk.ui.view.MsgDialog;
import com.zensato.sdk.ui.view.MsgDialogModel;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.data.BaseCache;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 账号中心弹框适配器
 */
public class EditPopAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * Same list object the caller passed in; getCount treats null as an empty list.
     */
    private ArrayList<JSONObject> mData;
    private Activity mActivity;
    private OnClickRemoveListener onClickRemoveListener;

    public EditPopAdapter(ArrayList<JSONObject> items, Context context) {
        this.mData = items;
        this.mInflater = LayoutInflater.from(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
    }

    /**
     * Resolves a string resource by its name through JJUtils, using the inflater's context.
     */
    private String getString(String key){
        return mInflater.getContext().getString(JJUtils.getStringResId(mInflater.getContext(), key));
    }

    @Override
    public int getCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so the ids of later rows shift down by one after a
        // removal.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row: inflate the layout by name and cache its three child
        // views in a holder kept as the view's tag. A recycled view takes the holder back from the
        // tag and skips the lookups.
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(JJUtils.getLayoutResId(mInflater.getContext(), "xy_center_item_pop_window"), parent, false);
            holder.xy_item_editpop_iv = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(), "xy_item_editpop_iv"));
            holder.xy_item_editpop_tv = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(), "xy_item_editpop_tv"));
            holder.xy_item_editpop_tv_date = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(), "xy_item_editpop_tv_date"));
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        JSONObject object = mData.get(position);
        String source=object.optString("source");
        // For source "KD", the row shows the mobile number if it is non-empty, otherwise the user
        // name; any other source shows the user name.
        if(!JJUtils.isEmpty(source) &&source.equals("KD")) {
            if (!TextUtils.isEmpty(object.optString("mobile"))) {
                holder.xy_item_editpop_tv.setText(object.optString("mobile"));
            } else {
                holder.xy_item_editpop_tv.setText(object.optString("user_name"));
            }
            holder.xy_item_editpop_tv_date.setText("上次登录时间:"+ JJUtils.getDateHHMM(object.optString("time")));
            holder.xy_item_editpop_iv.setTag(position);
            holder.xy_item_editpop_iv.setOnClickListener(this);
        } else {
            holder.xy_item_editpop_tv.setText(object.optString("user_name"));
        }
        // Every row, whatever its source, gets the last-login time formatted by
        // JJUtils.getDateHHMM and a delete icon tagged with its position.
        holder.xy_item_editpop_tv_date.setText("上次登录时间:"+ JJUtils.getDateHHMM(object.optString("time")));
        holder.xy_item_editpop_iv.setTag(position);
        holder.xy_item_editpop_iv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the row position that getView stored, unboxed from Integer.
        int position = (int) view.getTag();
        JSONObject login = mData.get(position);
        new MsgDialog(mInflater.getContext(), new MsgDialogModel(getString("xy_dialog_msg_title_wxts"), getString("xy_fragment_account_delete_msg"), mInflater.getContext().getString(android.R.string.ok),
                mInflater.getContext().getString(android.R.string.cancel)), new MsgDialog.OnClickButton() {
            @Override
            public void leftClick(View view) {
                // The order is: remove the persisted login by uid, remove the list entry at the
                // captured position, then notify so the list redraws.
                BaseCache.CACHE.deletePRElogin(login.optString("uid"));
                mData.remove(position);
                notifyDataSetChanged();//更新数据
                // The listener is optional and runs only after the row is already gone.
                if(onClickRemoveListener!=null)
                    onClickRemoveListener.onClickRemove();
            }

            // Cancel leaves both the list and the cache unchanged.
            @Override
            public void rightClick(View view) {

            }
        }).show();

    }

    public void setOnClickRemoveListener(OnClickRemoveListener onClickRemoveListener) {
        this.onClickRemoveListener = onClickRemoveListener;
    }

    public interface OnClickRemoveListener{
        void onClickRemove();
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView xy_item_editpop_iv;
        TextView xy_item_editpop_tv;
        TextView xy_item_editpop_tv_date;

        private ViewHolder() {}
    }

}
