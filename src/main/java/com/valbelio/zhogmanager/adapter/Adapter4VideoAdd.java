/*
 * Feeds a grid of video thumbnails from VideoInfo entries. Each cell shows the path of the video's
 * first picture, and the last cell shows the bundled ic_static_photo drawable. The list from
 * setData is kept as given, and its final entry stands for that placeholder. isLast locates it,
 * addPhoto inserts before it and deletePhoto will not remove it. Each editing method acts on the
 * shared list, calls notifyDataSetChanged and returns false rather than throwing.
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
import com.valbelio.zhogmanager.entity.VideoInfo;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class Adapter4VideoAdd extends BaseAdapter{

    private Activity mActivity=null;
    private List<VideoInfo> listVideo=null;
    private int mTargetWidth=60;
    /**
     * Pixel size given to Picasso's resize for video thumbnails; the placeholder drawable is not
     * resized.
     */
    private int mTargetHeight=60;

    public Adapter4VideoAdd(Activity activity) {
        mActivity = activity;
    }
    public void setData(List<VideoInfo> list) {
        listVideo=list;
        // Stores the caller's list itself, so later inserts and removals here also change that
        // list.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(null==listVideo){
            return 0;
        }
        return listVideo.size();
    }
    @Override
    public VideoInfo getItem(int position) {
        VideoInfo info =null;
        try {
            info = listVideo.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted before the placeholder or
        // removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_grid_photo, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.imageView_photo);

        // The last position always draws the placeholder drawable, whatever VideoInfo sits there.
        if (isLast(position)) {
            Picasso.with(mActivity).load(R.drawable.ic_static_photo).into(img);
        }else{
            VideoInfo info=getItem(position);
            // The thumbnail source is the path of the video's first picture, not a frame taken
            // from the video itself.
            String strTemp=info.getFirstPic().getPath();

            if (NullUtil.isNotNull(strTemp) &&strTemp.indexOf(MSystemSetting.C_PROTOCOL)==-1) {//不是以uri开头的路径
                Uri mUri=Uri.fromFile(new File(strTemp));
                strTemp=mUri.toString();
            }
            Log.d("cc", "Adapter4PhotoAdd strTemp="+strTemp);
            Picasso.with(mActivity).load(strTemp).resize(mTargetWidth,mTargetHeight).into(img);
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
            // isLast returns false for a null list, so a missing list is reported here rather than
            // by the check above.
            if(null==listVideo){
                throw new Exception("list is invalid");
            }
            listVideo.remove(index);
            notifyDataSetChanged();
            bOK=true;
        }catch (Exception e) {
            e.printStackTrace();
            bOK=false;
        }
        return bOK;
    }
    /**
     * With one video plus the placeholder (size 2), the new video goes to index 1 and the
     * placeholder moves to index 2. On an empty list it goes to index 0 and, being last, is drawn
     * as the placeholder.
     */
    public boolean addPhoto(VideoInfo info){
        boolean bOK=false;
        try{
            if(null==info){
                throw new Exception("param picture is invalid");
            }
            if(null==listVideo){
                throw new Exception("list is invalid");
            }
            // New items go just before the current last entry, so the placeholder slot stays
            // last.
            listVideo.add(Math.max(listVideo.size()-1, 0), info);
            notifyDataSetChanged();
            bOK=true;
        }catch (Exception e) {
            e.printStackTrace();
            bOK=false;
        }
        return bOK;
    }
    public boolean modifyPhoto(int index,VideoInfo info){
        boolean bOK=false;
        try{
            if(null==info){
                throw new Exception("param picture is invalid");
            }
            if(null==listVideo){
                throw new Exception("list is invalid");
            }
            // No last-entry check applies here, so the placeholder slot can be replaced too. An
            // out-of-range index throws and returns false.
            listVideo.set(index, info);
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
            if(null==listVideo){
                throw new Exception("list is invalid");
            }
            // On an empty list size-1 is -1, so no position is last.
            if(index==listVideo.size()-1){
                bOK=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bOK;
    }

}
