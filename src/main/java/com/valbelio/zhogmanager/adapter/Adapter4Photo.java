/*
 * Feeds a grid of picture thumbnails from a list of PictureInfo entries. setData stores the
 * caller's list itself, not a copy. So addPhoto, deletePhoto and modifyPhoto change that same list
 * and then call notifyDataSetChanged to redraw. getView turns each entry's path into a string
 * Picasso can load and draws it scaled to mTargetWidth by mTargetHeight. The editing methods catch
 * their own errors and report failure as false instead of throwing.
 */
package com.valbelio.zhogmanager.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class Adapter4Photo extends BaseAdapter{

    private Activity mActivity=null;
    private List<PictureInfo> listPhoto=null;
    /**
     * Size in pixels passed to Picasso's resize, so every cell decodes a 60 by 60 image.
     */
    private int mTargetWidth=60;
    private int mTargetHeight=60;

    public Adapter4Photo(Activity activity) {
        mActivity = activity;
    }
    public void setData(List<PictureInfo> list) {
        listPhoto=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Before setData runs, the list is null and the grid shows no cells.
        if(null==listPhoto){
            return 0;
        }
        return listPhoto.size();
    }
    @Override
    public PictureInfo getItem(int position) {
        PictureInfo info =null;
        // An index outside the list throws inside get; the exception is caught and null is
        // returned instead.
        try {
            info = listPhoto.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_grid_photo, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.imageView_photo);

        PictureInfo info=getItem(position);
        String strTemp=info.getPath();

        if(strTemp.indexOf(MSystemSetting.C_PROTOCOL)==-1){//不是以uri方式保存的(本地图片)
            Uri mUri=Uri.fromFile(new File(strTemp));
            strTemp=mUri.toString();

            Log.d("cc", "Adapter4Photo  strTemp="+strTemp);
        }

        Picasso.with(mActivity).load(strTemp).resize(mTargetWidth,mTargetHeight).into(img);

        return convertView;
    }
    public boolean deletePhoto(int index){
        boolean bOK=false;
        try{
            // Position 0 is refused, so the first entry can only be replaced through modifyPhoto
            // or setData. An out-of-range index fails inside remove and also ends as false.
            if(0==index){
                throw new Exception("0 item can't be delete ");
            }
            if(null==listPhoto){
                throw new Exception("list is invalid");
            }
            listPhoto.remove(index);
            notifyDataSetChanged();
            bOK=true;
        }catch (Exception e) {
            e.printStackTrace();
            bOK=false;
        }
        return bOK;
    }
    public boolean addPhoto(PictureInfo info){
        boolean bOK=false;
        try{
            if(null==info){
                throw new Exception("param picture is invalid");
            }
            if(null==listPhoto){
                throw new Exception("list is invalid");
            }
            // Appends at the end, so the new picture appears in the last cell after the redraw.
            listPhoto.add(info);
            notifyDataSetChanged();
            bOK=true;
        }catch (Exception e) {
            e.printStackTrace();
            bOK=false;
        }
        return bOK;
    }
    public boolean modifyPhoto(int index,PictureInfo info){
        boolean bOK=false;
        try{
            if(null==info){
                throw new Exception("param picture is invalid");
            }
            if(null==listPhoto){
                throw new Exception("list is invalid");
            }
            // set keeps the list size the same; an index outside 0..size-1 throws, nothing is
            // redrawn and false is returned.
            listPhoto.set(index, info);
            notifyDataSetChanged();
            bOK=true;
        }catch (Exception e) {
            e.printStackTrace();
            bOK=false;
        }
        return bOK;
    }
    public boolean isLast(int index){
        boolean bOK=false;
        try {
            if(null==listPhoto){
                throw new Exception("list is invalid");
            }
            // True only for index size-1. With a null list the check throws, is caught, and false
            // is returned.
            if(index==listPhoto.size()-1){
                bOK=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bOK;
    }

}
