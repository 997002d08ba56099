/*
 * Feeds a grid of picture thumbnails whose last cell always shows the bundled ic_static_photo
 * drawable instead of a picture. The list passed to setData is kept as is, and its final entry
 * stands for that placeholder cell. isLast decides which position that is, addPhoto inserts ahead
 * of it, and deletePhoto refuses to remove it. Each editing method changes the shared list, calls
 * notifyDataSetChanged and returns false rather than throwing on bad input.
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
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class Adapter4PhotoAdd extends BaseAdapter{

    private Activity mActivity=null;
    private List<PictureInfo> listPhoto=null;
    /**
     * Pixel size handed to Picasso's resize for real pictures; the placeholder drawable is loaded
     * without it.
     */
    private int mTargetWidth=60;
    private int mTargetHeight=60;

    public Adapter4PhotoAdd(Activity activity) {
        mActivity = activity;
    }
    public void setData(List<PictureInfo> list) {
        listPhoto=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(null==listPhoto){
            return 0;
        }
        return listPhoto.size();
    }
    @Override
    public PictureInfo getItem(int position) {
        PictureInfo info =null;
        try {
            info = listPhoto.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id changes when an insert or removal shifts the
        // row.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_grid_photo, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.imageView_photo);

        // The last position draws the drawable regardless of what its list entry holds.
        if (isLast(position)) {
            Picasso.with(mActivity).load(R.drawable.ic_static_photo).into(img);
        }else{
            PictureInfo info=getItem(position);
            String strTemp=info.getPath();

            if (NullUtil.isNotNull(strTemp) &&strTemp.indexOf(MSystemSetting.C_PROTOCOL)==-1) {//不是以uri开头的路径
                Uri mUri=Uri.fromFile(new File(strTemp));
                strTemp=mUri.toString();
            }

            Log.d("cc", "Adapter4PhotoAdd strTemp="+strTemp);

            if (NullUtil.isNotNull(strTemp)) {
                Picasso.with(mActivity).load(strTemp).resize(mTargetWidth,mTargetHeight).into(img);
            }
        }
        return convertView;
    }
    public boolean deletePhoto(int index){
        boolean bOK=false;
        try{
            // The last entry is the placeholder and is never removed.
            if(isLast(index)){
                throw new Exception("last item can't be delete ");
            }
            // isLast runs first and returns false for a null list, so this check is the one that
            // reports the missing list.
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
    /**
     * With two photos plus the placeholder (size 3), the new item goes to index 2 and the
     * placeholder moves to index 3. On an empty list the item goes to index 0; being last, it is
     * then drawn as the placeholder image.
     */
    public boolean addPhoto(PictureInfo info){
        boolean bOK=false;
        try{
            if(null==info){
                throw new Exception("param picture is invalid");
            }
            if(null==listPhoto){
                throw new Exception("list is invalid");
            }
            // New items go before the current last entry, so the placeholder slot stays last.
            listPhoto.add(Math.max(0, listPhoto.size()-1), info);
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
            // Replaces in place without the last-entry check, so any index from 0 to size-1,
            // including the last, is accepted. Other indexes throw and end as false.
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
            // size-1 is -1 on an empty list, so no position counts as last then.
            if(index==listPhoto.size()-1){
                bOK=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bOK;
    }
}
