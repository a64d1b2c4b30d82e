/*
 * Binds each Message_Model in a caller-supplied list to a mynotice_item row, reusing inflated rows
 * through a NoticeViewHolder kept in the row's tag. Every bind resets the avatar and new-message
 * icon, fills sender name, formatted time and message text, sets the right button's visibility and
 * asks AvatarImageLoader for the sender image. The loader is handed this adapter as its
 * BitmapLoadListener, and onImageLoaded answers with notifyDataSetChanged, so rows bind again and
 * can pick up the image. Per-row click listeners are built with this adapter and the row position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;

import java.util.ArrayList;

/**
 * 消息通知列表适配器
 * 
 */
public class Notice_Adapter extends BaseAdapter implements BitmapLoadListener {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * 消息列表
     */
    private ArrayList<Message_Model> mylist;

    MessageClickListener joinClickListener;
    /** 网络图片异步加载 */
    private AvatarImageLoader imageloader;

    public Notice_Adapter(Context context, ArrayList<Message_Model> listItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, not copied, so changes the caller makes to it show up
        // once notifyDataSetChanged is called.
        mylist = listItems;
        if (imageloader == null) {
            imageloader = new AvatarImageLoader(context);
        }
    }

    @Override
    public int getCount() {

        return mylist.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, boxed, rather than the Message_Model at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder = null;
        if (convertView == null) {
            holder = new NoticeViewHolder(this);
            convertView = mInflater.inflate(R.layout.mynotice_item, null);

            holder.avatarImage = (CircularImage) convertView
                    .findViewById(R.id.ci_people);
            holder.titleText = (TextView) convertView.findViewById(R.id.name);
            // The names cross over: contentText is bound to R.id.time and gets the formatted time
            // below, while timeText is bound to R.id.tv_content and gets the message text.
            holder.contentText = (TextView) convertView.findViewById(R.id.time);
            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.iv_new);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.leftButton = (Button) convertView
                    .findViewById(R.id.btn_delete);
            holder.rightButton = (Button) convertView
                    .findViewById(R.id.btn_more);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // A recycled row may still hold the previous row's avatar and icon state, so both are
        // reset before binding.
        holder.avatarImage.setImageResource(R.drawable.pic_people);
        holder.iconImage.setVisibility(View.GONE);
        Message_Model mMessage_Model = mylist.get(position);
        String name = mMessage_Model.getsenderName();
        String date = mMessage_Model.getcreateTime();
        String content = mMessage_Model.getmessage();

        holder.titleText.setText(name);
        holder.contentText.setText((TimeFormatter.formatPostTime(date)));
        holder.timeText.setText(content);
        // Only "add2Card" messages show the right button. A null message type throws here.
        if (!mylist.get(position).getmessageType()
                .equals("add2Card")) {
            holder.rightButton.setVisibility(View.GONE);
        } else {
            holder.rightButton.setVisibility(View.VISIBLE);
        }
        // 绑定头像图片加载表现
        String avatarUrl = mMessage_Model.getsenderImage();
        // A null result leaves the placeholder set above; if the loader later reports through
        // onImageLoaded, the list rebinds and this call runs again for the row.
        Bitmap avatar = imageloader.loadBitmap(avatarUrl,
                this);
        if (avatar != null) {
            holder.avatarImage.setImageBitmap(avatar);
        }

        // Listeners are created on every bind so a recycled row reports its current position, not
        // the one it was first inflated for.
        holder.leftButton.setOnClickListener(new NoticeReplyClickListener(
                this, position));
        holder.avatarImage.setOnClickListener(new NoticeDetailClickListener(
                this, position));
        convertView.setOnClickListener(new NoticeShareClickListener(this,
                position));
        convertView.setOnLongClickListener(new NoticeLongClickListener(this,
                position));
        holder.rightButton.setOnClickListener(new NoticeMarkClickListener(this,
                position));
        return convertView;
    }

    public void setMyMessage_AdapterClickListener(
            MessageClickListener clickListener) {
        // Only stored here; no method of this class invokes it.
        this.joinClickListener = clickListener;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String url) {
        // Ignores which bitmap and URL arrived and rebinds every visible row.
        notifyDataSetChanged();
    }
}
