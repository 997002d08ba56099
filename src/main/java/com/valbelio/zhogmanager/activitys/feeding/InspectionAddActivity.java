/*
 * Records a daily inspection for one contract's hog houses. It loads the contract, the
 * air-condition options and an age and stock record for a date, then lets the user enter figures
 * and photos for each house and uploads the result. onCreate takes the contract ID from the
 * intent, binds the thread-pool service and starts TaskInit, whose onPostExecute builds the first
 * house row and the list adapter. Each row's watchers and pickers write straight into the
 * HogHouse2 entries of hogHouseList, which TaskSubmit checks and converts into HogHouse items for
 * upload. Photo picks pass through onActivityResult and TaskDealPhoto, which add the picture to
 * the house stored in clickPhotoPosition.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HogHouse;
import com.valbelio.zhogmanager.model.inspection.HogHouse2;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.inspection.Inspection;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionAddActivity extends BaseActivity {
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout layout_picking_date = null;
    private TextLatout layout_contract = null;
    private TextLatout layout_seedingamount=null;
    private TextLatout layout_feed_age=null;
    private NoScrollListview listView = null;
    private Button button_submit = null;
    /**
     * Each TextLatout shows whatever its MConfigText holds, so an update sets values on the config
     * and then passes it to setConfig again.
     */
    private MConfigText mConfig_picking_date = null;
    private MConfigText mConfig_contract = null;
    private MConfigText mConfig_seedingamount=null;
    private MConfigText mConfig_feed_age=null;
    /**
     * Filled by TaskInit; its batch code, farmer ID and ID are copied into the submitted
     * inspection.
     */
    private ContractInfo mContractInfo = null;
    private ContractState mContractState = null;
    /**
     * Maps a row position written as a string ("0", "1", ...) to the air-condition option ID
     * chosen for that row; it is created in TaskInit before any row exists.
     */
    private Map<String, String> mMapAirCondition = null;
    /**
     * Maps option ID to option name, so a row's label is found by looking up its position here and
     * then its ID there.
     */
    private Map<String, String> mMapAirConditionAll = null;
    /**
     * Options from the business layer; entry 0 is the default for every new house, and the menu
     * callback indexes it with the picked position.
     */
    private List<Option> mListAirCondition = null;

    /**
     * These four maps are keyed by row position string and hold the last non-empty text typed in
     * each row; submission reads the HogHouse2 objects, not these maps.
     */
    private Map<String, String> mMapTemperature = new HashMap<>();
    private Map<String, String> mMapIllNumber = new HashMap<>();
    private Map<String, String> mMapHumidity = new HashMap<>();
    private Map<String, String> mMapRemark = new HashMap<>();

    private IBusiness mBusiness = null;
    private ServiceConnection mServiceConnection = null;
    /**
     * Non-null only while the service is connected; after a successful submit the picture upload
     * is queued on it only if it is set.
     */
    private MThreadPoolService.MBinder mBinder = null;
    /**
     * Taken from the "contractID4Web" extra; used to load the contract and for each age lookup.
     */
    private String mContractIDInput = null;
    //数据源
    private List<HogHouse2> hogHouseList = null;
    private Adapter adapter = null;
    /**
     * Becomes 0 when the server sends an empty age, or the parsed age otherwise; sent as the
     * inspection's age.
     */
    private int feedAge=0;
    /**
     * Stock amount from the first age record; shown in its field and sent as pitem005.
     */
    private String seedingamount=null;
    /**
     * Shared between TaskInit and TaskInitAge; whichever finished last holds the current lookup
     * result.
     */
    private HttpResultAge httpResultAge=null;
    /**
     * Non-null while the submit confirmation is open, so repeated taps on submit do not stack
     * dialogs.
     */
    private android.app.AlertDialog.Builder mBuilder = null; // 提示框
    /**
     * Same guard for the delete-house confirmation.
     */
    private android.support.v7.app.AlertDialog.Builder mBuilder2 = null; // 提示框

    /**
     * Target file created just before the camera or album is launched; onActivityResult copies the
     * picked image into it, and TaskDealPhoto turns it into the final photo and deletes it.
     */
    private File mFilePhoto = null;
    /**
     * True for the camera, false for the album; chooses the branch in onActivityResult.
     */
    private boolean mTakePicture = true;
    /**
     * Index of the house whose photo grid was tapped last; TaskDealPhoto adds its result to that
     * house.
     */
    private int clickPhotoPosition = 0;
    /**
     * Pattern gives year-month-day hour:minute:second text for the age lookup request.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Milliseconds read from the date field's tag when the user picks a new date.
     */
    private long selectedTime = 0;//所选择时间点

    /**
     * Wires the views, the back and submit buttons, the service binding and the initial load; the
     * list stays empty until TaskInit finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_edit);
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mTextViewCaption.setText("新增日常巡检");
        layout_picking_date = (TextLatout) findViewById(R.id.layout_picking_date);
        mConfig_picking_date = new MConfigText();
        layout_contract = (TextLatout) findViewById(R.id.layout_contract);
        mConfig_contract = new MConfigText();
        layout_seedingamount= (TextLatout) findViewById(R.id.layout_seedingamount);
        mConfig_seedingamount=new MConfigText();
        layout_feed_age= (TextLatout) findViewById(R.id.layout_feed_age);
        mConfig_feed_age=new MConfigText();
        listView = (NoScrollListview) findViewById(R.id.listView);
        button_submit = (Button) findViewById(R.id.button_submit);

        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog is already showing; ignore the tap.
                if (mBuilder != null)
                    return;

                mBuilder = new AlertDialog.Builder(mBaseContext);
                mBuilder.setTitle(getString(R.string.static_remind))
                        .setMessage(getString(R.string.static_remind_save_info))
                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cleared before the task starts so a later tap can open a new
                                // confirmation if the submission fails.
                                mBuilder = null;
                                TaskSubmit task = new TaskSubmit();
                                task.execute();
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

        mBusiness = MBusinessManager.getInstance();
        // Without a contract ID nothing can be loaded, so the screen is closed.
        mContractIDInput = getIntent().getStringExtra("contractID4Web");
        if (mContractIDInput == null || mContractIDInput.isEmpty())
            finish();

        // The service supplies mBinder, which TaskSubmit uses to run the picture upload in the
        // background.
        Intent service = new Intent(this, MThreadPoolService.class);
        service.setAction("service.thread.pool");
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
        // BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
        // onDestroy.
        bindService(service, mServiceConnection, Service.BIND_AUTO_CREATE);

        // Contract, options and age are fetched off the main thread; the rows are built only after
        // this task completes.
        TaskInit task = new TaskInit();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate so the activity does not leak the connection.
        unbindService(mServiceConnection);
    }

    /**
     * 处理拍照或相册返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Camera and album launches both use request code 6655; the preview started with code
            // 20 returns here and is ignored.
            if (requestCode != 6655)
                return;

            if (resultCode != RESULT_OK)
                return;

            // Camera result. On Android Q the picture went to mCameraUri, so its file path is read
            // from the MediaStore DATA column and copied into mFilePhoto; on other versions the
            // camera wrote directly to mFilePhoto, which only has to exist as a file.
            if (mTakePicture) {
                if(isAndroidQ) {
                    //AndroidQ适配
                    Cursor cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(column_index);
                        MTool.copyFile(picPath,mFilePhoto.getAbsolutePath());
                        // Cursors from managedQuery are tied to the activity's lifecycle, so the
                        // explicit close is limited to API levels below 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }else {
                    if (mFilePhoto == null)
                        return;

                    if (!mFilePhoto.exists())
                        return;

                    if (!mFilePhoto.isFile())
                        return;
                }
            } else {
                // Album result: ImageUtils.getUri turns the returned intent into a Uri, and the
                // same DATA-column lookup copies the chosen image into mFilePhoto.
                Cursor cursor = managedQuery(ImageUtils.getUri(this,data), new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    cursor.moveToFirst();
                    String picPath = cursor.getString(column_index);
                    MTool.copyFile(picPath,mFilePhoto.getAbsolutePath());
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
            }

            // The request code goes along so TaskDealPhoto can tell an added photo (6655) from a
            // replacement.
            TaskDealPhoto taskDealPhoto = new TaskDealPhoto();
            taskDealPhoto.execute(requestCode, mFilePhoto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 适配器
     */
    private class Adapter extends MyBaseAdapter<HogHouse2> {
        public Adapter(Activity context) {
            super(context);
        }

        /**
         * Inflates a fresh view on every call without reusing convertView, so the watchers added
         * here never pile up on a recycled EditText. Returns null if binding throws.
         */
        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            View view = null;

            try {
                final ViewHolder viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_inspection_add_item, null);
                viewHolder.layout_houseNo = (TextLatout) view.findViewById(R.id.layout_houseNo);
                viewHolder.imageView_delete = (ImageView) view.findViewById(R.id.imageView_delete);
                viewHolder.imageView_add = (ImageView) view.findViewById(R.id.imageView_add);
                viewHolder.editText_ill_number = (EditText) view.findViewById(R.id.editText_ill_number);
                viewHolder.editText_temperature = (EditText) view.findViewById(R.id.editText_temperature);
                viewHolder.editText_humidity = (EditText) view.findViewById(R.id.editText_humidity);
                viewHolder.layout_air_condition = (RelativeLayout) view.findViewById(R.id.layout_air_condition);
                viewHolder.textView_air_condition = (TextView) view.findViewById(R.id.textView_air_condition);
                viewHolder.editText_remark = (TextView) view.findViewById(R.id.editText_remark);
                viewHolder.gridView_photo = (NoScrollGridview) view.findViewById(R.id.gridView_photo);


                // The row position is kept in each view's tag; the watchers and the air-condition
                // callback read it back to find their house.
                viewHolder.editText_ill_number.setTag(position);
                viewHolder.editText_temperature.setTag(position);
                viewHolder.editText_humidity.setTag(position);
                viewHolder.editText_remark.setTag(position);
                viewHolder.layout_air_condition.setTag(position);

                view.setTag(viewHolder);

                // 数据源
                final HogHouse2 houseInfo = hogHouseList.get(position);
                // 栋号
                viewHolder.mConfigText = new MConfigText();
                // The house number shown is position plus one, so it matches the building number
                // set below.
                viewHolder.mConfigText.setView("" + (position + 1));
                viewHolder.layout_houseNo.setConfig(viewHolder.mConfigText);
                // The delete icon is hidden on the first row, so the first house cannot be removed
                // from the screen.
                if (position == 0)
                    viewHolder.imageView_delete.setVisibility(View.GONE);
                else
                    viewHolder.imageView_delete.setVisibility(View.VISIBLE);

                // Building numbers are reset on every bind, which renumbers houses after a
                // deletion.
                hogHouseList.get(position).setBuildingnum(position+1);

                viewHolder.editText_ill_number.setText(houseInfo.getSickpignum());
                viewHolder.editText_temperature.setText(houseInfo.getTemperature());
                viewHolder.editText_humidity.setText(houseInfo.getHumidity());
                // Resolves position to option ID, then ID to name; if either lookup misses, the
                // label is set to null and shows nothing.
                viewHolder.textView_air_condition.setText(mMapAirConditionAll.get(mMapAirCondition.get(String.valueOf(position))));
                viewHolder.editText_remark.setText(houseInfo.getRemark());

                viewHolder.imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete confirmation is already open.
                        if (mBuilder2 != null)
                            return;

                        mBuilder2 = new android.support.v7.app.AlertDialog.Builder(mBaseContext);
                        mBuilder2.setTitle(getString(R.string.static_remind))
                                .setMessage("您确定删除该栋舍信息吗？")
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder2 = null;
                                        // Removing by position moves later houses down one place;
                                        // mMapAirCondition is rebuilt to match, the other
                                        // position-keyed maps are not shifted.
                                        hogHouseList.remove(position);
                                        // Every house's chosen ID is written back under its new
                                        // index.
                                        mMapAirCondition.clear();
                                        for (int i = 0; i < hogHouseList.size(); i++)
                                            mMapAirCondition.put(String.valueOf(i), hogHouseList.get(i).getAircondition());
                                        // Rebinds all rows so tags, numbers and labels follow the
                                        // shifted positions.
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder2 = null;
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    }
                });//删除数据

                // Appends a new house, which defaults to the first air-condition option and has an
                // empty photo list.
                viewHolder.imageView_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HogHouse2 houseInfo = new HogHouse2();
                        houseInfo.setAircondition(mListAirCondition.get(0).getId());
                        // Each house owns its own photo adapter so the grids keep separate data.
                        houseInfo.setAdapter4PhotoAdd(new Adapter4PhotoAdd(InspectionAddActivity.this));
                        houseInfo.setPictureInfoList(new ArrayList<PictureInfo>());
                        // The key is the list size before the add, which is the new row's index;
                        // with two rows the new one is stored under "2".
                        mMapAirCondition.put(String.valueOf(hogHouseList.size()), mListAirCondition.get(0).getId());
                        hogHouseList.add(houseInfo);

                        adapter.notifyDataSetChanged();
                        Toast.makeText(mBaseContext, "添加成功，请填写数据", Toast.LENGTH_SHORT).show();
                    }
                });//添加数据+

                // 填写数据
                class IllNumberWatcher implements TextWatcher {
                    private ViewHolder viewHolder = null;

                    public IllNumberWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (viewHolder.editText_ill_number.isFocused() == false)
                                return;

                            // The tag holds an Integer set at bind time, so the cast unboxes it to
                            // the row index.
                            int position = (int) viewHolder.editText_ill_number.getTag();
                            mMapIllNumber.remove(String.valueOf(position));
                            String strNewData = s.toString().trim();
                            Log.d("cc","number= "+strNewData);
                            // A cleared sick count is stored as "0" and its map entry stays
                            // removed.
                            if (strNewData == null || strNewData.isEmpty()) {
                                hogHouseList.get(position).setSickpignum("0");
                            }else{
                                Log.d("cc","position1= "+position);
                                Log.d("cc","number= "+strNewData);
                                hogHouseList.get(position).setSickpignum(strNewData);
                                mMapIllNumber.put(String.valueOf(position), strNewData);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                IllNumberWatcher illNumberWatcher = new IllNumberWatcher(viewHolder);
                viewHolder.editText_ill_number.addTextChangedListener(illNumberWatcher);

                // An empty temperature returns without touching the house, so the last non-empty
                // value stays: deleting "25" one character at a time leaves "2" on the house.
                class TemperatureWatcher implements TextWatcher {
                    private ViewHolder viewHolder = null;

                    public TemperatureWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (viewHolder.editText_temperature.isFocused() == false)
                                return;

                            int position = (int) viewHolder.editText_temperature.getTag();
                            mMapTemperature.remove(String.valueOf(position));
                            String strNewData = s.toString().trim();
                            Log.d("cc","number= "+strNewData);
                            if (strNewData == null || strNewData.isEmpty()) {
                                return;
                            }else{
                                Log.d("cc","position2= "+position);
                                Log.d("cc","number= "+strNewData);
                                mMapTemperature.put(String.valueOf(position), strNewData);
                                hogHouseList.get(position).setTemperature(strNewData);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                TemperatureWatcher temperatureWatcher = new TemperatureWatcher(viewHolder);
                viewHolder.editText_temperature.addTextChangedListener(temperatureWatcher);

                // Humidity behaves like temperature: clearing the field keeps the last non-empty
                // value on the house.
                class HumidityWatcher implements TextWatcher {
                    private ViewHolder viewHolder = null;

                    public HumidityWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (viewHolder.editText_humidity.isFocused() == false)
                                return;

                            int position = (int) viewHolder.editText_humidity.getTag();
                            mMapHumidity.remove(String.valueOf(position));
                            String strNewData = s.toString().trim();
                            Log.d("cc","number= "+strNewData);
                            if (strNewData == null || strNewData.isEmpty()) {
                            }else{
                                Log.d("cc","position3= "+position);
                                Log.d("cc","number= "+strNewData);
                                hogHouseList.get(position).setHumidity(strNewData);
                                mMapHumidity.put(String.valueOf(position), strNewData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                HumidityWatcher humidityWatcher = new HumidityWatcher(viewHolder);
                viewHolder.editText_humidity.addTextChangedListener(humidityWatcher);

                // Same focus check and tag lookup as the other watchers, applied to the remark
                // field.
                class RemarkWatcher implements TextWatcher {
                    private ViewHolder viewHolder = null;

                    public RemarkWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (viewHolder.editText_remark.isFocused() == false)
                                return;

                            int position = (int) viewHolder.editText_remark.getTag();
                            mMapRemark.remove(String.valueOf(position));
                            String strNewData = s.toString().trim();
                            Log.d("cc","number= "+strNewData);
                            // A cleared remark removes the house's remark.
                            if (strNewData == null || strNewData.isEmpty()) {
                                hogHouseList.get(position).setRemark(null);
                            }else{
                                Log.d("cc","position1= "+position);
                                Log.d("cc","number= "+strNewData);
                                hogHouseList.get(position).setRemark(strNewData);
                                mMapRemark.put(String.valueOf(position), strNewData);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                RemarkWatcher remarkWatcher = new RemarkWatcher(viewHolder);
                viewHolder.editText_remark.addTextChangedListener(remarkWatcher);


                // 空调
                viewHolder.layout_air_condition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu menuDialog = new MMenu();
                        MenuDelegate data = new MenuDelegate(InspectionAddActivity.this, viewHolder.textView_air_condition, mListAirCondition, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int pic) {
                                // The position is read from the tag when the pick happens, not
                                // captured at bind time.
                                int position = (int) viewHolder.layout_air_condition.getTag();
                                Option airConditionInfo = mListAirCondition.get(pic);
                                hogHouseList.get(position).setAircondition(airConditionInfo.getId());
                                mMapAirCondition.remove(String.valueOf(position));
                                mMapAirCondition.put(String.valueOf(position), airConditionInfo.getId());
                                viewHolder.textView_air_condition.setText(airConditionInfo.getName());
                            }
                        });
                        menuDialog.setData(data);
                        menuDialog.showMenu();
                    }
                });

                // The grid shows a copy of the house's pictures plus one empty PictureInfo as the
                // add cell, so two photos give three cells. The placeholder never enters the
                // house's own list.
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                if (hogHouseList.get(position).getPictureInfoList() != null)
                    list.addAll(hogHouseList.get(position).getPictureInfoList());
                list.add(pictureInfo);
                hogHouseList.get(position).getAdapter4PhotoAdd().setData(list);
                viewHolder.gridView_photo.setAdapter(hogHouseList.get(position).getAdapter4PhotoAdd());
                // The listener keeps this row's index so a photo tap knows which house it belongs
                // to.
                viewHolder.gridView_photo.setOnItemClickListener(new OnItemClickListener4Photo(position));
            } catch (Exception ex) {
                ex.printStackTrace();
                view = null;
            }
            return view;
        }

        /**
         * Holds the views of one row; built fresh for every bind.
         */
        class ViewHolder {
            public TextLatout layout_houseNo = null;
            public ImageView imageView_delete = null;
            public ImageView imageView_add = null;
            public EditText editText_ill_number = null;
            public EditText editText_temperature = null;
            public EditText editText_humidity = null;
            public RelativeLayout layout_air_condition = null;
            public TextView textView_air_condition = null;
            public TextView editText_remark = null;
            public NoScrollGridview gridView_photo = null;
            public MConfigText mConfigText = null;
        }
    }

    /**
     * 初始化
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // The back button is wired again; the waiting dialog opened in finally is closed in
            // onPostExecute.
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
            } finally {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean flag = true;
            try {
                // 合同
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                // 合同状态
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // 所有空调
                mListAirCondition = mBusiness.Y_GetAirConditionList();
                // Both maps are created here, before any row is built; getview and the add button
                // depend on them.
                mMapAirCondition = new HashMap<>();
                // 空调
                mMapAirConditionAll = new HashMap<>();
                if (mListAirCondition != null && mListAirCondition.isEmpty() == false) {
                    for (Option airConditionInfo : mListAirCondition) {
                        mMapAirConditionAll.put(airConditionInfo.getId(), airConditionInfo.getName());
                    }
                }
                final Date date=new Date();
                // The same lookup as TaskInitAge, but for the current time, so the age fields have
                // values before the user picks a date.
                httpResultAge=mBusiness.getInspectionsInit(String.valueOf(20),mContractIDInput,sdf.format(date));

            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (mContractInfo == null) {
                    Toast.makeText(InspectionAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // The date field starts at the current time and is editable; its runnable runs
                // after the user picks a date.
                mConfig_picking_date.setView(MTimeManager.getCurrentTime(InspectionAddActivity.this));
                mConfig_picking_date.setFocus(true);
                mConfig_picking_date.setEnable(true);
                mConfig_picking_date.setImageID(1);
                mConfig_picking_date.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The date field stores the picked time in its tag as a Long in
                        // milliseconds; a new lookup is started for it.
                        selectedTime=(long) layout_picking_date.getTag();
                        TaskInitAge age=new TaskInitAge();
                        age.execute();
                    }
                });
                layout_picking_date.setConfig(mConfig_picking_date);
                mConfig_contract.setView(mContractInfo.getBatchCode());
                layout_contract.setConfig(mConfig_contract);
                //添加数据
                hogHouseList = new ArrayList<>();
                HogHouse2 houseInfo = new HogHouse2();
                houseInfo.setAircondition(mListAirCondition.get(0).getId());
                mMapAirCondition.put("0", mListAirCondition.get(0).getId());
                houseInfo.setPictureInfoList(new ArrayList<PictureInfo>());
                houseInfo.setAdapter4PhotoAdd(new Adapter4PhotoAdd(InspectionAddActivity.this));
                hogHouseList.add(houseInfo);

                adapter = new Adapter(InspectionAddActivity.this);
                adapter.setData(hogHouseList);
                listView.setAdapter(adapter);

                // Only the first record is used. An empty age gives 0 and a blank field; a
                // non-numeric age makes parseInt throw, and the rest of this block is skipped.
                if(httpResultAge.isResult()){
                    if(httpResultAge.getData()!=null&&!httpResultAge.getData().isEmpty()){
                        //设置日龄
                        String s=httpResultAge.getData().get(0).getAge();
                        if(TextUtils.isEmpty(s)){
                            feedAge=0;
                            mConfig_feed_age.setView("");
                            layout_feed_age.setConfig(mConfig_feed_age);
                        }else {
                            feedAge=Integer.parseInt(s);
                            mConfig_feed_age.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfig_feed_age);
                        }
                        seedingamount=httpResultAge.getData().get(0).getCunlanamount();
                    }else{
                        Toast.makeText(InspectionAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // The stock field is set even when the lookup failed, showing whatever
                // seedingamount held before, which starts as null.
                mConfig_seedingamount.setView(seedingamount);
                layout_seedingamount.setConfig(mConfig_seedingamount);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Checks input on the main thread, then builds one Inspection with a HogHouse item per row,
     * uploads it, and on success stores and queues the photos.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Picked date in milliseconds, taken from the date field's tag.
         */
        private Long mLDate;
        /**
         * Server error description, shown when the upload fails.
         */
        private String error = null;

        @Override
        protected void onPreExecute() {
            try {
                Object object;
                // A null tag means no date has been set.
                object = layout_picking_date.getTag();
                if (object == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    // Throwing sends control to the catch, where cancel(true) runs before the
                    // background work starts, so nothing is uploaded and onPostExecute does not
                    // run.
                    throw new Exception("");
                }
                mLDate = (Long) object;
                // Every house needs temperature and humidity text, a sick count of at least zero
                // and a humidity from 0 to 100 inclusive: "100" passes, "100.5" fails. Temperature
                // gets no range check.
                for (HogHouse2 houseInfo : hogHouseList) {
                    if (TextUtils.isEmpty(houseInfo.getTemperature())) {
                        Toast.makeText(mBaseContext, "请输入温度", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    if (TextUtils.isEmpty(houseInfo.getHumidity())) {
                        Toast.makeText(mBaseContext, "请输入湿度", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    Double dSickPignum = Arith.parseD(houseInfo.getSickpignum());
                    Double dTemperature = Arith.parseD(houseInfo.getTemperature());
                    Double dHumidity = Arith.parseD(houseInfo.getHumidity());

                    if (dSickPignum < 0) {
                        Toast.makeText(mBaseContext, "请输入正确的病弱猪头数", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    if (dHumidity < 0 || dHumidity > 100) {
                        Toast.makeText(mBaseContext, "湿度请输入0~100内的数值", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                // The waiting dialog appears only after every check passes; onPostExecute hides
                // it.
                showWaitingDialog(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean flag = true;
            try {
                Inspection inspection=new Inspection();
                List<HogHouse> hogHousesList=new ArrayList<>();
                // 用户
                UserInfo userInfo = mBusiness.GetUserInfo();
                // 查看时间配置是否超过极值
                String strKey = String.format("%s-D-C", "YY");
                String strYWorkInty = mBusiness.GetConfigFromServer(strKey);
                if (strYWorkInty != null && strYWorkInty.isEmpty() == false) {

                }
                mBusiness.BuildVisitFeedRecordID4Web();
                // Header fields come from the contract loaded in TaskInit and the current user.
                inspection.setBatchcode(mContractInfo.getBatchCode());
                inspection.setUserid(userInfo.getUserID());
                inspection.setUsername(userInfo.getUserName());
                inspection.setDailydate(mLDate);
                inspection.setFarmerid(mContractInfo.getFarmerid());
                inspection.setDelFlag("0");
                inspection.setContractid(mContractInfo.getId());
                inspection.setUsername(userInfo.getUserName());

                // Collects the pictures of all houses so they can be saved together after a
                // successful upload.
                List<PictureInfo> pictureInfoList = new ArrayList<>();//整个页面多有照片集合
                for (int i = 0; i < hogHouseList.size(); i++) {
                    HogHouse hogHouse =new HogHouse();
                    // The building number is taken again from the list index, independent of what
                    // getview set.
                    int virtualNum=i+1;
                    hogHouse.setBuildingnum(virtualNum);
                    String strSickPigNum = hogHouseList.get(i).getSickpignum();
                    // An empty sick count is sent as "0".
                    if (TextUtils.isEmpty(strSickPigNum)) {
                        strSickPigNum = "0";
                    }
                    hogHouse.setSickpignum(strSickPigNum);
                    hogHouse.setTemperature(hogHouseList.get(i).getTemperature());
                    hogHouse.setHumidity(hogHouseList.get(i).getHumidity());
                    hogHouse.setAircondition(hogHouseList.get(i).getAircondition());
                    hogHouse.setRemark(hogHouseList.get(i).getRemark());
                    List<PictureInfo> pictureInfoArrayList = hogHouseList.get(i).getPictureInfoList();
                    // Photo names are joined with a leading ";" that is then removed: names a.jpg
                    // and b.jpg give ";a.jpg;b.jpg", then "a.jpg;b.jpg". A house with no photos
                    // gets no photo value.
                    String photoUrl="";
                    for(PictureInfo pictureInfo:pictureInfoArrayList){
                        pictureInfoList.add(pictureInfo);
                        photoUrl+=";"+pictureInfo.getName();
                    }
                    if (photoUrl.length()>1)
                    hogHouse.setPhoto(photoUrl.substring(1));
                    hogHousesList.add(hogHouse);
                }
                inspection.setItemsList(hogHousesList);

                inspection.setAge(feedAge);
                inspection.setPitem005(seedingamount);
                HttpResultBase httpResultBase = mBusiness.uploadInspections(String.valueOf(20),inspection);
                // Pictures are saved and their upload queued only after the inspection itself is
                // accepted; if the service is not connected, no upload is queued here.
                if (httpResultBase.isResult()) {
                    // 保存图片
                    mBusiness.savePictures(pictureInfoList);
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }
                // The result and error are copied for onPostExecute to report.
                error = httpResultBase.getErrorDesc();
                flag = httpResultBase.isResult();
            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // On success the caller gets RESULT_OK and the screen closes; on failure the
                // server's message, or a default text, is shown and the form stays open.
                if (aBoolean) {
                    Toast.makeText(InspectionAddActivity.this, "新增日常巡检成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (TextUtils.isEmpty(error)) error = "新增日常巡检失败";
                    Toast.makeText(InspectionAddActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 根据所选日期从服务器获取日龄
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean>{

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        /**
         * selectedTime was set by the date field's runnable before this task was started.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean flag = true;
            try{
                final Date date=new Date(selectedTime);
                httpResultAge=mBusiness.getInspectionsInit(String.valueOf(20),mContractIDInput,sdf.format(date));
            }catch (Exception e){
                e.printStackTrace();
                flag = false;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // A failed request skips straight to finally, so the fields keep their earlier
                // values.
                if(!aBoolean) throw new Exception("");
                // Unlike TaskInit, the stock field is updated only when the lookup reports
                // success.
                if (httpResultAge.isResult()) {
                    if(httpResultAge.getData()!=null&&!httpResultAge.getData().isEmpty()){
                        //设置日龄
                        String s=httpResultAge.getData().get(0).getAge();
                        if(TextUtils.isEmpty(s)){
                            feedAge=0;
                            mConfig_feed_age.setView("");
                            layout_feed_age.setConfig(mConfig_feed_age);
                        }else {
                            feedAge=Integer.parseInt(s);
                            mConfig_feed_age.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfig_feed_age);
                        }
                        seedingamount=httpResultAge.getData().get(0).getCunlanamount();
                    }else{
                        Toast.makeText(InspectionAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                    mConfig_seedingamount.setView(seedingamount);
                    layout_seedingamount.setConfig(mConfig_seedingamount);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Handles taps in one house's photo grid: the trailing cell adds a photo, and any other cell
     * offers preview or delete.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        private int housePosition = 0;

        public OnItemClickListener4Photo(int i) {
            this.housePosition = i;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Stores the house so TaskDealPhoto, which runs after the camera or album returns,
            // adds the photo to the right house.
            clickPhotoPosition = housePosition;
            // The last cell is the empty add placeholder appended in getview.
            boolean isLast = hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd().isLast(position);
            if (isLast == true) {
                // The add cell's index equals the photo count, so with N photos it sits at index
                // N; once N reaches C_MAX_PICTURE_NUMBER no more can be added.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(InspectionAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                // First runnable uses the camera, second the album; each makes a new target file
                // named from elapsedRealtime and launches with request code 6655.
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        getPhotoFromAlbum(6655);
                    }
                });
            } else {
                new AlertDialog.Builder(InspectionAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 弹出预览，置入图片路径，请求码20
                                PictureInfo pictureInfo = hogHouseList.get(clickPhotoPosition).getPictureInfoList().get(position);
                                Intent intent = new Intent(InspectionAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the photo at the tapped index, which matches the house's
                                // list because the placeholder is always last, then rebuilds the
                                // grid with the placeholder.
                                hogHouseList.get(clickPhotoPosition).getPictureInfoList().remove(position);

                                List<PictureInfo> list = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (hogHouseList.get(clickPhotoPosition).getPictureInfoList() != null)
                                    list.addAll(hogHouseList.get(clickPhotoPosition).getPictureInfoList());
                                list.add(pictureInfo);
                                hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd().setData(list);
                            }
                        }).show();
            }
        }
    }

    /**
     * Turns the picked image file into a named photo and adds it to the house in
     * clickPhotoPosition.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * 6655 means append; any other value is used as the index of the photo to replace.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File fileNew = null;
            File fileOld = null;

            try {
                // Parameters arrive in the order request code, then source file, as passed by
                // onActivityResult.
                mRequestCode = (int) params[0];
                fileOld = (File) params[1];
                // 生成名称
                strPictureName = mBusiness.BuildPhotoName("feeding");
                fileNew = mBusiness.BuildPhoto(strPictureName, fileOld);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The source file is deleted whether or not the build succeeded.
                if (fileOld != null) {
                    if (fileOld.isFile() && fileOld.exists())
                        fileOld.delete();
                }
            }
            return fileNew;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file means the build failed; the exception skips adding anything.
                if (file == null)
                    throw new Exception("param file is invalie");

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null)
                    throw new Exception("user info is invalid");

                // If the built name ends in ".123", that part becomes ".jpg" in the recorded name;
                // the path is taken from the built file as is.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePih = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strFilePih);

                if (mRequestCode == 6655)
                    hogHouseList.get(clickPhotoPosition).getPictureInfoList().add(pictureInfo);
                else
                    hogHouseList.get(clickPhotoPosition).getPictureInfoList().set(mRequestCode, pictureInfo);

                // Rebuilds the grid from the house's pictures plus a new add placeholder, as
                // getview does.
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (hogHouseList.get(clickPhotoPosition).getPictureInfoList() != null)
                    list.addAll(hogHouseList.get(clickPhotoPosition).getPictureInfoList());
                list.add(pictureInfo2);
                hogHouseList.get(clickPhotoPosition).getAdapter4PhotoAdd().setData(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
