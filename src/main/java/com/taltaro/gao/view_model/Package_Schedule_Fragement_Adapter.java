/*
 * Binds schedule items to list rows. Each getView call inflates a new row or reuses one, caches
 * its views in a ScheduleViewHolder, then fills in thumbnails, a large image, the name, a
 * begin-to-end time range, a status label, location and food from the model at that position.
 * Begin and end times are numeric strings: they are parsed to long values both to format the range
 * and to choose the status. The adapter passes itself to DrawableLoader as the ImageLoadListener,
 * and onImageLoaded calls notifyDataSetChanged so every visible row is bound again. Click handling
 * is wired on every bind to listener objects that receive this adapter and the row position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Package_Schedule_Fragement_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Package_Schedule_Fragement_Adapter extends BaseAdapter implements
        ImageLoadListener {

    /**
     * Backing list read by position in getCount and getView. It is the caller's list object
     * itself, so changes made to it appear once notifyDataSetChanged runs.
     */
    private ArrayList<Package_Schedule_Fragement_Model> mylist;
    private LayoutInflater mInflater;
    private DrawableLoader imageloader;
    /**
     * Holds the row currently being bound. getView overwrites it on every call, so between calls
     * it refers only to the last row bound.
     */
    private ScheduleViewHolder holder;
    private Animation alpha_to_0;
    private Animation alpha_to_1;
    Context mContext;
    /**
     * Callback stored by the setter at the end of the class. It is package-private, so other
     * classes in this package can reach it through the adapter passed to them.
     */
    ScheduleItemClickListener joinClickListener;

    public Package_Schedule_Fragement_Adapter(Context context,
                                              ArrayList<Package_Schedule_Fragement_Model> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mylist = list;
        alpha_to_0 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_to_0);
        alpha_to_1 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_to_1);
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

        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its views are looked up once. A recycled row brings its holder back through getTag.
        if (convertView == null) {
            holder = new ScheduleViewHolder(this);

            convertView = mInflater.inflate(R.layout.yun2_schedule_package_item,
                    null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            // Keeps the inflated layout params so a named item can restore them.
            holder.image.setTag(holder.image.getLayoutParams());

            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.rlPicture = (RelativeLayout) convertView.findViewById(R.id.rl_picture);
            holder.llImage = (LinearLayout) convertView.findViewById(R.id.ll_image);
            holder.rlInfo = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.llSet = (LinearLayout) convertView.findViewById(R.id.ll_set);

            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.llLocation = (LinearLayout) convertView.findViewById(R.id.ll_location);
            holder.tvFood = (TextView) convertView.findViewById(R.id.tv_food);
            holder.llFood = (LinearLayout) convertView.findViewById(R.id.ll_food);
            holder.btnComment = (Button) convertView.findViewById(R.id.btn_comment);
            holder.btnStar = (Button) convertView.findViewById(R.id.btn_star);

            holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.llStar = (LinearLayout) convertView.findViewById(R.id.ll_star);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) convertView.getTag();
        }
        // The large image starts hidden on every bind and is shown again only when loadDrawable
        // returns a drawable. This keeps a recycled row from showing the previous item's picture.
        holder.image.setVisibility(View.GONE);
        Package_Schedule_Fragement_Model model = mylist.get(position);
        try {
            List<Schedule_Picture_Model> picturelist = model.getList();

            // With no pictures, the picture strip is hidden and the star controls are disabled.
            // The star listener is also cleared, because a recycled row would otherwise keep a
            // listener pointing at another position.
            if (picturelist == null || picturelist.size() == 0) {
                holder.rlPicture.setVisibility(View.GONE);
                holder.btnStar.setEnabled(false);
                holder.llStar.setEnabled(false);
                holder.llStar.setOnClickListener(null);
            } else {
                holder.rlPicture.setVisibility(View.VISIBLE);
                holder.btnStar.setEnabled(true);
                holder.llStar.setEnabled(true);

                final ArrayList<String> urllist = new ArrayList<String>();

                for (Schedule_Picture_Model picturemodel : picturelist) {
                    urllist.add(picturemodel.getPicture());
                }

                // The strip is emptied first because a recycled row still holds the thumbnails of
                // the item it showed before. Without this step, old and new thumbnails would pile
                // up together.
                holder.llImage.removeAllViews();
                // Adds one 44 dp square thumbnail with a 5 dp right margin for each picture URL.
                // Each ImageView is tagged with its index, so three pictures give tags 0, 1 and 2.
                for (int i = 0; i < urllist.size(); i++) {
                    ImageView image = new ImageView(mContext);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setTag(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ScreenUtil.dpToPx(mContext, 44),
                            ScreenUtil.dpToPx(mContext, 44));
                    params.setMargins(0, 0, ScreenUtil.dpToPx(mContext, 5), 0);
                    image.setLayoutParams(params);

                    ImageLoader.getInstance(mContext).displayImage(image, urllist.get(i),
                            -1);
                    holder.llImage.addView(image);
                }
                holder.llStar.setOnClickListener(new ScheduleStarClickListener(this, position));
            }

            // With no name, the large image gets a fixed 100 by 70 dp box centred in its parent,
            // and the name and time lines are hidden. With a name, the layout params saved in the
            // image tag at inflation are put back, which undoes a fixed box left by an earlier
            // nameless item in this recycled row.
            if (model.getname() == null || model.getname().equals("")) {
                RelativeLayout.LayoutParams newlp = new RelativeLayout.LayoutParams(
                        ScreenUtil.dpToPx(mContext, 100), ScreenUtil.dpToPx(
                        mContext, 70));
                newlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                holder.image.setLayoutParams(newlp);

                holder.name.setVisibility(View.GONE);
                holder.address.setVisibility(View.GONE);
            } else {
                holder.image.setLayoutParams((ViewGroup.LayoutParams) holder.image.getTag());
                holder.name.setVisibility(View.VISIBLE);
                holder.address.setVisibility(View.VISIBLE);
            }

            // Only the first picture is loaded into the large image. The name and time range are
            // filled the same way in both branches.
            if (picturelist != null && picturelist.size() != 0) {
                LogUtils.v("===url=======" + picturelist.get(0).getPicture());
                Drawable drawable = imageloader.loadDrawable(picturelist.get(0).getPicture(),
                        this);
                if (drawable != null) {
                    holder.image.setImageDrawable(drawable);
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }

                holder.name.setText(model.getname());

                // The begin and end strings are parsed as long values. A null or non-numeric value
                // throws, the catch below prints it, and the rest of the row keeps whatever it
                // showed before.
                holder.address.setText(TimeFormatter.formatTime(Long.parseLong(model
                        .getBeginTime()))
                        + "-"
                        + TimeFormatter.formatTime(Long.parseLong(model.getEndTime())));
            } else {
                holder.name.setText(model.getname());
                holder.address.setText(TimeFormatter.formatTime(Long.parseLong(model
                        .getBeginTime()))
                        + "-"
                        + TimeFormatter.formatTime(Long.parseLong(model.getEndTime())));
            }

            // click_type 1 swaps the time range for the detail block, while 0 and 2 show the time
            // range. Any other value leaves both as the name check above set them.
            switch (model.getclick_type()) {
                case 0:
                    holder.llDetail.setVisibility(View.GONE);
                    holder.address.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.llDetail.setVisibility(View.VISIBLE);
                    holder.address.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.llDetail.setVisibility(View.GONE);
                    holder.address.setVisibility(View.VISIBLE);
                    break;
            }

            // A null or empty location hides its whole line, so a recycled row does not show stale
            // text. The food check below works the same way.
            if (model.getlocation() == null || model.getlocation().equals("")) {
                holder.llLocation.setVisibility(View.GONE);
            } else {
                holder.llLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(model.getlocation());
            }

            if (model.getfood() == null || model.getfood().equals("")) {
                holder.llFood.setVisibility(View.GONE);
            } else {
                holder.llFood.setVisibility(View.VISIBLE);
                holder.tvFood.setText(model.getfood());
            }

            holder.tvTime.setText(model.getaddress());

            // Status comes from two checks. If the begin time is in the future, the item has not
            // started and the set control shows. Otherwise, a future end time means the item is
            // running and gets an orange label. Otherwise both times are past. For example, a past
            // begin with a future end takes the middle branch.
            boolean cantainsBefore = TimeFormatter.isFuture(Long
                    .parseLong(model.getBeginTime()));
            boolean cantainsAfter = TimeFormatter.isFuture(Long.parseLong(model
                    .getEndTime()));

            if (cantainsBefore) {
                holder.type.setText("即将开始");
                holder.llSet.setVisibility(View.VISIBLE);
            } else if (cantainsAfter) {
                holder.type.setText("正在进行");
                holder.llSet.setVisibility(View.GONE);
                holder.type.setTextColor(Color.rgb(245, 160, 24));
            } else {
                holder.type.setText("已过期");
                holder.llSet.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on every bind with the current position, so a recycled row
            // never reports its old position. The set listener also gets the not-started flag
            // computed above.
            holder.rlInfo.setOnClickListener(new ScheduleInfoClickListener(this, position));
            holder.llSet.setOnClickListener(new ScheduleSetClickListener(this,
                    cantainsBefore, position));
            holder.llComment.setOnClickListener(new ScheduleCommentClickListener(this,
                    position));
            holder.rlPicture.setOnClickListener(new SchedulePictureClickListener(this, position));

        } catch (Exception e) {
            // Any failure while binding, such as a bad time string, is printed and swallowed. The
            // row is still returned, possibly only partly updated.
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        // Runs when any image load finishes. It rebinds every visible row instead of looking for
        // the row that shows imageUrl.
        notifyDataSetChanged();
    }

    /**
     * Stores the screen's callback in joinClickListener. Nothing else in this class assigns that
     * field.
     */
    public void setPackage_Schedule_Fragement_AdapterClickListener(
            ScheduleItemClickListener clickListener) {
        this.joinClickListener = clickListener;
    }
}
