/*
 * Binds message rows that show the sender, a relative time, the message text, a type label and an
 * unread marker, with avatars fetched through an AvatarImageLoader. Because rows are reused, each
 * bind first resets the avatar, the marker and the content views, then fills them from the
 * Message_Model at that position. When the loader reports a finished image, the adapter redraws
 * the whole list, so getView asks the loader again for every visible avatar. Reply, row-click and
 * long-click listeners are built per bind with this adapter and the row position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * 类说明:消息列表界面的适配器
 */
public class MyMessage_Adapter extends BaseAdapter implements BitmapLoadListener {

    private LayoutInflater     mInflater;
    private ArrayList<Message_Model>   mylist;
    private Context            mContext;
    private AvatarImageLoader imageloader;
    MyMessageActionListener joinClickListener;

    /**
     * 构造函数
     * 
     * @param mContext 上下文
     * @param mylist 消息列表
     */
    public MyMessage_Adapter(Context mContext, ArrayList<Message_Model> mylist) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        this.mylist = mylist;
        // imageloader is always null when the constructor runs, so each adapter creates its own
        // loader.
        if (imageloader == null) {
        	imageloader = new AvatarImageLoader(mContext);
        }
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyMessageViewHolder holder;
        if (convertView == null) {
        	holder = new MyMessageViewHolder(this);
            convertView = mInflater.inflate(R.layout.main_mymessage_item, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.contentText = (TextView) convertView.findViewById(R.id.time);
            holder.timeText = (TextView) convertView.findViewById(R.id.type);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.countText = (TextView) convertView.findViewById(R.id.content);
            holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.rl_con);
            convertView.setTag(holder);
        }
        else {
            holder = (MyMessageViewHolder) convertView.getTag();
        }
       
        // Defaults restored on every bind: the default avatar until a bitmap is available, the
        // unread marker hidden and the content views shown.
        holder.avatarImage.setImageResource(R.drawable.pic_people);//图片初始化为默认头像
        holder.iconImage.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.countText.setVisibility(View.VISIBLE);
        
        Message_Model d = mylist.get(position);
        holder.nameText.setText(d.getsenderName());
        holder.contentText.setText(TimeFormatter.formatPostTime(d.getcreateTime()));
        holder.countText.setText(d.getmessage());
		// The label is chosen by messageType. add2Card additionally hides the content layout and
		// the message text.
		if (d.getmessageType().equals("friendMessage")) {
			holder.timeText.setText("私信");
		} else if (d.getmessageType().equals("exhibitComment")) {
			holder.timeText.setText("回复了你的评论");
		} else if (d.getmessageType().equals("systemMessage")) {
			holder.timeText.setText("官方消息");
		} else if (d.getmessageType().equals("add2Card")) {
			holder.timeText.setText("把你加入Ta的名片夹");
			holder.contentLayout.setVisibility(View.GONE);
			holder.countText.setVisibility(View.GONE);
		}
        
        
        // An is_new value of "0" means unread and shows the marker; any other value hides it.
        if(d.getis_new().equals("0"))//未读
			holder.iconImage.setVisibility(View.VISIBLE);
        else
        	holder.iconImage.setVisibility(View.GONE);
        
        // A null result keeps the default avatar set above; this adapter is passed as the callback
        // for when the image arrives.
        Bitmap bitmap = imageloader.loadBitmap(d.getsenderImage(),this);
		if (bitmap != null) {//有图像
			holder.avatarImage.setImageBitmap(bitmap);
		}
        
        
        holder.avatarImage.setOnClickListener(new MessageReplyClickListener(this, position));
        convertView.setOnClickListener(new MessageShareClickListener(this, position));
        convertView.setOnLongClickListener(new MessageLongClickListener(this,position));
        return convertView;
    }

    public void setMyMessage_AdapterClickListener(MyMessageActionListener theC) {
    	MyMessage_Adapter.this.joinClickListener = theC;
    }

	@Override
	public void onImageLoaded(Bitmap drawable, String imageUrl) {
		  // The callback does not name a row, so the whole list is redrawn to place the new
		  // avatar.
		  notifyDataSetChanged();//只能通过刷新适配器来刷新图片 
		
	}

}
