/*
 * Builds each row of a package list from a Package_Coustom_Fragement_Model, turning many sections
 * of the yun2_costom_package_item layout on or off from the item's name, photo, click_type,
 * optional text fields and its own style value, while the adapter-wide style only decides whether
 * a cover photo is hidden. Defaults captured in view tags at inflation and reset at the start of
 * each bind keep recycled rows from inheriting another row's layout. Cover and badge images come
 * from a DrawableLoader and the picture wall from a BitmapImageLoader sized to the screen, and
 * both callbacks call notifyDataSetChanged so rows bind again. getSchedualImmediatelyMessage is a
 * separate network request whose reply goes to a CommentCountCallback.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Package_Coustom_Fragement_Model;
import com.taltaro.gao.data_model.Package_Schedule_Fragement_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.util.BitmapImageLoader;
import com.taltaro.gao.util.BitmapLoadedListener;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * "自定义"适配器
 * 
 */
public class Package_Custom_Fragement_Adapter extends BaseAdapter implements
        ImageLoadListener, BitmapLoadedListener {
    /**
     * Held as a field and reassigned on every getView call, so after a bind it refers to the
     * holder of the last row bound.
     */
    PackageCustomViewHolder holder;
    private Context mContext;
    /**
     * Both animations are loaded once, and the same instances are started on every row with
     * click_type 1 or 2.
     */
    private Animation alpha_to_0;
    private Animation alpha_to_1;

    private LayoutInflater mInflater;

    private ArrayList<Package_Coustom_Fragement_Model> mylist;

    PackageActionListener joinClickListener;
    /** 网络图片异步加载 */
    private DrawableLoader imageloader;

    /** 网络图片异步加载 */
    private BitmapImageLoader imageloader_width;
    /**
     * Adapter-wide style from the constructor; "4", "5" or "6" hides the cover image whenever an
     * item has both a name and a photo.
     */
    private String style = "";

    public Package_Custom_Fragement_Adapter(Context context,
            ArrayList<Package_Coustom_Fragement_Model> listItems, String style) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mylist = listItems;
        alpha_to_0 = AnimationUtils.loadAnimation(mContext,
                R.anim.alpha_to_0);
        alpha_to_1 = AnimationUtils.loadAnimation(mContext,
                R.anim.alpha_to_1);
        this.style = style;
        // Bitmaps are requested for the screen width less 40dp; for example, if dpToPx gives 120
        // for 40dp on a 1080 px wide screen, the loader is given 960.
        if (imageloader_width == null) {
            imageloader_width = new BitmapImageLoader(mContext,
                    AppConstants.screenWidth - ScreenUtil.dpToPx(mContext, 40.0));
        }
        if (imageloader == null) {
            imageloader = new DrawableLoader(context);
        }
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

    /**
     * 获取日程即时消息
     */
    public void getSchedualImmediatelyMessage(
            Package_Schedule_Fragement_Model model) {
        // A new client is built per call, with this adapter wrapped in a CommentCountCallback to
        // receive the reply; the request is keyed by the model's event id, the literal type
        // "schedual" and its schedule id.
        EventApiClient client = new EventApiClient(mContext,
                new CommentCountCallback(this), null);
        client.loadEventImmediateMessage(model.getEventid(), "schedual",
                model.getSchedualid());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new PackageCustomViewHolder(this);
            // Inflation and view lookups share one try block; if a lookup or cast throws, the
            // stack trace is printed and the holder is still stored as the tag with the fields
            // assigned up to that point.
            try {
                convertView = mInflater.inflate(R.layout.yun2_costom_package_item,
                        null);

                holder.coverImage = (ImageView) convertView
                        .findViewById(R.id.image);
                // The cover's layout params from the XML are saved under the key R.id.image so a
                // later bind can restore them after the nameless-item branch has replaced them
                // with a fixed 100x70dp size.
                holder.coverImage.setTag(R.id.image,
                        holder.coverImage.getLayoutParams());
                holder.dateText = (TextView) convertView.findViewById(R.id.type);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.name);
                holder.summaryText = (TextView) convertView
                        .findViewById(R.id.address);

                holder.topLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_picture);
                holder.iconImage = (ImageView) convertView
                        .findViewById(R.id.iv_picture);

                holder.footerLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_info);
                holder.infoLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_detail);
                holder.thirdLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_set);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_location);
                holder.rootLayout = (RelativeLayout) convertView
                        .findViewById(R.id.ll_location);
                holder.phoneText = (TextView) convertView
                        .findViewById(R.id.tv_food);
                holder.extraLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_food);
                holder.commentButton = (Button) convertView
                        .findViewById(R.id.btn_comment);
                holder.shareButton = (Button) convertView
                        .findViewById(R.id.btn_star);
                // The star button's original text and its four compound drawables (left, top,
                // right, bottom) are saved under two tag keys; each bind restores them before
                // styles 2 and 5 swap in the share icon and text.
                holder.shareButton.setTag(R.id.btn_star,
                        holder.shareButton.getText());
                holder.shareButton.setTag(R.id.ll_star,
                        holder.shareButton.getCompoundDrawables());
                holder.bottomLeftLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_comment);
                holder.bottomRightLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_star);

                holder.countText = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.moreButton = (Button) convertView
                        .findViewById(R.id.btn_phone);
                holder.actionLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_phone);
                holder.leftLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_content);
                holder.rightLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_time);
                holder.extraLayout2 = (LinearLayout) convertView
                        .findViewById(R.id.ll_symbol);
                holder.avatarImage = (ImageView) convertView
                        .findViewById(R.id.iv_msg_icon);
                holder.badgeImage = (ImageView) convertView
                        .findViewById(R.id.mid_image);
                holder.labelText = (TextView) convertView
                        .findViewById(R.id.mid_text);
                holder.dividerView = (View) convertView.findViewById(R.id.line1);
                holder.contentLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_picturewall);
                holder.gridView = (GridView) convertView
                        .findViewById(R.id.gridview_event);
            } catch (Exception e1) {
                e1.printStackTrace();

            }
            convertView.setTag(holder);
        } else {
            holder = (PackageCustomViewHolder) convertView.getTag();
        }

        // Reset before any load so a recycled row does not keep showing the previous item's cover.
        holder.coverImage.setImageResource(R.drawable.pic_picture);

        Package_Coustom_Fragement_Model mPackage_Coustom_Fragement_Model = mylist
                .get(position);
        String name = mPackage_Coustom_Fragement_Model.getname();
        // The local named date holds the photo URL, and content holds the address.
        String date = mPackage_Coustom_Fragement_Model.getphoto();
        String content = mPackage_Coustom_Fragement_Model.getaddress();
        // With a name, title and summary are shown and the saved XML params are restored, then the
        // photo decides the cover. Without one, the else branch makes the cover a centred 100x70dp
        // image showing the placeholder set above and hides title and summary.
        if (name != null && !name.equals("")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.coverImage.setLayoutParams(
                    (ViewGroup.LayoutParams) holder.coverImage.getTag(R.id.image));

            if (date != null && !date.equals("")) {
                // This checks the adapter-wide style, not the item's getStytle(); styles 4, 5 and
                // 6 hide the cover even though a photo exists.
                if (style.equals("4") || style.equals("5")
                        || style.equals("6")) {
                    holder.coverImage.setVisibility(View.GONE);
                } else {
                    // Besides null and empty, a photo URL containing the substring "null" falls
                    // back to the placeholder instead of being loaded.
                    if (mPackage_Coustom_Fragement_Model.getphoto() != null
                            && !mPackage_Coustom_Fragement_Model.getphoto()
                                    .equals("")
                            && !mPackage_Coustom_Fragement_Model.getphoto()
                                    .contains("null")) {
                        String avatarUrl = mPackage_Coustom_Fragement_Model
                                .getphoto();
                        // A null return keeps the placeholder; if the loader later calls
                        // onImageLoaded, the list rebinds and this call runs again for the row.
                        Drawable avatar = imageloader.loadDrawable(avatarUrl,
                                this);
                        if (avatar != null) {
                            holder.coverImage.setImageDrawable(avatar);
                        }
                    } else {
                        holder.coverImage.setImageResource(R.drawable.pic_picture);
                    }
                    holder.coverImage.setVisibility(View.VISIBLE);
                }

                holder.titleText.setText(name);
                holder.summaryText.setText(content);
            } else {
                holder.titleText.setText(name);
                holder.summaryText.setText(content);
                holder.coverImage.setVisibility(View.GONE);
            }
        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ScreenUtil.dpToPx(mContext, 100.0),
                    ScreenUtil.dpToPx(mContext, 70.0));
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.coverImage.setLayoutParams(params);
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.summaryText.setVisibility(View.GONE);
        }
        // click_type drives the detail panel: 0 hides it, 1 fades it in, 2 fades it out and fades
        // the summary back in. Cases 0 and 2 make summaryText visible even when the nameless
        // branch above hid it, and any other value leaves the recycled view's visibility as it
        // was.
        switch (mPackage_Coustom_Fragement_Model.getclick_type()) {
            case 0:
                holder.infoLayout.setVisibility(View.GONE);
                holder.summaryText.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.infoLayout.startAnimation(alpha_to_1);
                holder.infoLayout.setVisibility(View.VISIBLE);

                break;

            case 2:
                holder.infoLayout.startAnimation(alpha_to_0);
                holder.summaryText.startAnimation(alpha_to_1);
                holder.infoLayout.setVisibility(View.GONE);
                holder.summaryText.setVisibility(View.VISIBLE);
                break;
        }
        // Each optional field toggles its own container, with null and empty both counting as
        // missing: location goes into nameText under rootLayout, food into phoneText under
        // extraLayout, and begin time into countText under rightLayout.
        if (mPackage_Coustom_Fragement_Model.getlocation() != null
                && !mPackage_Coustom_Fragement_Model.getlocation().equals("")) {
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(mPackage_Coustom_Fragement_Model
                    .getlocation());
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }
        if (mPackage_Coustom_Fragement_Model.getfood() != null
                && !mPackage_Coustom_Fragement_Model.getfood().equals("")) {
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.phoneText.setText(mPackage_Coustom_Fragement_Model.getfood());
        } else {
            holder.extraLayout.setVisibility(View.GONE);
        }
        if (mPackage_Coustom_Fragement_Model.getBeginTime() != null
                && !mPackage_Coustom_Fragement_Model.getBeginTime().equals("")) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.countText.setText(mPackage_Coustom_Fragement_Model
                    .getBeginTime());
        } else {
            holder.rightLayout.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so each carries the row's current position.
        holder.footerLayout.setOnClickListener(new CustomInfoClickListener(
                this, position));
        holder.thirdLayout.setOnClickListener(new CustomSetClickListener(
                this, position));
        holder.bottomLeftLayout
                .setOnClickListener(new CustomCommentClickListener(this,
                        position));
        // leftLayout appears, with its listener, only when the item has a contact value; styles 4
        // to 7 hide it again below.
        if (mPackage_Coustom_Fragement_Model.getContact() != null
                && !mPackage_Coustom_Fragement_Model.getContact().equals("")) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftLayout
                    .setOnClickListener(new CustomContentClickListener(this,
                            position));

        } else {
            holder.leftLayout.setVisibility(View.GONE);
        }

        // 图片背景
        if (mPackage_Coustom_Fragement_Model.getpicture() == null
                || mPackage_Coustom_Fragement_Model.getpicture().equals("")
                || mPackage_Coustom_Fragement_Model.getpicture().contains(
                        "null")) {
            holder.topLayout.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);

            String avatarUrl_wall = mPackage_Coustom_Fragement_Model
                    .getpicture();
            Bitmap avatar_wall = imageloader_width
                    .loadBitmap(avatarUrl_wall, this);
            if (avatar_wall != null) {
                holder.iconImage.setImageBitmap(avatar_wall);
            }
        }
        // Defaults are reset on every bind before the item style is applied, so a recycled row
        // that an earlier style hid or changed starts from the same state.
        holder.extraLayout2.setVisibility(View.VISIBLE);
        holder.avatarImage.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.labelText.setVisibility(View.GONE);
        holder.badgeImage.setVisibility(View.GONE);
        // Restores the star button text and drawables saved at inflation, undoing a share icon set
        // by an earlier bind.
        Drawable[] starDrawables = (Drawable[]) holder.shareButton
                .getTag(R.id.ll_star);
        holder.shareButton.setCompoundDrawables(starDrawables[0],
                starDrawables[1], starDrawables[2], starDrawables[3]);
        holder.shareButton.setText((CharSequence) holder.shareButton
                .getTag(R.id.btn_star));
        // The item's own style is compared as a string and applied after the picture and contact
        // sections, so it can hide topLayout and leftLayout again; values other than "2" to "7"
        // keep the defaults above, and a null style throws here.
        if (mPackage_Coustom_Fragement_Model.getStytle().equals("2")) {
            // setCompoundDrawables draws each drawable at its current bounds, so the bounds are
            // first set to the drawable's minimum size; without this the icon would have empty
            // bounds and not appear.
            Drawable drawableup = mContext.getResources().getDrawable(
                    R.drawable.icon_share2);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(),
                    drawableup.getMinimumHeight());
            holder.shareButton.setCompoundDrawables(drawableup, null, null,
                    null);
            holder.shareButton.setText("  分享");
            holder.topLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
        } else if (mPackage_Coustom_Fragement_Model.getStytle().equals("3")) {
            // Style 3 keeps the star button but hides the picture wall, the symbol row and
            // contentLayout.
            holder.topLayout.setVisibility(View.GONE);
            holder.extraLayout2.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
        } else if (mPackage_Coustom_Fragement_Model.getStytle().equals("4")) {
            // Style 4 hides the contact and time rows and the message icon; style 5 below does the
            // same, also hides the picture wall and contentLayout, and swaps in the share button.
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
        } else if (mPackage_Coustom_Fragement_Model.getStytle().equals("5")) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
            Drawable drawableup = mContext.getResources().getDrawable(
                    R.drawable.icon_share2);
            drawableup.setBounds(0, 0, drawableup.getMinimumWidth(),
                    drawableup.getMinimumHeight());
            holder.shareButton.setCompoundDrawables(drawableup, null, null,
                    null);
            holder.shareButton.setText("  分享");
            holder.contentLayout.setVisibility(View.GONE);
        } else if (mPackage_Coustom_Fragement_Model.getStytle().equals("6")) {

            // Style 6 hides everything style 5 hides plus the symbol row, but keeps the star
            // button as restored above.
            holder.leftLayout.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.extraLayout2.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);

        } else if (mPackage_Coustom_Fragement_Model.getStytle().equals("7")) {
            // Style 7 hides nearly every block, the cover and the title, and the check below then
            // shows either the label or the badge.
            holder.rightLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.extraLayout2.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);

            // Style 7 shows the name as a label when the picture is null or empty, and otherwise
            // shows the picture as a badge.
            if (mPackage_Coustom_Fragement_Model.getpicture() == null
                    || mPackage_Coustom_Fragement_Model.getpicture().equals("")) {
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setText(mPackage_Coustom_Fragement_Model
                        .getname());

                holder.badgeImage.setVisibility(View.GONE);
            } else {
                holder.badgeImage.setVisibility(View.VISIBLE);
                // The badge comes from the same DrawableLoader as the cover, with this adapter as
                // listener; a null result leaves badgeImage unchanged until onImageLoaded rebinds.
                Drawable drawableup = imageloader
                        .loadDrawable(
                                mPackage_Coustom_Fragement_Model.getpicture(),
                                this);
                if (drawableup != null) {
                    holder.badgeImage.setImageDrawable(drawableup);
                }
            }
        }
        // Registered for every style, including those that hide topLayout.
        holder.bottomRightLayout
                .setOnClickListener(new CustomStarClickListener(this, position));
        holder.topLayout.setOnClickListener(new CustomPictureClickListener(
                this, position));

        // 是否有电话，如有电话，显示view
        if (mPackage_Coustom_Fragement_Model.getphone() == null
                || mPackage_Coustom_Fragement_Model.getphone().equals("")) {
            holder.actionLayout.setVisibility(View.GONE);
        } else {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.moreButton.setText(""
                    + mPackage_Coustom_Fragement_Model.getphone());
            holder.moreButton.setOnClickListener(new CustomPhoneClickListener(
                    this, position));
        }
        return convertView;
    }

    @Override
    public void onImageLoaded(Drawable bm, String url) {
        // Ignores the drawable and URL and rebinds every visible row, which runs the loader calls
        // in getView again for those rows.
        notifyDataSetChanged();
    }

    public void setPackage_Cuostom_Fragement_AdapterClickListener(
            PackageActionListener clickListener) {
        // Only stored; no method of this class calls it.
        this.joinClickListener = clickListener;
    }

    @Override
    public void onImage_height_Loaded(Bitmap bm, String url) {
        // Bitmap callback, handled like onImageLoaded by rebinding the list.
        notifyDataSetChanged();
    }
}
