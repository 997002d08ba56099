/*
 * Builds a ViewPager with up to three reminder pages from the first data entry of a
 * HomeRemindBean. Each non-null group (daib, yuj, tix) is copied into a list of RemindBean and
 * paired with its label header, underline and label text in the parent layout. The constructor
 * must call findid before initData, because initData fills the lists that findid creates.
 * linearList, viewList, tvList and remindBeansList are parallel, so index i in each belongs to
 * page i. Each page is a ListView driven by the inner HomeListAdapter, and a row click opens an
 * activity chosen by the row's typeid.
 */
package com.valbelio.zhogmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.food.FeedsJudgeListActivity;
import com.valbelio.zhogmanager.activitys.message.CamAlarmActivity;
import com.valbelio.zhogmanager.activitys.message.MessageCopyActivity;
import com.valbelio.zhogmanager.entity.HomeRemindBean;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RemindBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页提醒的View Page 适配器
 */

public class HomeVpRemindAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
    /**
     * Header views found once in the parent layout; each group has a clickable container, a label
     * text and an underline view.
     */
    private TextView tvLabel1,tvLabel2,tvLabel3;
    private LinearLayout linearLabel1,linearLabel2,linearLabel3;
    private View v1,v2,v3;
    /**
     * Raw group lists from the first data entry; a group stays null when its source list is
     * missing.
     */
    private List<HomeRemindBean.DataBean.DaibBean> daib;
    private List<HomeRemindBean.DataBean.YujBean> yuj;
    private List<HomeRemindBean.DataBean.TixBean> tix;

    /**
     * Underline views, label texts and label containers of the visible groups only, in page order.
     */
    List<View> viewList;
    List<TextView> tvList;
    List<LinearLayout> linearList;
    /**
     * One list of rows per visible page; its size is the page count.
     */
    List<List<RemindBean>> remindBeansList;
    HomeRemindBean remindBean;
    Context mContext;

    /**
     * parent must contain the label views, and remindBean must hold at least one data entry,
     * because initData reads getData().get(0).
     */
    public HomeVpRemindAdapter(HomeRemindBean remindBean, Context mContext, ViewGroup parent) {
        this.remindBean = remindBean;
        this.mContext = mContext;
        findid(parent);
        initData();

    }
    /**
     * Attaches the listener to the visible labels only and returns the page count. For example,
     * with daib missing and yuj and tix present, it returns 2 and linearLabel1 gets no listener.
     */
    public int setLabelOnClick(View.OnClickListener onClickListener){
        for (int i = 0; i <linearList.size() ; i++) {
            linearList.get(i).setOnClickListener(onClickListener);
        }
        return linearList.size();
    }
    /**
     * Looks up the header views, preselects the first label and creates the empty lists that
     * initData fills.
     */
    private void findid(ViewGroup parent) {
        linearLabel1 = (LinearLayout) parent.findViewById(R.id.linear_label_01);
        linearLabel2 = (LinearLayout) parent.findViewById(R.id.linear_label_02);
        linearLabel3 = (LinearLayout) parent.findViewById(R.id.linear_label_03);
        tvLabel1 = (TextView) parent.findViewById(R.id.tv_label_01);
        tvLabel2 = (TextView) parent.findViewById(R.id.tv_label_02);
        tvLabel3 = (TextView) parent.findViewById(R.id.tv_label_03);
        v1 = parent.findViewById(R.id.v_label_01);
        v2 = parent.findViewById(R.id.v_label_02);
        v3 = parent.findViewById(R.id.v_label_03);

        // This preselection is redone by the final loop in initData, which highlights whichever
        // label ends up first.
        tvLabel1.setTextColor(Color.parseColor("#39C093"));
        v1.setVisibility(View.VISIBLE);
        viewList=new ArrayList<View>();
        tvList = new ArrayList<TextView>();
        linearList=new ArrayList<>();
    }
    /**
     * Each present group adds one page and appends its label views to the parallel lists, while a
     * missing group hides its label. Indices therefore shift: if daib is null, page 0 is yuj and
     * is paired with linearLabel2.
     */
    private void initData() {
        remindBeansList = new ArrayList<List<RemindBean>>();
        if(NullUtil.isNotNull(remindBean.getData().get(0).getDaib())){
            linearLabel1.setVisibility(View.VISIBLE);
            daib = remindBean.getData().get(0).getDaib();
            // Copies only number, typeid and typename into RemindBean, so all three groups share
            // one row type and one list adapter.
            List<RemindBean> list = new ArrayList<RemindBean>();
            for (int i = 0; i < daib.size(); i++) {
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(daib.get(i).getNumber());
                remindBean.setTypeid(daib.get(i).getTypeid());
                remindBean.setTypename(daib.get(i).getTypename());
                list.add(remindBean);
            }
            remindBeansList.add(list);

            linearList.add(linearLabel1);
            viewList.add(v1);
            tvList.add(tvLabel1);
        }else {
            linearLabel1.setVisibility(View.GONE);
        }
        if(NullUtil.isNotNull(remindBean.getData().get(0).getYuj())){
            linearLabel2.setVisibility(View.VISIBLE);
            yuj = remindBean.getData().get(0).getYuj();
            List<RemindBean> list = new ArrayList<RemindBean>();
            for (int i = 0; i < yuj.size(); i++) {
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(yuj.get(i).getNumber());
                remindBean.setTypeid(yuj.get(i).getTypeid());
                remindBean.setTypename(yuj.get(i).getTypename());
                list.add(remindBean);
            }
            remindBeansList.add(list);

            linearList.add(linearLabel2);
            viewList.add(v2);
            tvList.add(tvLabel2);
        }else {
            linearLabel2.setVisibility(View.GONE);
        }
        if(NullUtil.isNotNull(remindBean.getData().get(0).getTix())){
            linearLabel3.setVisibility(View.VISIBLE);
            tix = remindBean.getData().get(0).getTix();
            List<RemindBean> list = new ArrayList<RemindBean>();
            for (int i = 0; i < tix.size(); i++) {
                RemindBean remindBean = new RemindBean();
                remindBean.setNumber(tix.get(i).getNumber());
                remindBean.setTypeid(tix.get(i).getTypeid());
                remindBean.setTypename(tix.get(i).getTypename());
                list.add(remindBean);
            }
            remindBeansList.add(list);

            linearList.add(linearLabel3);
            viewList.add(v3);
            tvList.add(tvLabel3);
        }else {
            linearLabel3.setVisibility(View.GONE);
        }

        // Highlights the first visible label and greys the others, matching the pager's start at
        // page 0.
        for (int i = 0; i < tvList.size(); i++) {
            if(i==0){
                tvList.get(i).setTextColor(Color.parseColor("#39C093"));
                viewList.get(i).setVisibility(View.VISIBLE);
            }else {
                tvList.get(i).setTextColor(Color.parseColor("#333333"));
                viewList.get(i).setVisibility(View.GONE);
            }
            
        }
    }

    @Override
    public int getCount() {
        // Ranges from 0 to 3, depending on how many groups were present.
        return remindBeansList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container below, so destroyItem can
        // remove the same object.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_listview,null);
        ListView listView=(ListView) v.findViewById(R.id.lv);
        listView.setAdapter(new HomeListAdapter(remindBeansList.get(position),mContext));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // position is the page and pos is the row, so this reads the clicked RemindBean of
                // this page's group.
                if(remindBeansList.get(position).get(pos).getTypeid().equals("11")){
                    //跳转饲料评判列表
                    Intent intent = new Intent(mContext, FeedsJudgeListActivity.class);
                    mContext.startActivity(intent);
                }else if(remindBeansList.get(position).get(pos).getTypeid().equals("99")){
                    //跳转摄像头预警页面
                    Intent intent = new Intent(mContext, CamAlarmActivity.class);
                    mContext.startActivity(intent);
                }else {
                    //跳转详情列表
                    Intent intent = new Intent(mContext, MessageCopyActivity.class);
                    // MSGTYPEID is the category of the page's group, known by its label: daib
                    // (linearLabel1) sends MSG_SH, yuj (linearLabel2) MSG_YJ and tix MSG_TX.
                    if (linearList.get(position) == linearLabel1) {
                        intent.putExtra("MSGTYPEID", MessageCopyActivity.MSG_SH);
                    } else if (linearList.get(position) == linearLabel2) {
                        intent.putExtra("MSGTYPEID", MessageCopyActivity.MSG_YJ);
                    } else {
                        intent.putExtra("MSGTYPEID", MessageCopyActivity.MSG_TX);
                    }
                    // The Option carries the row's typeid as its id, and its name falls back to an
                    // empty string when NullUtil rejects the typename.
                    Option option = new Option();
                    option.setId(remindBeansList.get(position).get(pos).getTypeid());
                    if (NullUtil.isNotNull(remindBeansList.get(position).get(pos).getTypename())) {
                        option.setName(remindBeansList.get(position).get(pos).getTypename());
                    } else {
                        option.setName("");
                    }
                    intent.putExtra("MSGTYPE", option);
                    mContext.startActivity(intent);
                }
            }
        });

        container.addView(v);
        return v;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Works because tvList and viewList were built in the same order as the pages. Selecting
        // page 1 highlights tvList index 1 and hides every other underline.
        for (int i = 0; i <tvList.size() ; i++) {
            if(i==position){
                tvList.get(i).setTextColor(Color.parseColor("#39C093"));
                viewList.get(i).setVisibility(View.VISIBLE);
            }else {
                tvList.get(i).setTextColor(Color.parseColor("#333333"));
                viewList.get(i).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Supplies the rows of one page from a single group's RemindBean list.
     */
    private class HomeListAdapter extends BaseAdapter {

        List<RemindBean> remindBeanList;
        Context mContext;

        public HomeListAdapter(List<RemindBean> remindBeanList, Context mContext) {
            this.remindBeanList = remindBeanList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return remindBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return remindBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // A fresh row is inflated on every call and convertView is not reused, so each row gets
           // its own ViewHolder.
           convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_remind, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            RemindBean remind = remindBeanList.get(position);
            viewHolder.tv_name.setText(remind.getTypename());
            viewHolder.tv_count.setText(remind.getNumber());
            // The reminder badge shows only when ConvertUtil.isInteger accepts the number and its
            // value is above zero. For example, "3" shows it, while "0" hides it.
            if (ConvertUtil.isInteger(remind.getNumber())&&Integer.valueOf(remind.getNumber())>0){
                viewHolder.img_remind.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img_remind.setVisibility(View.GONE);
            }
            // Clears both backgrounds first, so each case below sets only the one it needs.
            viewHolder.tv_img.setBackgroundResource(0);
            viewHolder.rela_img.setBackgroundResource(0);
            viewHolder.linear_count.setVisibility(View.VISIBLE);
            // Typeids 8, 10, 11, 12 and 13 get a fixed icon on rela_img with blank text. Typeid 11
            // also hides the count.
            switch (remind.getTypeid()){
                case "8":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_st);
                    break;
                case "10":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_cf);
                    break;
                case "11"://饲料评判
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);
                    viewHolder.linear_count.setVisibility(View.GONE);
                    break;
                case "12":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_cl);
                    break;
                case "13":
                    viewHolder.tv_img.setText("");
                    viewHolder.rela_img.setBackgroundResource(R.drawable.ic_remind_bl);
                    break;
                // Other types show the first character of the typename in a circle whose shape
                // cycles with the row position. For example, row 5 gives 5 % 4 = 1 and uses
                // shape_circle_main2.
                default:
                    if (NullUtil.isNotNull(remind.getTypename())) {
                        viewHolder.tv_img.setText(remind.getTypename().substring(0,1).toString());
                    }else {
                        viewHolder.tv_img.setText("");
                    }

                    switch (position%4){
                        case 0:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main1);
                            break;
                        case 1:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main2);
                            break;
                        case 2:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main3);
                            break;
                        case 3:
                            viewHolder.tv_img.setBackgroundResource(R.drawable.shape_circle_main4);
                            break;

                    }
                            break;
            }
            return convertView;
        }
        /**
         * Holds the child views of one inflated row so getView can fill them.
         */
        private class ViewHolder{
            TextView tv_img;
            ImageView img_remind;
            TextView tv_name;
            TextView tv_count;
            RelativeLayout rela_img;
            LinearLayout linear_count;


            public ViewHolder(View view) {
                tv_img = (TextView) view.findViewById(R.id.tv_img);
                img_remind = (ImageView) view.findViewById(R.id.img_remind);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
                rela_img = (RelativeLayout) view.findViewById(R.id.rela_img);
                linear_count = (LinearLayout) view.findViewById(R.id.linear_count);
            }
        }
    }
}
