/*
 * Lets the user review and correct a drug-picking record passed in through the launching Intent,
 * then send it back to the server. onCreate reads the contract id and the PickingDrug record,
 * binds a thread-pool service and starts TaskInit, which fills the form, seeds the received
 * quantities and wires the submit button and photo grid. Adapter4Drug shows one editable row per
 * drug, and each row's text watcher writes into mMapNumber, the per-drug-id quantity map that
 * TaskSubmit checks before it calls the business layer. Photos live in mListPhoto1, and every
 * refresh of the grid passes that list with one blank PictureInfo appended as the add-photo cell.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.pickingDrug.DrugInfo;
import com.valbelio.zhogmanager.model.pickingDrug.PickingDrug;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickingDrugEditActivity extends BaseActivity {
    /**
     * Non-null only while the submit confirmation dialog is open; the click handler returns early
     * when it is set, so repeated taps cannot stack dialogs, and both dialog buttons reset it to
     * null.
     */
    private AlertDialog.Builder mBuilder = null;


    private ImageView mImageViewLeft = null;

    private TextLatout layout_picking_date = null;
    private TextLatout layout_price_date = null;
    private TextLatout layout_contract = null;
    private TextLatout layout_seedingamount = null;
    private NoScrollListview listView = null;
    private EditText editText_remark = null;
    private NoScrollGridview gridView_photo = null;
    private Button button_submit = null;

    private Adapter4PhotoAdd mAdapter4Photo = null;
    private File mFilePhoto = null;
    /**
     * Records which photo option was chosen in the picture menu: true for the camera, false for
     * the album.
     */
    private boolean mTakePicture = true;

    private Adapter4Drug adapter4Drug = null;
    /**
     * Received quantity per drug id. TaskInit seeds it, the row text watchers overwrite or remove
     * entries, and TaskSubmit reads it. A missing key means the drug has no usable quantity, so
     * submission stops on that drug.
     */
    private Map<String, Double> mMapNumber = null;
    /**
     * Same list instance as the record's item list, so the amounts that TaskSubmit writes into it
     * travel with pickingFood.
     */
    private List<DrugInfo> drugInfoList = null;
    private Map<String, DrugInfo> mMapStockChange = null;

    private MConfigText mConfig_picking_date = null;
    private MConfigText mConfig_price_date = null;
    private MConfigText mConfig_contract = null;
    private MConfigText mConfig_seedingamount = null;
    private MConfigText mConfig_amount = null;

    private IBusiness mBusiness = null;
    private ServiceConnection mServiceConnection = null;
    /**
     * Set when the thread-pool service connects and cleared on disconnect. It stays null until the
     * asynchronous bind completes, so the picture upload is only queued when a binder is present.
     */
    private MThreadPoolService.MBinder mBinder = null;

    /**
     * The record being edited, read from the "data" extra. TaskInit reads its fields into the
     * form, and TaskSubmit writes photos, items and remark back into it before sending.
     */
    private PickingDrug pickingFood = null;

    private String mContractIDInput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_drug_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        layout_picking_date = (TextLatout) findViewById(R.id.layout_picking_date);
        mConfig_picking_date = new MConfigText();
        layout_contract = (TextLatout) findViewById(R.id.layout_contract);
        mConfig_contract = new MConfigText();
        layout_seedingamount = (TextLatout) findViewById(R.id.layout_seedingamount);
        mConfig_seedingamount = new MConfigText();
        listView = (NoScrollListview) findViewById(R.id.listView);
        editText_remark = (EditText) findViewById(R.id.editText_remark);
        gridView_photo = (NoScrollGridview) findViewById(R.id.gridView_photo);
        button_submit = (Button) findViewById(R.id.button_submit);

        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBusiness = MBusinessManager.getInstance();

        // The contract id is only checked for presence and logged; a null or empty value calls
        // finish().
        mContractIDInput = getIntent().getStringExtra("contractID4Web");
        Log.d("cc", "mContractIDInput=" + mContractIDInput);
        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            finish();
        }


        pickingFood = (PickingDrug) getIntent().getSerializableExtra("data");

        if (pickingFood == null) {
            finish();
        }
        // 启动线程池服务
        Intent intent1 = new Intent(this, MThreadPoolService.class);
        intent1.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBinder = (MThreadPoolService.MBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };
        bindService(intent1, mServiceConnection, BIND_AUTO_CREATE);


        // All form population happens in TaskInit.onPostExecute on the UI thread, after a
        // background step that simply returns true.
        new TaskInit().execute();


    }

    /**
     * Only request code 6655 is handled, the code used for both the camera and album launches in
     * the photo click listener. Other results, including code 20 from the picture viewer, fall
     * through with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6655:
                if (data != null) {
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Cleared first so files from an earlier pick are not handed to TaskPhoto
                        // again.
                        fileList1.clear();
                        for (LocalMedia media : selectList) {
                            String imgpath = media.getPath();
                            File org_file = new File(imgpath);
                            fileList1.add(org_file);
                        }
                        // Passes the request code, the picked files, the grid adapter and the
                        // "drug" label to TaskPhoto, which does the rest of the photo handling.
                        new TaskPhoto().execute(requestCode, fileList1,mAdapter4Photo,"drug");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //关闭服务
        unbindService(mServiceConnection);

        mImageViewLeft = null;
        layout_picking_date = null;
        layout_price_date = null;
        layout_contract = null;
        listView = null;
        editText_remark = null;
        gridView_photo = null;
        button_submit = null;
    }



    /**
     * Turns one source image into a stored photo. The parameters are [Integer request code, File
     * source]. The background step builds a picture name and a saved file through the business
     * layer. The UI step then adds a PictureInfo to mListPhoto1 and refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName = null;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null;
            File fileOrg = null;

            try {
                mRequestCode = (Integer) params[0];
                fileOrg = (File) params[1];

                // The name is built with the "feeding" prefix argument; its ".123" suffix is
                // swapped for ".jpg" in onPostExecute.
                strPictureName = mBusiness.BuildPhotoName("feeding");

                // 保存图片，并返回保存图片路径
                file = mBusiness.BuildPhoto(strPictureName, fileOrg);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs whether or not BuildPhoto succeeded, so the source file is removed in
                // both cases.
                if (fileOrg != null && fileOrg.isFile() && fileOrg.exists()) {
                    fileOrg.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null file means the background step failed; throwing jumps to the catch so
                // neither the photo list nor the grid changes.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // 处理图片
                // 修改字符串后缀名
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPath = file.getAbsolutePath();
                PictureInfo item = new PictureInfo();
                item.setUserID4App(userInfo.getUserID4App());
                item.setName(strPictureName);
                item.setPath(strPath);

                // Code 6655 appends a new photo; any other code is used as an index into
                // mListPhoto1, replacing that entry (code 2 replaces the third photo).
                if (mRequestCode == 6655) {
                    mListPhoto1.add(item);
                } else {
                    mListPhoto1.set(mRequestCode, item);
                }

                // 刷新数据
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo itemMore = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(itemMore);

                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates the form on the UI thread, sends the record in the background, and reports the
     * outcome. Each validation failure shows a toast, throws to the catch, and calls cancel(true),
     * so onPostExecute is not called for that attempt.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        private HttpResultBase result = null;
        private Long pickingDate;
        private String strRemark;
        private String strAmount;

        @Override
        protected void onPreExecute() {
            try {
                // The picking date is taken from the date row's tag and must be a Long; a missing
                // tag stops submission with the "input data" prompt.
                Object objReptDate = layout_picking_date.getTag();
                if (objReptDate == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                pickingDate = (Long) objReptDate;
                strRemark = editText_remark.getText().toString();

                // Every drug needs a nonzero received quantity no larger than its shipped amount
                // (chufangamount). For example, shipped "10" with 12 entered is rejected, while 8
                // entered is accepted and written back as "8.0".
                if (drugInfoList != null && !drugInfoList.isEmpty()) {
                    Double amount;
                    for (int i = 0; i < drugInfoList.size(); i++) {
                        amount = mMapNumber.get(drugInfoList.get(i).getId());
                        // The null check comes first because comparing a null Double with 0 would
                        // unbox it and throw.
                        if (amount == null || amount == 0) {
                            Toast.makeText(mBaseContext, "请输入" + drugInfoList.get(i).getFeedname() + "实收数量", Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                        Double a = Arith.parseD(drugInfoList.get(i).getChufangamount());
                        if (amount > a) {
                            Toast.makeText(mBaseContext, "实收量不能大于发货量", Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                        drugInfoList.get(i).setAmount(String.valueOf(amount));
                    }

                }

                // At least one photo is required to submit.
                if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                    Toast.makeText(mBaseContext, "请上传照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // The waiting dialog appears only after every check has passed, so a rejected form
                // never shows it.
                showWaitingDialog(false);

            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {

                // Joins photo names with ";" and drops the leading separator. For example,
                // ["a.jpg", "b.jpg"] becomes ";a.jpg;b.jpg" and then "a.jpg;b.jpg", the same
                // format TaskInit splits on. If nothing was joined, the record keeps its old photo
                // field.
                String strPhoto = "";
                for (PictureInfo photo : mListPhoto1) {
                    strPhoto = strPhoto + ";" + photo.getName();
                }
                if (strPhoto.length() > 1) {
                    strPhoto = strPhoto.substring(1);
                    pickingFood.setPhoto(strPhoto);
                }
                pickingFood.setItemsList(drugInfoList);
                pickingFood.setRemark(strRemark);

                // Records whose status equals "C20" go through updatePickingDrugs; all others go
                // through uploadPickingDrugs. Both calls pass "20" as the first argument.
                if (pickingFood.getDstatus().equals("C20")) {
                    result = mBusiness.updatePickingDrugs(String.valueOf(20), pickingFood);
                }else{
                    result = mBusiness.uploadPickingDrugs(String.valueOf(20), pickingFood);
                }

                // On a server-side failure this returns before any pictures are saved, so nothing
                // is queued for upload.
                if (!result.isResult()) {
                    return result.isResult();
                }

                // 保存需要上传的图片
                mBusiness.savePictures(mListPhoto1);

                // 使用线程池上传图片
                if (mBinder != null) {
                    mBinder.execute(new Runnable() {
                        @Override
                        public void run() {
                            MBusinessManager.getInstance().UploadPicture();
                        }
                    });
                }

                return result.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * On success it shows a confirmation, returns RESULT_OK to the caller and closes.
         * Otherwise it shows the server's error description. The waiting dialog is hidden in both
         * cases.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean) {
                    Toast.makeText(PickingDrugEditActivity.this, "修改领药单成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PickingDrugEditActivity.this, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Grid clicks fall into two cases. The last cell (the blank add item) opens the camera/album
     * choice; any other cell opens a prompt to view or delete that photo. Because the add cell is
     * appended after the photos, a cell position maps straight to an index in mListPhoto1.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            if (mAdapter4Photo.isLast(i)) {
                // With 9 photos the add cell sits at position 9 and is refused; with 8 photos it
                // sits at position 8 and is allowed, so at most 9 photos can be added this way.
                if (i >= 9) {
                    Toast.makeText(PickingDrugEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The file name is the elapsed-realtime value with a "123" extension, the
                        // same ".123" suffix that TaskDealPhoto renames to ".jpg".
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        // 处理路径问题
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                // 显示删除按钮
                new AlertDialog.Builder(PickingDrugEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int j) {
                                // The photo is looked up with the position captured when the cell
                                // was clicked.
                                PictureInfo item = mListPhoto1.get(i);
                                Intent intent = new Intent(PickingDrugEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", item.getPath());
                                // Opens the viewer with request code 20; onActivityResult has no
                                // case for 20, so returning from the viewer changes nothing here.
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int j) {
                                // 从mListPhoto1中移除，并刷新到GridView
                                mListPhoto1.remove(i);

                                // 刷新数据
                                List<PictureInfo> list = new ArrayList<>();
                                PictureInfo itemMore = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    list.addAll(mListPhoto1);
                                }
                                list.add(itemMore);

                                mAdapter4Photo.setData(list);
                            }
                        })
                        .show();
            }
        }
    }

    // 后台任务初始化
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Shows the waiting dialog; the finally block in onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            // 显示等待框
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Nothing is loaded in the background; all the work happens in onPostExecute because
            // it touches views.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (!aBoolean) {
                    throw new Exception("");
                }

                mConfig_picking_date.setView(pickingFood.getPickdate());
                // The picking date is shown read-only from the record.
                mConfig_picking_date.setEnable(false);
                mConfig_picking_date.setImageID(1);
                layout_picking_date.setConfig(mConfig_picking_date);

                mConfig_contract.setImageID(0);
                mConfig_contract.setView(pickingFood.getBatchcode());
                layout_contract.setConfig(mConfig_contract);

                mConfig_seedingamount.setImageID(0);
                mConfig_seedingamount.setView(pickingFood.getSeedingamount());
                layout_seedingamount.setConfig(mConfig_seedingamount);

                editText_remark.setText(pickingFood.getRemark());
                //数量
                drugInfoList = pickingFood.getItemsList();
                adapter4Drug = new Adapter4Drug(PickingDrugEditActivity.this);
                adapter4Drug.setData(drugInfoList);
                listView.setAdapter(adapter4Drug);
                mMapNumber = new HashMap<>();
                mMapStockChange = new HashMap<>();
                // Seeds the quantity map. An amount that parses to 0 defaults to the shipped
                // amount (amount "0", chufangamount "5" gives 5.0). Amounts above
                // MSystemSetting.C_DOUBLE_0 are kept as they are. Any other value gets no entry,
                // so submission will require the user to type one.
                if (drugInfoList != null && !drugInfoList.isEmpty()) {
                    for (DrugInfo item : drugInfoList) {
                        if (Arith.parseD(item.getAmount()) == 0) {
                            mMapNumber.put(item.getId(), Arith.parseD(item.getChufangamount()));
                        } else if (Arith.parseD(item.getAmount()) > MSystemSetting.C_DOUBLE_0) {
                            mMapNumber.put(item.getId(), Arith.parseD(item.getAmount()));
                        }
                    }
                }

                // The submit button only gets its listener here, so taps before initialisation
                // finishes do nothing.
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder != null) {
                            return;
                        }

                        // Non-cancelable, so the dialog can only be closed through Yes or No, and
                        // each of them clears mBuilder.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder
                                .setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    }
                });
                //图片
                mListPhoto1 = new ArrayList<>();
                String strInfoImage = pickingFood.getPhoto();
                List<String> listInfoImage = null;
                if (strInfoImage != null && strInfoImage.length() > 0) {
                    listInfoImage = Arrays.asList(strInfoImage.split(";"));
                }
                if (listInfoImage != null && !listInfoImage.isEmpty()) {
                    for (String photo : listInfoImage) {
                        PictureInfo item = new PictureInfo();
                        item.setName(photo);
                        item.setPath(PhotoUtil.photo2PhotoUrl(photo));
                        mListPhoto1.add(item);
                    }
                }

                // 设置列表
                gridView_photo.setOnItemClickListener(new OnItemClickListener4Photo());
                mAdapter4Photo = new Adapter4PhotoAdd(PickingDrugEditActivity.this);
                gridView_photo.setAdapter(mAdapter4Photo);
                // 刷新GridView
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo item1 = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(item1);

                mAdapter4Photo.setData(list);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 隐藏等待框
                hideWaitingDialog();
            }

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Shows one row per drug with its producer, name, stop-drug text, shipped quantity and an
     * editable received quantity. Row edits go into mMapNumber through a text watcher.
     */
    private class Adapter4Drug extends BaseAdapter {
        private Activity mActivity = null;

        private List<DrugInfo> mListData = null;

        public void setData(List<DrugInfo> data) {
            mListData = data;
            notifyDataSetChanged();
        }

        public Adapter4Drug(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public DrugInfo getItem(int i) {
            // Returns null instead of throwing when the index is out of range or the list is null.
            DrugInfo item = null;

            try {
                item = mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            try {
                ViewHolder viewHolder = null;

                if (view == null) {
                    // Row views are looked up once and cached in a ViewHolder stored as the row's
                    // tag, so recycled rows skip findViewById.
                    view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_drug_edit, null);
                    viewHolder = new ViewHolder();
                    viewHolder.textView_producer = (TextView) view.findViewById(R.id.textView_producer);
                    viewHolder.textView_feedname = (TextView) view.findViewById(R.id.textView_feedname);
                    viewHolder.textView_stopdrug = (TextView) view.findViewById(R.id.textView_stopdrug);
                    viewHolder.textView_send_unit = (TextView) view.findViewById(R.id.textView_send_unit);
                    viewHolder.textView_send = (TextView) view.findViewById(R.id.textView_send);
                    viewHolder.textView_receive_unit = (TextView) view.findViewById(R.id.textView_receive_unit);
                    viewHolder.editText_receive = (EditText) view.findViewById(R.id.editText_receive);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                // The position tag is set on every bind, so a recycled row's watcher writes to
                // the item id of the row it now shows.
                viewHolder.editText_receive.setTag(i);

                DrugInfo item = getItem(i);

                viewHolder.textView_producer.setText(item.getProducer());
                viewHolder.textView_feedname.setText(item.getFeedname());
                viewHolder.textView_stopdrug.setText(item.getStopdrug());
                // Both quantities are shown to three decimals, and the received quantity falls
                // back to the shipped one when it parses to 0. For example, chufangamount "12.5"
                // with amount "0" shows "12.500" in both fields, which matches the value TaskInit
                // seeded.
                Double Sending = Arith.parseD(item.getChufangamount());
                Double receive = Arith.parseD(item.getAmount());
                if (receive == 0.0) {
                    receive = Sending;
                }

                String strMainUnit = item.getMainunit();
                item.getSubunit();

                // Both labels use the main unit; the subunit is read but not displayed.
                viewHolder.textView_send_unit.setText("发货量" + "(" + strMainUnit + ")" + ":");
                viewHolder.textView_receive_unit.setText("实收量" + "(" + strMainUnit + ")" + ":");
                viewHolder.textView_send.setText(String.format("%.03f", Sending));
                viewHolder.editText_receive.setText(String.format("%.03f", receive));

                // Writes the edited quantity into mMapNumber under the item id of the row's
                // current position, read from the field's tag. It returns early when the field
                // lacks focus, so the setText during binding does not touch the map.
                class MyTextWatcher implements TextWatcher {
                    private ViewHolder viewHolder = null;

                    public MyTextWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            if (!viewHolder.editText_receive.isFocused()) {
                                return;
                            }
                            Integer num = (Integer) viewHolder.editText_receive.getTag();
                            // Removing the entry first means a cleared field leaves no quantity
                            // for that drug, so TaskSubmit will ask for one.
                            mMapNumber.remove(mListData.get(num).getId());
                            final String number = editable.toString().trim();
                            Log.d("cc", "number= " + number);
                            if (number == null || number.isEmpty()) {
                                return;
                            }
                            Log.d("cc", "dataItem.getId()= " + mListData.get(num).getId());
                            Log.d("cc", "number= " + number);
                            // Stores the parsed text, for example "7.5" becomes 7.5 under that
                            // drug's id.
                            mMapNumber.put(mListData.get(num).getId(), Arith.parseD(number));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                viewHolder.editText_receive.addTextChangedListener(new MyTextWatcher(viewHolder));

                // Rows of a "C20" record cannot take focus, so they cannot be edited, and their
                // watcher's focus check keeps the map unchanged.
                if(pickingFood.getDstatus().equals("C20")){
                    viewHolder.editText_receive.setFocusable(false);
                    viewHolder.editText_receive.setFocusableInTouchMode(false);
                } else {
                    viewHolder.editText_receive.setFocusable(true);
                    viewHolder.editText_receive.setFocusableInTouchMode(true);
                }
            } catch (Exception e) {
                // Any binding error closes the activity and returns a null row.
                e.printStackTrace();
                mActivity.finish();
                view = null;
            }

            return view;
        }

        /**
         * Holds the row's views so a recycled row can be rebound without looking them up again.
         */
        class ViewHolder {
            public TextView textView_producer = null;
            public TextView textView_feedname = null;
            public TextView textView_stopdrug = null;
            public TextView textView_send_unit = null;
            public TextView textView_send = null;
            public TextView textView_receive_unit = null;
            public EditText editText_receive = null;
        }
    }
}
