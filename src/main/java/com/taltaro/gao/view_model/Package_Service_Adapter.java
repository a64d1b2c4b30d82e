/*
 * Binds service items to list rows. getView inflates or reuses a row, caches its views in a
 * ServiceViewHolder, and fills in the logo, name, subtitle, introduction, location, phone, and
 * comment and star counts from the model at that position. There is no try/catch, so a null
 * comment or star string stops the bind with an exception. An inline star picker writes its rating
 * straight into the model, and a separate read-only bar shows an existing grade. Logos come from
 * DrawableLoader, and onImageLoaded refreshes the whole list.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Service_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Package_Service_Adapter extends BaseAdapter implements
        ImageLoadListener {

    private ArrayList<Service_Model> mylist;
    private LayoutInflater mInflater;
    private DrawableLoader imageloader;
    private Animation alpha_to_0;
    private Animation alpha_to_1;
    /**
     * Both rotations have fill-after set, so a view that plays one stays at its end angle
     * afterwards.
     */
    private Animation rorate_90;
    private Animation rorate_fu90;
    ServiceItemClickListener joinClickListener;
    Context mContext;

    public Package_Service_Adapter(Context context,
                                   ArrayList<Service_Model> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mylist = list;

        alpha_to_0 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_to_0);
        alpha_to_1 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_to_1);

        rorate_90 = AnimationUtils.loadAnimation(mContext, R.anim.rorate_90);
        rorate_90.setFillAfter(true);
        rorate_fu90 = AnimationUtils.loadAnimation(mContext, R.anim.rorate_fu90);
        rorate_fu90.setFillAfter(true);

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
        ServiceViewHolder holder;
        if (convertView == null) {

            holder = new ServiceViewHolder(this);

            convertView = mInflater.inflate(R.layout.yun2_service_package_item,
                    null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tvWorktime = (TextView) convertView.findViewById(R.id.tv_worktime);

            holder.imageFill = (RelativeLayout) convertView.findViewById(R.id.imagefill);
            holder.rlInfo = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.llLocation = (LinearLayout) convertView.findViewById(R.id.ll_location);
            holder.llInfo = (LinearLayout) convertView.findViewById(R.id.ll_info);

            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tvIntroduce = (TextView) convertView.findViewById(R.id.tv_introduce);
            holder.btnPhone = (Button) convertView.findViewById(R.id.btn_phone);

            holder.btnComment = (Button) convertView.findViewById(R.id.btn_comment);
            holder.btnStar = (Button) convertView.findViewById(R.id.btn_star);

            holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.llStar = (LinearLayout) convertView.findViewById(R.id.ll_star);

            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.rlStart = (RelativeLayout) convertView.findViewById(R.id.rl_start);

            holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_phone);

            holder.llGrade = (LinearLayout) convertView.findViewById(R.id.ll_grade);
            holder.rbGrade = (RatingBar) convertView.findViewById(R.id.rb_grade);
            holder.tvTijiao = (TextView) convertView.findViewById(R.id.tv_tijiao);

            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        // The placeholder goes in first, so a recycled row shows it rather than the previous logo
        // whenever loadDrawable at the end returns null.
        holder.image.setImageResource(R.drawable.pic_picture);
        Service_Model model = mylist.get(position);
        // With a transit name, the logo box shows only when a logo URL exists. Without a name, the
        // image gets a fixed 100 by 70 dp box centred in its parent, and the name and subtitle
        // lines are hidden.
        if (model.gettransitName() != null
                && !model.gettransitName().equals("")) {
            if (model.getlogo() == null || model.getlogo().equals("")) {
                holder.imageFill.setVisibility(View.GONE);
            } else {
                holder.imageFill.setVisibility(View.VISIBLE);
            }
            holder.name.setVisibility(View.VISIBLE);
            holder.tvWorktime.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams newlp = new RelativeLayout.LayoutParams(
                    ScreenUtil.dpToPx(mContext, 100), ScreenUtil.dpToPx(
                    mContext, 70));
            newlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            holder.image.setLayoutParams(newlp);
            holder.image.setVisibility(View.VISIBLE);
            holder.imageFill.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.tvWorktime.setVisibility(View.GONE);
        }
        holder.name.setText(model.gettransitName());
        holder.tvWorktime.setText(model.getsubtitle());
        // click_type 1 shows the detail block, and 0 and 2 hide it; 0 also re-shows the subtitle.
        // Any other value leaves the block as the recycled row had it.
        switch (model.getclick_type()) {
            case 0:
                holder.llDetail.setVisibility(View.GONE);
                holder.tvWorktime.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.llDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.llDetail.setVisibility(View.GONE);
                break;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the line.
        if (TextUtils.isEmpty(model.getintroduce())) {
            holder.llInfo.setVisibility(View.GONE);
        } else {
            holder.llInfo.setVisibility(View.VISIBLE);
            holder.tvIntroduce.setText(model.getintroduce());
        }
        if (TextUtils.isEmpty(model.gettransitLocation())) {
            holder.llLocation.setVisibility(View.GONE);
        } else {
            holder.llLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(model.gettransitLocation());
        }
        model.getexhibitTransitId();
        // The map listener receives the model itself, while the other listeners receive only the
        // position.
        holder.llLocation.setOnClickListener(new ServiceMapClickListener(this, model));
        holder.rlInfo.setOnClickListener(new ServiceInfoClickListener(this, position));

        // Without a number, the phone button and its row are hidden. With one, the number is shown
        // after two leading spaces and a listener for this position is attached.
        if (model.getphone() == null || model.getphone().equals("")) {
            holder.btnPhone.setVisibility(View.GONE);
            holder.llPhone.setVisibility(View.GONE);
        } else {
            holder.btnPhone.setVisibility(View.VISIBLE);
            holder.llPhone.setVisibility(View.VISIBLE);
            holder.btnPhone.setText("  " + model.getphone());
            holder.btnPhone.setOnClickListener(new ServicePhoneClickListener(this, position));
        }

        // Counts arrive as strings. A value of "0" shows the bare label; any other value is
        // appended, so "12" gives the label followed by 12. A null count throws here.
        if (model.getcomment().equals("0"))
            holder.btnComment.setText("  评论  ");
        else
            holder.btnComment.setText("  评论  " + model.getcomment());
        holder.llComment.setOnClickListener(new ServiceCommentClickListener(this, position));

        if (model.getstar().equals("0"))
            holder.btnStar.setText("  评星  ");
        else
            holder.btnStar.setText("  评星  " + model.getstar());
        holder.llStar.setOnClickListener(new ServiceStarClickListener(this, position));
        // The inline star picker shows while the screen has set is_show_star on the row; its
        // stars go to the model and its submit reports R.id.tv_tijiao.
        if (model.getis_show_star()) {
            holder.llGrade.setVisibility(View.VISIBLE);
            // The old listener is removed before setRating. Otherwise, setting the stored grade
            // would fire it and write into the model this recycled row showed before. The new
            // listener is attached only after the rating is set.
            holder.rbGrade.setOnRatingBarChangeListener(null);
            holder.rbGrade.setRating(model.getstargrade());
            holder.rbGrade.setOnRatingBarChangeListener(new ServiceGradeChangeListener(model));
            holder.tvTijiao.setOnClickListener(new ServiceSubmitClickListener(this, position));
        } else {
            holder.llGrade.setVisibility(View.GONE);
        }

        // A grade that has already been set is shown read-only in the separate rating bar, apart
        // from the inline picker.
        if (model.isIs_setgrade()) {
            holder.rlStart.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(model.getGrades());
        } else {
            holder.rlStart.setVisibility(View.GONE);
        }
        // A null result leaves the placeholder in place. The adapter passes itself so that
        // onImageLoaded can refresh the list later.
        Drawable drawable = imageloader.loadDrawable(model.getlogo(), this);
        if (drawable != null) {
            holder.image.setImageDrawable(drawable);
        }
        return convertView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        notifyDataSetChanged();
    }

    /**
     * Stores the screen's callback in joinClickListener. Nothing else in this class assigns that
     * field.
     */
    public void setPackage_Service_AdapterClickListener(
            ServiceItemClickListener clickListener) {
        this.joinClickListener = clickListener;
    }
}
