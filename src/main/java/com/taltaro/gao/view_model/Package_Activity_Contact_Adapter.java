/*
 * Binds each Activity_Contact_Model in a caller-supplied list to a
 * yun2_package_activity_contact_item row, reusing rows through a ContactViewHolder stored in the
 * row's tag. Each bind fills name, job and phone, attaches phone and message button listeners that
 * carry the row position, and shows a clickable contentLayout only when the contact has a usable
 * account value. The listener passed to the setter is kept in joinClickListener for other code in
 * the package.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Activity_Contact_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * 活动联系人列表适配器
 * 
 */
public class Package_Activity_Contact_Adapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * 列表
     */
    private ArrayList<Activity_Contact_Model> mylist;

    ContactClickListener joinClickListener;

    public Package_Activity_Contact_Adapter(Context context,
            ArrayList<Activity_Contact_Model> listItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mylist = listItems;

    }

    @Override
    public int getCount() {

        return mylist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            convertView = mInflater.inflate(
                    R.layout.yun2_package_activity_contact_item, null);

            // Field names do not match the data: companyText (R.id.position) gets the job, and
            // titleText (R.id.phone) gets the phone number.
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.companyText = (TextView) convertView
                    .findViewById(R.id.position);
            holder.titleText = (TextView) convertView.findViewById(R.id.phone);
            holder.phoneButton = (Button) convertView
                    .findViewById(R.id.btn_phone);
            holder.messageButton = (Button) convertView
                    .findViewById(R.id.btn_message);
            holder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_content);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        Activity_Contact_Model mPackage_Activity_Contact_Model = mylist
                .get(position);
        String name = mPackage_Activity_Contact_Model.getusername();
        // Despite the names, date holds the job and content holds the phone number.
        String date = mPackage_Activity_Contact_Model.getuserJob();
        String content = mPackage_Activity_Contact_Model.getuserPhone();
        holder.nameText.setText(name);
        holder.companyText.setText(date);
        holder.titleText.setText(content);
        // New listeners on every bind keep a recycled row tied to its current position.
        holder.phoneButton.setOnClickListener(new ContactPhoneClickListener(
                this, position));
        holder.messageButton
                .setOnClickListener(new ContactMessageClickListener(this,
                        position));
        // The null test comes first so equals and contains are not called on null. Any account
        // containing the substring "null", such as the text "null" itself, is treated like a
        // missing account and hides the layout.
        if (mPackage_Activity_Contact_Model.getUserAccount() == null
                || mPackage_Activity_Contact_Model.getUserAccount().equals("")
                || mPackage_Activity_Contact_Model.getUserAccount().contains(
                        "null")) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            // The item listener is set only in the visible branch; a hidden layout cannot be
            // clicked, so a listener left from a recycled row is not reachable.
            holder.contentLayout.setOnClickListener(new ContactItemClickListener(
                    this, position));
        }
        return convertView;
    }

    public void setPackage_Activity_Contact_AdapterClickListener(
            ContactClickListener clickListener) {
        // Only stored; no method of this class calls it.
        this.joinClickListener = clickListener;
    }
}
