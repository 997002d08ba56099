/*
 * Pager adapter in which each page is a non-scrolling list of camera alarm records. camALearLists
 * holds one inner list per page. instantiateItem inflates a page, gives it a CamAdapter over that
 * page's list and adds it to the container. destroyItem removes the same view. CamAdapter binds
 * each alarm's photo, level, time, text fields and feedback figures. Tapping a photo opens
 * ShowPictureNewActivity through the hosting Activity with request code 20. The feedbackTypes list
 * is shared by all pages and turns a feedback id into its display name.
 */
package com.valbelio.zhogmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureNewActivity;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.CamAlarmBean;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AiWarningVpAdapter extends PagerAdapter {

    /**
     * The outer list index is the page, and the inner list holds the alarm rows on that page.
     */
    private List<List<CamAlarmBean>> camALearLists;
    private Context mContext;
    private Activity mActivity;
    private List<Option> feedbackTypes;

    public AiWarningVpAdapter(List<List<CamAlarmBean>> camALearLists, Context mContext, Activity mActivity,List<Option> feedbackTypes) {
        this.camALearLists = camALearLists;
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.feedbackTypes=feedbackTypes;
    }

    @Override
    public int getCount() {
        return camALearLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The view returned by instantiateItem is also its key object, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inflated without a parent and then attached by addView below. destroyItem
        // must remove this same view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_listview, null);
        NoScrollListview lv = (NoScrollListview) view.findViewById(R.id.lv);
        // A new CamAdapter is built each time a page is created, so no row adapter is shared
        // between pages.
        lv.setAdapter(new CamAdapter(camALearLists.get(position), mContext));
        container.addView(view);
        return view;
    }

    private class CamAdapter extends BaseAdapter {
        private List<CamAlarmBean> list;
        private Context mContext;

        public CamAdapter(List<CamAlarmBean> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cam_alarm_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CamAlarmBean bean = list.get(position);
            // Any other alarm, for example aitype 2 with daysub 3, gets its image address from the
            // format templates and getPhoto(). The list thumbnail uses
            // C_FORMAT_API_PATH_PHOTO_LVE, while the full-screen view uses
            // C_FORMAT_API_PATH_PHOTO.
            if (bean.getAitype() == 2 && bean.getDaysub() <= 2) {
                Picasso.with(mContext).load(bean.getKhphoto()).into(holder.img_photo);
                // The click listener is replaced on every bind, so a reused row opens the photo of
                // the bean it currently shows.
                holder.img_photo.setOnClickListener(v -> {
                    //AI类型为2且天数差不超过2时直接使用khphoto地址
                    Intent intent = new Intent(mContext, ShowPictureNewActivity.class);
                    intent.putExtra("picture", bean.getKhphoto());
                    // The result comes back to mActivity's onActivityResult under request code 20,
                    // not to this adapter.
                    mActivity.startActivityForResult(intent, 20);
                });
            } else {
                Picasso.with(mContext).load(String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO_LVE, "http://aicam.farm.example/", bean.getPhoto())).into(holder.img_photo);
                holder.img_photo.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, ShowPictureNewActivity.class);
                    intent.putExtra("picture", String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO, "http://aicam.farm.example/", bean.getPhoto()));
                    mActivity.startActivityForResult(intent, 20);
                });
            }
            holder.tv_level.setText(bean.getLevel() + "预警");
            // The alarm time is read as epoch milliseconds and shown to the minute.
            holder.tv_date.setText(ConvertUtil.longDateToStrDate(Long.valueOf(bean.getAlarmtime()), "yyyy-MM-dd HH:mm"));
            // The three fields are joined with single spaces, and any value NullUtil rejects
            // becomes empty. For example, "A", null and "C" give "A  C".
            holder.tv_content.setText((NullUtil.isNotNull(bean.getPitem003()) ? bean.getPitem003() : "") + " " + (NullUtil.isNotNull(bean.getPitem004()) ? bean.getPitem004() : "") + " " + (NullUtil.isNotNull(bean.getPitem005()) ? bean.getPitem005() : ""));

            // Every row shows the feedback section and hides the other one, whatever the bean
            // holds.
            holder.layout_no.setVisibility(View.GONE);
            holder.layout_yes.setVisibility(View.VISIBLE);
            String name = "";
            // The scan has no break, so if several options share the id the last one wins. With no
            // match, the type stays empty.
            for (Option item : feedbackTypes) {
                if (item.getId().equals(bean.getFeedbackResult())) {
                    name = item.getName();
                }
            }
            holder.tv_pig_type.setText(name);
            // Appending "" turns the value into a String, so it is shown as text rather than
            // passed to setText's int overload, which treats an int as a resource id.
            holder.tv_pig_num.setText(bean.getConfirmPigAmount() + "");
            holder.tv_people_num.setText(bean.getConfirmManAmount() + "");
            return convertView;
        }

        private class ViewHolder {
            ImageView img_photo;
            TextView tv_date, tv_content, tv_level;
            TextView tv_pig_type, tv_pig_num, tv_people_num;
            LinearLayout layout_no, layout_yes;

            ViewHolder(View itemView) {
                img_photo = itemView.findViewById(R.id.img_photo);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_content = itemView.findViewById(R.id.tv_content);

                tv_pig_num = itemView.findViewById(R.id.tv_pig_num);
                tv_people_num = itemView.findViewById(R.id.tv_people_num);
                tv_pig_type = itemView.findViewById(R.id.tv_pig_type);

                layout_no = itemView.findViewById(R.id.layout_no);
                layout_yes = itemView.findViewById(R.id.layout_yes);
                tv_level = itemView.findViewById(R.id.tv_level);
            }
        }
    }
}
