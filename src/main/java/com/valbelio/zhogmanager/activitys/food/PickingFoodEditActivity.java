/*
 * Lets the user edit an existing picking record, passed in as the serializable extra "data".
 * onCreate binds the thread-pool service and runs TaskInit, which fills the header rows, the item
 * list and the photo grid from that record. Received quantities typed in sub-units are converted
 * to main units and kept in mMapNumber, keyed by item id. The photo grid is backed by mListPhoto1
 * plus one trailing blank cell. The submit button asks for confirmation and then runs TaskSubmit.
 * TaskSubmit validates the quantities and photos, uploads the record through IBusiness, and queues
 * the picture upload on the bound service.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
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
import com.valbelio.zhogmanager.model.pickingFood.FoodInfo;
import com.valbelio.zhogmanager.model.pickingFood.PickingFood;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 领料
 */
public class PickingFoodEditActivity extends BaseActivity {

    private ImageView mImageViewLeft = null;
    private TextLatout layout_picking_date = null;
    private TextLatout layout_price_date = null;
    private TextLatout layout_contract = null;
    private TextLatout layout_driver = null;
    private TextLatout layout_rsuplier = null;
    private NoScrollListview listView = null;
    private EditText editText_remark = null;
    private NoScrollGridview gridView_photo = null;
    private Button button_submit = null;

    /**
     * Non-null only while the save confirmation dialog is open. It acts as a guard so repeated
     * taps on submit cannot stack a second dialog; both dialog buttons reset it to null.
     */
    private android.support.v7.app.AlertDialog.Builder mBuilder;

    /**
     * The adapter is always given a copy of mListPhoto1 followed by one blank PictureInfo, and
     * that blank cell is the add slot.
     */
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * Target file created each time camera or album is chosen, named from
     * SystemClock.elapsedRealtime() so successive picks get distinct names.
     */
    private File mFilePhoto = null;
    /**
     * Set true when the camera is chosen and false when the album is chosen.
     */
    private boolean mTakePicture = true;


    /**
     * Renders the item rows and writes edited received quantities into mMapNumber.
     */
    private Adapter4Drug adapter4Drug = null;


    // 领料量Map
    private Map<String, Double> mMapNumber = null;
    //库存变更
    private List<FoodInfo> drugInfoList = null;
    private Map<String, FoodInfo> mMapStockChange = null;

    /**
     * Each MConfigText holds the image id, text and enabled flag that TaskInit applies to the
     * TextLatout row of the same name.
     */
    private MConfigText mConfig_picking_date = null;
    private MConfigText mConfig_price_date = null;
    private MConfigText mConfig_contract = null;
    private MConfigText mConfig_driver = null;
    private MConfigText mConfig_rsuplier = null;
    private MConfigText mConfig_amount = null;

    /**
     * Business gateway used for the upload, photo naming, local picture saving and user lookup.
     */
    private IBusiness mBusiness = null;

    private ServiceConnection mServiceConnection = null;
    /**
     * Assigned only once the service connects and reset to null on disconnect. TaskSubmit skips
     * queuing the picture upload while it is null.
     */
    private MThreadPoolService.MBinder mBinder = null;


    /**
     * Record being edited. TaskSubmit overwrites its photo, item list and remark before uploading
     * it.
     */
    private PickingFood pickingFood = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_food_edit);
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        layout_picking_date = (TextLatout) findViewById(R.id.layout_picking_date);
        mConfig_picking_date = new MConfigText();
        layout_price_date = (TextLatout) findViewById(R.id.layout_price_date);
        mConfig_price_date = new MConfigText();
        layout_contract = (TextLatout) findViewById(R.id.layout_contract);
        mConfig_contract = new MConfigText();
        layout_driver = (TextLatout) findViewById(R.id.layout_driver);
        mConfig_driver = new MConfigText();
        layout_rsuplier = (TextLatout) findViewById(R.id.layout_rsuplier);
        mConfig_rsuplier = new MConfigText();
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
        pickingFood = (PickingFood) getIntent().getSerializableExtra("data");
        // finish() only requests closing, so the binding and TaskInit below still run. TaskInit's
        // try block then catches the failure that comes from reading the null record.
        if (null == pickingFood) {
            finish();
        }
        // Explicit intent to the thread-pool service; the action string is set on it as well.
        Intent intent = new Intent(this, MThreadPoolService.class);
        intent.setAction("service.thread.pool");
        // 实例化ServiceConnection
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mBinder = (MThreadPoolService.MBinder) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mBinder = null;
            }
        };
        // 启动并绑定服务
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        new TaskInit().execute();
    }


    /**
     * doInBackground does no work and returns true, so all of the setup runs on the UI thread in
     * onPostExecute, between showing and hiding the waiting dialog.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (!result) {
                    throw new Exception("");
                }
                // Picking and price dates are shown with image id 1 and disabled. Contract, driver
                // and supplier are shown with image id 0 and their enable flag is left as is.
                mConfig_picking_date.setImageID(1);
                mConfig_picking_date.setView(pickingFood.getPickdate());
                mConfig_picking_date.setEnable(false);
                layout_picking_date.setConfig(mConfig_picking_date);

                mConfig_price_date.setImageID(1);
                mConfig_price_date.setView(pickingFood.getPricedate());
                mConfig_price_date.setEnable(false);
                layout_price_date.setConfig(mConfig_price_date);

                mConfig_contract.setImageID(0);
                mConfig_contract.setView(pickingFood.getBatchcode());
                layout_contract.setConfig(mConfig_contract);

                mConfig_driver.setImageID(0);
                mConfig_driver.setView(pickingFood.getUsername());
                layout_driver.setConfig(mConfig_driver);

                mConfig_rsuplier.setImageID(0);
                mConfig_rsuplier.setView(pickingFood.getRsuplier());
                layout_rsuplier.setConfig(mConfig_rsuplier);

                editText_remark.setText(pickingFood.getRemark());
                //明细列表

                drugInfoList = pickingFood.getItemsList();
                // The adapter holds the same list instance as drugInfoList, so the setAmount calls
                // in TaskSubmit change the very items being displayed.
                adapter4Drug = new Adapter4Drug(PickingFoodEditActivity.this);
                adapter4Drug.setData(drugInfoList);
                listView.setAdapter(adapter4Drug);
                // Seeds mMapNumber so an untouched row still has a quantity. An amount of 0 takes
                // the shipped amount (amount "0", sendamount "12.5" gives 12.5), and an amount
                // above 0.000005 is used as is (amount "3" gives 3). Amounts that are negative or
                // at most 0.000005 but not zero get no entry, so TaskSubmit leaves them out of its
                // total.
                mMapNumber = new HashMap<>();
                mMapStockChange = new HashMap<>();
                if (null != drugInfoList && !drugInfoList.isEmpty()) {
                    for (FoodInfo foodInfo : drugInfoList) {
                        if (Arith.parseD(foodInfo.getAmount()) == 0) {
                            mMapNumber.put(foodInfo.getId(), Arith.parseD(foodInfo.getSendamount()));
                            continue;
                        }
                        if (Arith.parseD(foodInfo.getAmount()) > 0.000005) {
                            mMapNumber.put(foodInfo.getId(), Arith.parseD(foodInfo.getAmount()));
                        }
                    }
                }

                // Submit only opens a confirmation dialog; TaskSubmit runs only after the positive
                // button is pressed.
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new android.support.v7.app.AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cleared before the task starts, so a later tap can open
                                        // the dialog again if the task is cancelled or fails.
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
                                .create()
                                .show();
                    }
                });


                //照片
                mListPhoto1 = new ArrayList<PictureInfo>();
                // Stored photos are one string of names separated by ";". Each name becomes a
                // PictureInfo whose path is derived by PhotoUtil.photo2PhotoUrl, while the bare
                // name is kept for re-joining on submit.
                String imgUrls = pickingFood.getPhoto();
                List<String> urlStrs = null;
                // Only a non-empty string is split, so a null or empty photo field leaves
                // mListPhoto1 empty.
                if (null != imgUrls && !imgUrls.equals("") && imgUrls.length() > 0) {
                    urlStrs = Arrays.asList(imgUrls.split(";"));
                }
                if (null != urlStrs && !urlStrs.isEmpty()) {
                    for (String url : urlStrs) {
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setName(url);
                        pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(url));
                        mListPhoto1.add(pictureInfo);
                    }
                }


                // Grid clicks are resolved against mListPhoto1 by position, which works because
                // the blank add cell is always appended last.
                gridView_photo.setOnItemClickListener(new OnItemClickListener4Photo());
                mAdapter4Photo = new Adapter4PhotoAdd(PickingFoodEditActivity.this);
                gridView_photo.setAdapter(mAdapter4Photo);

                // The same rebuild (copy mListPhoto1, append a blank cell, setData) is repeated
                // after every photo change.
                List<PictureInfo> listData = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo = new PictureInfo();
                if (null != mListPhoto1) {
                    listData.addAll(mListPhoto1);
                }
                listData.add(pictureInfo);
                mAdapter4Photo.setData(listData);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }

    private class Adapter4Drug extends BaseAdapter {
        private Activity mActivity = null;
        private List<FoodInfo> mListData = null;

        public Adapter4Drug(Activity activity) {
            this.mActivity = activity;

        }

        /**
         * Keeps the caller's list reference instead of copying it and refreshes the list view.
         */
        public void setData(List<FoodInfo> listData) {
            this.mListData = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null == mListData) {
                return 0;
            }
            return mListData.size();
        }

        /**
         * Returns null instead of throwing when the index is out of range, because the exception
         * is caught.
         */
        @Override
        public FoodInfo getItem(int index) {
            FoodInfo info = null;
            try {
                info = mListData.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one row showing shipped and received quantities in the main unit and the
         * sub-unit. Any exception while building it closes the activity and returns a null view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            try {
                if (null == convertView) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_food_edit, null);
                    holder = new ViewHolder();
                    holder.textView_feedtypename = (TextView) view.findViewById(R.id.textView_feedtypename);
                    holder.textView_feedname = (TextView) view.findViewById(R.id.textView_feedname);
                    holder.textView_send_unit1 = (TextView) view.findViewById(R.id.textView_send_unit1);
                    holder.textView_send1 = (TextView) view.findViewById(R.id.textView_send1);
                    holder.textView_send_unit2 = (TextView) view.findViewById(R.id.textView_send_unit2);
                    holder.textView_send2 = (TextView) view.findViewById(R.id.textView_send2);
                    holder.textView_receive_unit1 = (TextView) view.findViewById(R.id.textView_receive_unit1);
                    holder.textView_receive1 = (TextView) view.findViewById(R.id.textView_receive1);
                    holder.textView_receive_unit2 = (TextView) view.findViewById(R.id.textView_receive_unit2);
                    holder.editText_receive2 = (TextView) view.findViewById(R.id.editText_receive2);
                    // The row position is stored as a tag on both new and recycled views, so the
                    // watcher reads the row the view currently shows, not the row it was created
                    // for.
                    holder.editText_receive2.setTag(position);
                    //class MyTextWatcher implements TextWatcher 的操作需要
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                holder.editText_receive2.setTag(position);
                final FoodInfo dataItem = mListData.get(position);
                //发货数1
                Double sendNUmber1 = Arith.parseD(dataItem.getSendamount());
                //单位转换
                String convertunit = dataItem.getConvertunit();


                // The conversion factor org comes from convertunit "a:b" as b divided by a, and
                // defaults to 1 when the field is empty or does not split into exactly two parts.
                // Example: "1:50" gives org 50, so a shipped amount of 100 shows as 2.00 in the
                // sub-unit.
                double org = 1;
                if (!TextUtils.isEmpty(convertunit)) {
                    String[] results = convertunit.split(":");
                    if (null != results && results.length == 2) {
                        org = Arith.div(Arith.parseD(results[1]), Arith.parseD(results[0]));
                    }
                }
                //发货数2
                double sendNUmber2 = Arith.div(sendNUmber1, org, 2);
                //实际领料量1
                double receiveNUmber1 = Arith.parseD(dataItem.getAmount());
                //实际领料量2
                double receiveNUmber2 = Arith.div(receiveNUmber1, org, 2);

                double initReceiveNumber1;
                double initReceiveNumber2;
                // A received amount of zero shows the shipped quantities as the starting received
                // values, matching how TaskInit seeded mMapNumber.
                if (receiveNUmber1 == 0) {
                    initReceiveNumber1 = sendNUmber1;
                    initReceiveNumber2 = sendNUmber2;
                } else {
                    initReceiveNumber1 = receiveNUmber1;
                    initReceiveNumber2 = receiveNUmber2;

                }
                String mainUnit = dataItem.getMainunit();
                String subunit = dataItem.getSubunit();
                holder.textView_feedtypename.setText(dataItem.getFeedtypename());
                holder.textView_feedname.setText(dataItem.getFeedname());
                holder.textView_send_unit1.setText("发货量" + "(" + mainUnit + "):");
                holder.textView_send_unit2.setText("发货量" + "(" + subunit + "):");
                holder.textView_receive_unit1.setText("实收量" + "(" + mainUnit + "):");
                holder.textView_receive_unit2.setText("实收量" + "(" + subunit + "):");


                // All quantities are shown with two decimals.
                holder.textView_send1.setText(String.format("%.02f", sendNUmber1));
                holder.textView_send2.setText(String.format("%.02f", sendNUmber2));
                holder.textView_receive1.setText(String.format("%.02f", initReceiveNumber1));

                //实收量2,输入变化时换算出实收量1
                holder.editText_receive2.setText(String.format("%.02f", initReceiveNumber2));


                // A copy is needed because the local class can only capture effectively final
                // values, and org is reassigned above.
                final double finalOrg = org;
                // Converts a typed sub-unit quantity back to the main unit and records it for
                // submission.
                class MyTextWatcher implements TextWatcher {

                    private PickingFoodEditActivity.Adapter4Drug.ViewHolder viewHolder;

                    public MyTextWatcher(PickingFoodEditActivity.Adapter4Drug.ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;

                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Only user typing counts, since the field has focus then. Text set by
                            // getView while the field is unfocused is ignored.
                            if (viewHolder.editText_receive2.isFocused()) {
                                int position = (int) viewHolder.editText_receive2.getTag();
                                // The old entry is removed first and then replaced. Example: with
                                // org 50, typing "2" stores 2×50 = 100.00 and shows it in the
                                // main-unit field. An empty field stores 0. Non-numeric text makes
                                // parseDouble throw, which is caught, so the entry stays removed
                                // and TaskSubmit skips that row.
                                mMapNumber.remove(mListData.get(position).getId());
                                String number = editable.toString().trim();
                                Log.d("cc", "number= " + number);
                                if (null != number && !number.isEmpty()) {
                                    Log.d("cc", "dataItem.getId()= " + mListData.get(position).getId());
                                    Log.d("cc", "number= " + number);
                                    double acceptNum = Arith.mul(Double.parseDouble(number), finalOrg);
                                    mMapNumber.put(mListData.get(position).getId(), acceptNum);
                                    viewHolder.textView_receive1.setText(String.format("%.02f", acceptNum));
                                } else {
                                    //设置为0
                                    mMapNumber.put(mListData.get(position).getId(), 0d);
                                    viewHolder.textView_receive1.setText(String.format("%.02f", 0d));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                holder.editText_receive2.addTextChangedListener(new MyTextWatcher(holder));
                // When the record's status equals "C20" the field cannot take focus, so the
                // watcher never records edits for that record's rows.
                if (pickingFood.getDstatus().equals("C20")) {
                    holder.editText_receive2.setFocusable(false);
                    holder.editText_receive2.setFocusableInTouchMode(false);
                } else {
                    holder.editText_receive2.setFocusable(true);
                    holder.editText_receive2.setFocusableInTouchMode(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                view = null;
            }
            return view;
        }

        /**
         * Caches a row's views. editText_receive2 is declared as TextView and is the only field
         * the watcher edits.
         */
        class ViewHolder {
            TextView textView_feedtypename = null;
            TextView textView_feedname = null;
            TextView textView_send_unit1 = null;
            TextView textView_send1 = null;
            TextView textView_send_unit2 = null;
            TextView textView_send2 = null;
            TextView textView_receive_unit1 = null;
            TextView textView_receive1 = null;
            TextView textView_receive_unit2 = null;
            TextView editText_receive2 = null;

        }
    }

    /**
     * Validation runs on the UI thread in onPreExecute, the upload runs in doInBackground, and
     * onPostExecute reports the outcome and closes the screen on success.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Server response kept so onPostExecute can show its error description.
         */
        HttpResultBase result = null;

        @Override
        protected void onPreExecute() {
            try {
                // The remark is read here on the UI thread so the background step does not touch
                // the view.
                strRemark = editText_remark.getText().toString();
                if (null != drugInfoList && !drugInfoList.isEmpty()) {
                    double total = 0;
                    // Each item with a map entry is checked against its shipped amount and then
                    // written back as its amount through String.valueOf. Items without an entry
                    // keep their previous amount. Example: sendamount 12.5 with a mapped 13 shows
                    // the toast and cancels.
                    for (int i = 0; i < drugInfoList.size(); i++) {
                        if (mMapNumber.containsKey(drugInfoList.get(i).getId())) {
                            double number = mMapNumber.get(drugInfoList.get(i).getId());
                            if (number > Arith.parseD(drugInfoList.get(i).getSendamount())) {
                                Toast.makeText(mBaseContext, "领料量不能大于发货量", Toast.LENGTH_SHORT).show();
                                throw new Exception("");
                            }
                            total = total + number;
                            drugInfoList.get(i).setAmount(String.valueOf(number));
                        }
                    }
                    // A zero total means nothing would be picked. An empty or null item list skips
                    // both of these checks.
                    if (total == 0) {
                        Toast.makeText(mBaseContext, "请输入领料量", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                }

                // At least one photo is required.
                if (null == mListPhoto1 || mListPhoto1.isEmpty()) {
                    Toast.makeText(mBaseContext, "请上传照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling in onPreExecute means doInBackground does not run and AsyncTask
                // delivers onCancelled instead of onPostExecute. The waiting dialog was not shown
                // yet, because the throw comes before it.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            try {
                // Names are joined with a leading ";", which is then cut off. Example: a.jpg and
                // b.jpg give ";a.jpg;b.jpg", which becomes "a.jpg;b.jpg". With no photos the
                // record's photo field is left unchanged.
                String photos = "";
                for (PictureInfo pictureInfo : mListPhoto1) {
                    photos = photos + ";" + pictureInfo.getName();
                }
                if (photos.length() > 1) {
                    pickingFood.setPhoto(photos.substring(1));
                }
                pickingFood.setItemsList(drugInfoList);
                pickingFood.setRemark(strRemark);
                // Sends the modified record, with the string "10" as the first argument.
                result = mBusiness.uploadPickingFoods(String.valueOf(10), pickingFood);
                if (result.isResult()) {

                    // Only after a successful upload are the pictures saved through the business
                    // layer and a picture upload queued on the service's pool. When the service is
                    // not connected, the queuing is skipped.
                    mBusiness.savePictures(mListPhoto1);

                    if (null != mBinder) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                IBusiness business = MBusinessManager.getInstance();
                                business.UploadPicture();
                            }
                        });
                    }
                }
                return result.isResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        private Long pickingDate;
        private Long priceDate;
        /**
         * Captured on the UI thread in onPreExecute and read in doInBackground.
         */
        private String strRemark;
        private String strAmount;

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // On success, RESULT_OK goes back to the starting activity and this screen closes.
                // On failure, the server's error text is shown if present, otherwise a generic
                // failure message.
                if (result) {
                    Toast.makeText(PickingFoodEditActivity.this, "修改领料单成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (NullUtil.isNotNull(this.result.getErrorDesc())) {
                        Toast.makeText(PickingFoodEditActivity.this, this.result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PickingFoodEditActivity.this, "修改领料单失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * A click on the trailing blank cell adds a photo. A click on any other cell offers to show or
     * delete that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the current photo count, so adding is refused
                // once the count reaches C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(PickingFoodEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Camera and album both use request code 6655, which is the only code
                        // onActivityResult handles.
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new android.support.v7.app.AlertDialog.Builder(PickingFoodEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The position indexes mListPhoto1 directly, because photo cells
                                // come first and in list order.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                Intent intent = new Intent(PickingFoodEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The photo is removed from the backing list and the grid data is
                                // rebuilt with the blank add cell at the end.
                                mListPhoto1.remove(position);

                                List<PictureInfo> listData = new ArrayList<PictureInfo>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (null != mListPhoto1) {
                                    listData.addAll(mListPhoto1);
                                }
                                listData.add(pictureInfo);
                                mAdapter4Photo.setData(listData);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6655) {
            if (data != null) {
                try {
                    fileList1.clear();
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMedia) {
                        String path = media.getPath();
                        File file = new File(path);
                        fileList1.add(file);
                    }
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Turns one picked file into a named app photo. params[0] is the request code and params[1] is
     * the source file. A request code of 6655 appends the photo, and any other code is used as the
     * index of the photo it replaces.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null, fileChild = null;

            try {
                mRequestCode = (Integer) params[0];
                fileChild = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("feeding");
                file = mBusiness.BuildPhoto(strPictureName, fileChild);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted whether or not BuildPhoto succeeded.
                if (null != fileChild && fileChild.isFile() && fileChild.exists()) {
                    fileChild.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                // The dialog is hidden first, so it is dismissed even when a missing file or
                // missing user info stops the photo from being added.
                hideWaitingDialog();

                if (null == file) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (null == userInfo) {
                    throw new Exception("user info is invalid");
                }

                // Only the stored name has ".123" replaced by ".jpg"; the path still points at the
                // file as built.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPath = file.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                List<PictureInfo> listData = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (null != mListPhoto1) {
                    listData.addAll(mListPhoto1);
                }
                listData.add(pictureInfo2);
                mAdapter4Photo.setData(listData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the service binding made in onCreate and drops the view references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(mServiceConnection);

        mImageViewLeft = null;
        layout_picking_date = null;
        layout_price_date = null;
        layout_contract = null;
        layout_driver = null;
        layout_rsuplier = null;
        listView = null;
        editText_remark = null;
        gridView_photo = null;
        button_submit = null;
    }
}
