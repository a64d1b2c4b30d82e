/*
 * Shows event cards from Main_Event_Model, each with a cover image, name, address and date range.
 * getView sizes the card background from the screen width, resets every status view, then picks a
 * state. Downloaded events show a time-based status label and others a download button, while a
 * progress ring with text overrides both while progress is between 0 and 100. Selection is read
 * from the whole list on each bind, so selecting any item hides every delete button. Download and
 * delete clicks go to listeners made per position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

public class Fragment_Sync_Yun_Adapter extends BaseAdapter implements
        ImageLoadListener {

    /**
     * The caller's list; progress, selection and download flags are read from it at every bind, so
     * changes show once the list is redrawn.
     */
    private ArrayList<Main_Event_Model> mylist;
    private LayoutInflater mInflater;

    private Context mContext;
    private DrawableLoader imageloader;
    /**
     * Set through setMainActivity_Big_AdapterClickListener.
     */
    SyncYunItemClickListener joinClickListener;

    public Fragment_Sync_Yun_Adapter(Context context,
                                     ArrayList<Main_Event_Model> list) {
        mContext = context;
        // 初始化，获得传递进来的activity对象
        mInflater = LayoutInflater.from(mContext);
        this.mylist = list;

        if (imageloader == null) {
            imageloader = new DrawableLoader(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SyncYunViewHolder holder = null;
        if (convertView == null) {
            holder = new SyncYunViewHolder(this);
            convertView = mInflater.inflate(R.layout.yun2_yun_item, null);

            holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.rl_back);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.typeText = (TextView) convertView.findViewById(R.id.type);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.downloadProgress = (RoundProgressBar) convertView.findViewById(R.id.pb_download);
            holder.downloadView = (View) convertView.findViewById(R.id.v_download);
            holder.downloadText = (TextView) convertView.findViewById(R.id.tv_download);
            holder.deleteView = (View) convertView.findViewById(R.id.view_delete);

            int width = AppConstants.screenWidth;
            // Card height keeps a width-to-height ratio of 1.88, e.g. 1080 px wide gives (int)
            // 574.47 = 574 px.
            int height = (int) (width / 1.88);
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    width, height);
            holder.backLayout.setLayoutParams(layout);
            convertView.setTag(holder);
        } else {
            holder = (SyncYunViewHolder) convertView.getTag();
        }
        // An exception anywhere in binding is printed, and the row is returned as far as it got.
        try {
            Main_Event_Model model = mylist.get(position);
            // All status views are reset first because a recycled row may hold another item's
            // state.
            holder.deleteView.setVisibility(View.VISIBLE);

            holder.downloadView.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadText.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.nameText.setText(model.getexhibitName());
            holder.addressText.setText(model.getaddress());
            // The "" + prefix turns a null time into the text "null" before formatting; the two
            // formatted dates are joined by " 至  ".
            holder.dateText.setText(TimeFormatter.formatDate("" + model.getbeginTime()) + " 至  " + TimeFormatter.formatDate("" + model.getendTime()));
            // 本地存在
            if (model.getis_download()) {
                holder.downloadView.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.GONE);
                holder.downloadText.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);

                long beginTime = 0;
                long endTime = 0;
                boolean isFut = false;
                boolean isFutEnd = false;
                // If the begin time fails to parse, both flags stay false and the item counts as
                // expired; if only the end fails, isFut is already set.
                try {
                    beginTime = Long.parseLong(model.getbeginTime());
                    isFut = TimeFormatter.isFuture(beginTime);
                    endTime = Long.parseLong(model.getendTime());
                    isFutEnd = TimeFormatter.isFuture(endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A future begin gives the upcoming label with a relative time. A past begin with
                // a future end gives the running label, and both past give the expired label.
                if (isFut) {
                    holder.typeText.setText("即将开始");
                    holder.timeText.setVisibility(View.VISIBLE);
                    // The relative time is built from the formatted begin date, not from the
                    // parsed number.
                    holder.timeText.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(model.getbeginTime())));
                } else {
                    if (isFutEnd) {
                        holder.typeText.setText("正在进行");
                        holder.timeText.setVisibility(View.GONE);
                    } else {
                        holder.typeText.setText("已过期");
                        holder.timeText.setVisibility(View.GONE);
                    }
                }

            } else { // 下载
                // Not downloaded: only the download button shows.
                holder.downloadProgress.setVisibility(View.GONE);
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.downloadText.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            }
            // 取最新封面图
            ImageLoader.get(mContext).display(holder.backLayout, model.getbigImage(), R.drawable.view_pic1);

            // Progress strictly between 0 and 100 replaces the download button with the ring and
            // its text, whether downloaded or not; 0 and 100 keep the state chosen above.
            if (model.getprogress() > 0 && model.getprogress() < 100) {
                holder.downloadView.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downloadText.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgress(model.getprogress());
                holder.downloadText.setText(model.gettv_progress());
            }
            if (model.getis_select()) {
                holder.contentLayout.setBackgroundResource(R.drawable.icon_select);
            } else {
                // Resource 0 removes the background so an unselected recycled row loses the select
                // image.
                holder.contentLayout.setBackgroundResource(0);
            }
            // 是否有编辑状态

            boolean is_select = false;
            // Scans all items on every bind, and one selected item is enough to hide the delete
            // button on each row. Changing any selection therefore needs a full redraw to update
            // the other rows.
            for (int i = 0; i < mylist.size(); i++) {
                if (mylist.get(i).getis_select()) {
                    is_select = true;
                }
            }
            if (is_select) {
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt with the current position so recycled rows never report an old
            // one.
            holder.downloadView.setOnClickListener(new SyncYunDownloadClickListener(this, position));

            holder.deleteView.setOnClickListener(new SyncYunDeleteClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }



    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        // Rebinds all rows when an image arrives.
        notifyDataSetChanged();
    }



    /**
     * @方法描述 向主页面 回调监听器
     */
    public void setMainActivity_Big_AdapterClickListener(SyncYunItemClickListener listener) {
        this.joinClickListener = listener;
    }
}
