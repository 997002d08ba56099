/*
 * Shows the electrical safety checkup records for the contract id passed in the launching Intent.
 * onCreate binds the views, attaches an adapter that has no data yet and starts TaskRefreshToUp,
 * which runs the query through the business layer off the UI thread and passes the result to the
 * adapter in onPostExecute. Each row is an expandable card whose expanded state the adapter keeps
 * per position. A row shows text fields, a status badge, four photo grids that open
 * ShowPictureActivity, and up to two video thumbnails. A thumbnail plays a cached copy from the
 * DCIM folder, or downloads the file there first. One activity-level isClick flag is shared by
 * every video thumbnail, so only one open or download runs at a time.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.shortcut.ElectricalSafetyBean;
import com.valbelio.zhogmanager.model.shortcut.UseElectricCheckupItem;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用电安全检查
 */

public class ElectricalSafetyListActivity extends BaseActivity {

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate and stay null until
     * that call has run.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_title_and_query)
    LinearLayout layoutTitleAndQuery;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;

    /**
     * Set in onCreate from MBusinessManager.getInstance(). It is used on the background thread for
     * the list query and on the UI thread by the adapter to format dates.
     */
    private IBusiness mBusiness = null;
    /**
     * Read from the "contractid" Intent extra. getStringExtra gives null when the extra is absent,
     * and the value is passed unchanged to getCheckupSafeList.
     */
    private String contractid;
    /**
     * Written in doInBackground and read in onPostExecute. If the query throws, it keeps its
     * earlier value, which is null on the first run.
     */
    private ElectricalSafetyBean checkupSafeList;
    /**
     * Owned by the activity and handed to the adapter by reference. onPostExecute clears and
     * refills this same instance, so the adapter and the activity always see one list.
     */
    private List<UseElectricCheckupItem> mList = new ArrayList<>();
    private ElectricalSafetyAdapter electricalSafetyAdapter;

    /**
     * The order matters. setContentView must come before ButterKnife.bind so the views exist, and
     * the adapter must be attached before the task starts so that onPostExecute has an adapter to
     * call setData on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_safety_list);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();

        contractid = getIntent().getStringExtra("contractid");

        electricalSafetyAdapter = new ElectricalSafetyAdapter(this);
        listview.setAdapter(electricalSafetyAdapter);

        // The dialog opened here is closed at the end of onPostExecute. That close runs even when
        // the list update fails, because the update is wrapped in its own try block.
        showWaitingDialog(false);
        new TaskRefreshToUp().execute();
    }

    /**
     * Bound to the title bar's left image. Tapping it simply finishes the activity.
     */
    @OnClick(R.id.imageView_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Guard shared by both video listeners of every row. A tap sets it to false. It returns to
     * true once the player is launched from a cached file, or once a download succeeds or fails.
     * While a download is pending, taps on any video thumbnail are ignored.
     */
    private boolean isClick = true;

    /**
     * Adapter for the checkup list. It reads items from mListData and tracks which positions are
     * expanded. getView rebuilds every binding on each call because recycled row views carry the
     * previous row's state.
     */
    private class ElectricalSafetyAdapter extends BaseAdapter {

        private Activity mActivity = null;
        private List<UseElectricCheckupItem> mListData = null;
        /**
         * Expanded flag by list position. A missing entry or false means collapsed. setData and
         * clear both reset the map so that only position 0 starts expanded.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public ElectricalSafetyAdapter(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Stores the given list reference without copying it. It then resets the expansion map so
         * the first row opens, and asks the ListView to redraw.
         */
        public void setData(List<UseElectricCheckupItem> dataList) {
            mListData = dataList;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();

        }

        /**
         * Replaces the data with a new empty list, so getCount returns 0. The expansion map is
         * reset the same way setData resets it.
         */
        public void clear() {
            mListData = new ArrayList<UseElectricCheckupItem>();
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // mListData is null until setData or clear runs. The count is then 0, so getView is
            // not asked for any row.
            return (mListData == null ? 0 : mListData.size());
        }

        @Override
        public UseElectricCheckupItem getItem(int position) {
            // An out-of-range position or null data is caught here, and the method returns null
            // instead of throwing.
            UseElectricCheckupItem item = null;
            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every position, so item ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parentView) {

            View view = null;
            final ViewHolder holder;
            UseElectricCheckupItem item = mListData.get(position);
            try {
                // This is the view-holder pattern. Each view is looked up once when a row is
                // inflated, and the holder is kept in the view's tag so recycled rows can skip the
                // findViewById calls.
                if (convertView == null) {
                    holder = new ViewHolder();

                    view = LayoutInflater.from(mActivity).inflate(
                            R.layout.list_item_electrical_safety_list, null);
                    holder.layoutTitleExpansion = (LinearLayout) view.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) view.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) view.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) view.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) view.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) view.findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) view.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) view.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) view.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) view.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) view.findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
                    holder.tv_zhidanren = (TextView) view.findViewById(R.id.tv_zhidanren);
                    holder.tv_shenheren = (TextView) view.findViewById(R.id.tv_shenheren);
                    holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                    holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder.tv_batch = (TextView) view.findViewById(R.id.tv_batch);
                    holder.tv_hege = (TextView) view.findViewById(R.id.tv_hege);
                    holder.ll_hege_info = (LinearLayout) view.findViewById(R.id.ll_hege_info);
                    holder.tv_hege_info = (TextView) view.findViewById(R.id.tv_hege_info);
                    holder.tv_shenpishuoming = (TextView) view.findViewById(R.id.tv_shenpishuoming);
                    holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                    holder.img_status_logo = (ImageView) view.findViewById(R.id.img_status_logo);
                    holder.gridView_photo = (NoScrollGridview) view.findViewById(R.id.gridView_photo);
                    holder.ll_duandian_video = (LinearLayout) view.findViewById(R.id.ll_duandian_video);
                    holder.img_video = (ImageView) view.findViewById(R.id.img_video);
                    holder.gridView_photo2 = (NoScrollGridview) view.findViewById(R.id.gridView_photo2);
                    holder.ll_fadian_video = (LinearLayout) view.findViewById(R.id.ll_fadian_video);
                    holder.img_video2 = (ImageView) view.findViewById(R.id.img_video2);
                    holder.gridView_photo3 = (NoScrollGridview) view.findViewById(R.id.gridView_photo3);
                    holder.gridView_photo4 = (NoScrollGridview) view.findViewById(R.id.gridView_photo4);
                    holder.tv_remark = (EditText) view.findViewById(R.id.tv_remark);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                // Restores the expansion state for this position. A null entry counts as
                // collapsed. For example, right after setData, position 0 maps to true, so its
                // expanded header and content are shown, while position 1 has no entry and shows
                // only the closed header.
                Boolean showStatus = mMapShowStatus.get(position);
                if (showStatus != null && showStatus == true) {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

                // Captures the final position and holder. It flips the visible views directly and
                // writes the new flag back into the map. Because the flag is stored, a view that
                // is later recycled and rebound shows the same state, and no notifyDataSetChanged
                // call is needed.
                View.OnClickListener onClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {

                            Boolean showStatus = mMapShowStatus.get(position);
                            if (showStatus != null && showStatus == true) {
                                holder.layoutTitleExpansion.setVisibility(View.GONE);
                                holder.layoutTitleClose.setVisibility(View.VISIBLE);
                                holder.layoutContent.setVisibility(View.GONE);
                                showStatus = false;
                            } else {
                                holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                holder.layoutTitleClose.setVisibility(View.GONE);
                                holder.layoutContent.setVisibility(View.VISIBLE);
                                showStatus = true;
                            }
                            mMapShowStatus.put(position, showStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Both headers share one listener, so a tap on either the expanded or the closed
                // header toggles the row.
                holder.layoutTitleClose.setOnClickListener(onClickListener);
                holder.layoutTitleExpansion.setOnClickListener(onClickListener);

                // The pick date is formatted once with the yyyy-MM-dd pattern and reused for the
                // expanded header, the closed header and the detail date field.
                String date = mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate());
                holder.textViewExpansionDate.setText(date);
                holder.textViewCloseDate.setText(date);
                holder.tv_name.setText(item.getFarmername());
                holder.tv_batch.setText(item.getBatchcode());
                holder.tv_date.setText(date);

                holder.tv_hege_info.setText(NullUtil.nullToStr(item.getItemitemname()));
                holder.tv_zhidanren.setText(NullUtil.nullToStr(item.getCreateName()));
                // The reviewer text shows the name when one exists. Otherwise it is cleared.
                if (NullUtil.isNotNull(item.getCheckName())) {
                    holder.tv_shenheren.setText(NullUtil.nullToStr(item.getCheckName()));
                } else {
                    holder.tv_shenheren.setText("");
                }
                // The result code is compared as a string with "1".equals, so a null or unknown
                // code falls into the last branch. The detail block ll_hege_info is visible only
                // for code "2".
                if ("1".equals(item.getCheckresult())) {
                    //合格
                    holder.ll_hege_info.setVisibility(View.GONE);
                    holder.tv_hege.setText("合格");
                    holder.textViewExpansionDstatus.setText("合格");
                    holder.textViewCloseDstatus.setText("合格");
                    Picasso.with(mContext).load(R.drawable.hege).into(holder.img_status_logo);
                } else if ("2".equals(item.getCheckresult())) {
                    //不合格
                    holder.ll_hege_info.setVisibility(View.VISIBLE);
                    holder.tv_hege.setText("不合格");
                    holder.textViewExpansionDstatus.setText("不合格");
                    holder.textViewCloseDstatus.setText("不合格");
                    Picasso.with(mContext).load(R.drawable.buhege).into(holder.img_status_logo);
                } else {
                    //未审批
                    holder.ll_hege_info.setVisibility(View.GONE);
                    holder.tv_hege.setText("-");
                    holder.textViewExpansionDstatus.setText("未审批");
                    holder.textViewCloseDstatus.setText("未审批");
                    Picasso.with(mContext).load(R.drawable.weishenpi).into(holder.img_status_logo);
                }

                // Shows the approval instruction when there is one, and "-" otherwise, so a
                // recycled row never keeps the previous row's text.
                if (NullUtil.isNotNull(item.getCheckinstruction())) {
                    holder.tv_shenpishuoming.setText(item.getCheckinstruction());
                } else {
                    holder.tv_shenpishuoming.setText("-");
                }

                // These are copied into final locals so the click listeners below can capture
                // them. Each listener acts on the media of this row's item, even after the row
                // view is reused for another position.
                final String blackoutfirstpic = item.getBlackoutfirstpic();
                final String blackoutvideo = item.getBlackoutvideo();
                final String dynamofirstpic = item.getDynamofirstpic();
                final String dynamovideo = item.getDynamovideo();
                final String blackoutphoto = item.getBlackoutphoto();
                final String dynamophoto = item.getDynamophoto();
                final String distributionphoto = item.getDistributionphoto();
                final String atomizerphoto = item.getAtomizerphoto();


                // A new Adapter4Photo is built for each grid on every bind. The click handler
                // parses the same string again with PhotoUtil.strToPhotos and indexes it by the
                // tapped cell, so the grid order matches the parsed list order. Any failure in the
                // handler, such as a bad index, is caught and the tap does nothing. The listener's
                // own position parameter hides the row position.
                Adapter4Photo photoAdapter = new Adapter4Photo(mActivity);
                photoAdapter.setData(PhotoUtil.strToPhotos(blackoutphoto));
                holder.gridView_photo.setAdapter(photoAdapter);
                holder.gridView_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(blackoutphoto).get(position);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // This grid works the same way as the first one, using the dynamophoto string for
                // both its cells and its click lookup.
                Adapter4Photo photoAdapter2 = new Adapter4Photo(mActivity);
                photoAdapter2.setData(PhotoUtil.strToPhotos(dynamophoto));
                holder.gridView_photo2.setAdapter(photoAdapter2);
                holder.gridView_photo2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(dynamophoto).get(position);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This grid works the same way, using the distributionphoto string.
                Adapter4Photo photoAdapter3 = new Adapter4Photo(mActivity);
                photoAdapter3.setData(PhotoUtil.strToPhotos(distributionphoto));
                holder.gridView_photo3.setAdapter(photoAdapter3);
                holder.gridView_photo3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(distributionphoto).get(position);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This grid works the same way, using the atomizerphoto string.
                Adapter4Photo photoAdapter4 = new Adapter4Photo(mActivity);
                photoAdapter4.setData(PhotoUtil.strToPhotos(atomizerphoto));
                holder.gridView_photo4.setAdapter(photoAdapter4);
                holder.gridView_photo4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = PhotoUtil.strToPhotos(atomizerphoto).get(position);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The thumbnail is shown only when the item has a first-frame picture. Otherwise
                // it is hidden, so a recycled row does not keep the previous item's video.
                if (NullUtil.isNotNull(blackoutfirstpic)) {
                    holder.ll_duandian_video.setVisibility(View.VISIBLE);
                    String videoPhoto = PhotoUtil.photo2PhotoUrl(blackoutfirstpic);
                    Picasso.with(mContext).load(videoPhoto).into(holder.img_video);
                    holder.img_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isClick) {
                                isClick = false;
                                // Builds the local cache path from the DCIM folder on external
                                // storage and the part of the video path after its last "/". For
                                // example, "a/b/v1.mp4" becomes ".../DCIM/v1.mp4". When there is
                                // no "/", lastIndexOf returns -1, the start index becomes 0, and
                                // the whole string is used. The same file name is also used as the
                                // download key.
                                final String result = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1);
                                // When a cached file already exists, the player opens at once on
                                // the local path and the guard is released straight away.
                                if (FileUtil.fileIsExists(result)) {
                                    Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                    intent.putExtra("VIDEOURL", result);
                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
                                    startActivity(intent);
                                    isClick = true;
                                } else {
                                    // When nothing is cached, the file is downloaded to the cache
                                    // path. onSuccess saves the object stream to that path and
                                    // then opens the player. onFailure only releases the guard, so
                                    // nothing opens and a later tap can try again.
                                    AliOSSUtil mossUtil = new AliOSSUtil();
                                    mossUtil.init(mContext);
                                    mossUtil.downloadFile(blackoutvideo.substring(blackoutvideo.lastIndexOf("/") + 1),
                                            result, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                @Override
                                                public void onSuccess(GetObjectRequest request, GetObjectResult result2) {
                                                    // The file must be saved before the Intent is sent,
                                                    // because VIDEOURL points at the local path.
                                                    // VIDEOPHOTO passes the thumbnail URL built from the
                                                    // first-frame picture.
                                                    FileUtil.saveFile(result2.getObjectContent(), result);
                                                    Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                                    intent.putExtra("VIDEOURL", result);
                                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(blackoutfirstpic));
                                                    startActivity(intent);
                                                    isClick = true;
                                                }

                                                @Override
                                                public void onFailure(GetObjectRequest requestns, ClientException clientExceptions, ServiceException serviceExceptions) {
                                                    isClick = true;
                                                }
                                            });
                                }
                            }
                        }
                    });
                } else {
                    holder.ll_duandian_video.setVisibility(View.GONE);
                }

                // This second video works the same way as the first, using dynamofirstpic for the
                // thumbnail and dynamovideo for the file. It shares the same isClick guard.
                if (NullUtil.isNotNull(dynamofirstpic)) {
                    holder.ll_fadian_video.setVisibility(View.VISIBLE);
                    Log.d("onPostExecute", "onPostExecute: " + (PhotoUtil.photo2PhotoUrl(dynamofirstpic)));
                    Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(dynamofirstpic)).into(holder.img_video2);
                    holder.img_video2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (isClick) {
                                isClick = false;

                                // The cache path is built the same way: the DCIM folder plus the
                                // part of dynamovideo after its last "/".
                                final String result = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1);
                                if (FileUtil.fileIsExists(result)) {
                                    Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                    intent.putExtra("VIDEOURL", result);
                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
                                    startActivity(intent);
                                    isClick = true;
                                } else {
                                    AliOSSUtil mossUtil = new AliOSSUtil();
                                    mossUtil.init(mContext);
                                    mossUtil.downloadFile(dynamovideo.substring(dynamovideo.lastIndexOf("/") + 1),
                                            result, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                @Override
                                                public void onSuccess(GetObjectRequest request, GetObjectResult result2) {
                                                    // The download result is saved to the cache path
                                                    // before the player is started with that path, and
                                                    // then the guard is released.
                                                    FileUtil.saveFile(result2.getObjectContent(), result);
                                                    Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                                    intent.putExtra("VIDEOURL", result);
                                                    intent.putExtra("VIDEOPHOTO", PhotoUtil.photo2PhotoUrl(dynamofirstpic));
                                                    startActivity(intent);
                                                    isClick = true;
                                                }

                                                @Override
                                                public void onFailure(GetObjectRequest requestns, ClientException clientExceptions, ServiceException serviceExceptions) {
                                                    isClick = true;
                                                }
                                            });
                                }
                            }
                        }
                    });
                } else {
                    holder.ll_fadian_video.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
            }
            return view;
        }

        /**
         * Holds the views looked up once for an inflated row. getView stores it in the view tag
         * and reads it back for recycled rows.
         */
        class ViewHolder {
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;

            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;

            public LinearLayout layoutContent = null;

            public TextView tv_zhidanren = null;
            public TextView tv_shenheren = null;
            public TextView tv_date = null;
            public TextView tv_name = null;
            public TextView tv_batch = null;
            public TextView tv_hege = null;
            public LinearLayout ll_hege_info = null;
            public TextView tv_hege_info = null;
            public TextView tv_shenpishuoming = null;

            public ImageView img_status_logo = null;
            public NoScrollGridview gridView_photo = null;

            public LinearLayout ll_duandian_video = null;
            public ImageView img_video = null;

            public NoScrollGridview gridView_photo2 = null;
            public LinearLayout ll_fadian_video = null;
            public ImageView img_video2 = null;
            public NoScrollGridview gridView_photo3 = null;
            public NoScrollGridview gridView_photo4 = null;
            public EditText tv_remark = null;
        }

    }

    /**
     * Loads the checkup list. doInBackground runs the business query off the UI thread, and
     * onPostExecute hands the data to the adapter and closes the waiting dialog on the UI thread.
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                //查询用电安全检查列表
                checkupSafeList = mBusiness.getCheckupSafeList(contractid);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true only when a response came back and its isResult flag is set. An
            // exception or a null response gives false.
            return checkupSafeList != null && checkupSafeList.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {

                // When the result is false, or the data fails NullUtil.isNotNull, the current list
                // and adapter are left as they were.
                if (result) {
                    if (NullUtil.isNotNull(checkupSafeList.getData())) {
                        List<UseElectricCheckupItem> tempList = checkupSafeList.getData();
                        // mList is cleared and refilled in place, not replaced, so the list
                        // reference the adapter holds stays valid. setData then resets the
                        // expansion map and redraws the list.
                        mList.clear();
                        mList.addAll(tempList);

                        electricalSafetyAdapter.setData(mList);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // hideWaitingDialog sits outside the try block, so it runs even when updating the list
            // throws.
            super.onPostExecute(result);
            hideWaitingDialog();
        }

    }
}
