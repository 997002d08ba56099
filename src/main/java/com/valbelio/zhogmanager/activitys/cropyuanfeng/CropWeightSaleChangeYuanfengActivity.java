/*
 * Edits an existing sale record for one contract batch. The record arrives in the intent, and
 * TaskInit loads the contract, grade levels, acquirer list and lock date in the background. It
 * then rebuilds one SaleResult whose item rows, one per grade, are shown by AdapterCropEdit.
 * Typing in a row goes through ViewHolder.updateUI, which recomputes that row and the form totals;
 * choosing a buyer reprices the rows and reloads the vehicle list through TaskCarsList. Per-row
 * photos live in the record's photo map under the stage id plus a type suffix, and
 * sale-confirmation photos live in a separate list. Submitting runs checkJudgeParams, then
 * TaskSaleJudge, then checkParams and TaskSubmit, and every step reads mSaleResult.get(0), so
 * TaskInit must have finished first.
 */
package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultItem;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.HttpResultAcquirerBean;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**改变称重销售的页面
 */
public class CropWeightSaleChangeYuanfengActivity extends BaseActivity {

    /**
     * 各种类型的照片显示中的最大照片数量
     */
    public final static int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;

    /**
     * 传入的合同编号
     */
    public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    /**
     * 传入的饲养者编号
     */
    public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

    /**
     * 传入出栏的编号
     */
    public static final String C_PARAM_CROP_ID_4_WEB = "id";
    /**
     * 添加照片的请求码
     */
    public static final int C_REQUEST_CODE_ADD_PHOTO = 0x7F00;

    /**
     * 查看照片
     */
    public static final int C_REQUEST_CODE_VIEW_PHOTO = 0x7F01;

    /**
     * Shared business facade from MBusinessManager; AdapterCropEdit's constructor assigns this
     * same field again from the same getInstance call.
     */
    private IBusiness mBusiness;

    /**
     * Row index of the item whose photo is being captured. Listener4Photo writes it on every grid
     * tap and TaskDealPhoto reads it when the processed file comes back, so it must not change
     * between those two points.
     */
    private int mPictureItemPosition;

    private boolean isUpdateCar = false ;//判断是否要重新选车
    /**
     * 传入的合同编号
     */
    private String mContractID4WebInput = null;

    /**
     * 传入的饲养者编号
     */

    private String mFeederID4WebInput = null;

    /**
     * 是否拍照的标识
     */
    private boolean mTakePicture = true;

    /**
     * 传入数据的出栏编号
     */

    private String mCropID4WebInput = null;


    /**
     * Last choice made in an AdapterSearch list; both the radio button and the whole row write it.
     */
    private int mPosition = 0;


    /**
     * Holds a single SaleResult once TaskInit has finished. All validation, total and upload code
     * reads entry 0, and AdapterCropEdit keeps its own reference to this list through setData.
     */
    private List<SaleResult> mSaleResult = new ArrayList<SaleResult>();

    /**
     * Flat list of every per-row tare, gross and deduction photo. Both check methods rebuild it
     * from the photo map, and TaskSubmit hands it to savePictures after a successful upload.
     */
    private List<PictureInfo> mListPhoto4List = new ArrayList<PictureInfo>();

    /**
     * Lock time in milliseconds, read from the system setting map during init; checkJudgeParams
     * refuses sale dates before it. It stays 0 until TaskInit has loaded it.
     */
    private long lLockDate = 0L;

    ImageButton imageButtonLeft;
    TextView textViewCaption;


    //控件
    EditText tvRemark;
    Button buttonSubmit;
    LinearLayout layoutSubmit;
    EditText editTextManualNumber;
    EditText editTextMoney;
    EditText editTextMoneyReal;
    TextView edittextCustomerBeianpizhong;
    TextView textViewCustomerBeianpizhong;
    TextView textViewMoney;
    TextView textViewMoneyReal;
    TextView textViewPhoto;
    TextView feederPhotoStar;
    TextView textViewSumNumber;
    TextView textViewSumWeight;
    TextView textViewSumMoney;
    TextView textViewSumAvWeight;
    NoScrollListview listView_weight;



    TextLatout layoutShougoufang;//收购方
    TextLatout layoutContract;//合同批次
    TextLatout layoutDate;//销售日期
    /**饲养者拍照列表*/
    NoScrollGridview gridViewPhoto;
    TextLatout layoutHuishouleixing;
    TextLatout layoutCarnum;
    EditLatout layoutCustomerBeianpizhong;
    EditLatout layoutMoney;
    EditLatout layoutMoneyReal;
    EditLatout layoutManualNumber;

    //界面
    private ArrayList<SaleResultItem> mSaleResultItems = new ArrayList<SaleResultItem>();
    /**
     * Copy of the item rows that checkParams takes before it removes rows with no head count, so
     * TaskSubmit can put them back if the upload fails.
     */
    private ArrayList<SaleResultItem> mSaleResultItemsAll = new ArrayList<SaleResultItem>();
    /**
     * Row adapter created in TaskInit.onPostExecute. It is null until then, so afreshCalculate and
     * checkParams depend on init having completed.
     */
    private AdapterCropEdit adapter4Weight;
    private AdapterCropEdit.ViewHolder mViewHolder = null;
    //备案皮重、浮动重量
    private String strBeianpizhong = "" ;
    /**
     * Floating weight of the selected vehicle, filled from the incoming record or from the vehicle
     * picker. Together with strBeianpizhong it sets the ceiling for the smallest row tare in
     * weighing mode.
     */
    private String strFudongzhongliang = "" ;
    //收购方
    private Option mCustomerOption = new Option();
    /**
     * Picker options built from the acquirer response, one Option per customer entry, with the
     * customer name and id.
     */
    private List<Option> mListCustomer = new ArrayList<>() ;
    /**
     * Raw acquirer entries. Besides name and id, each carries three grade prices and an order id,
     * which the buyer callback copies when that customer is chosen.
     */
    private List<HttpResultAcquirerBean.DataBean> mShougoufangList = new ArrayList<>();
    private MConfigText mConfigTextCustomer;
    //车牌
    private String strCarNum = "" ;
    /**
     * Vehicle options, cleared and refilled by TaskCarsList from each successful response.
     */
    private List<Option> mListCarnum = new ArrayList<>() ;
    private MConfigText mConfigCarnum;
    /**
     * Selected vehicle. It stays null until a car list with data arrives, which is why
     * checkJudgeParams can fall back to oldDecid.
     */
    private Option mCarnumOption;

    //合同信息
    private MConfigText mConfigTextDate;
    private ContractState mContractState;
    private ContractTotal mContractTotal;

    /**回收类型*/
    private List<Option> mListHuishouleixing = new ArrayList<>();
    private MConfigText mConfigHuishouleixing;
    private Option mHuishouleixingOption = new Option();
    /**
     * Order id of the chosen acquirer, sent with every car-list request. It stays empty until a
     * buyer is picked in the picker, because the init loop copies only the prices.
     */
    private String ordersid = "";
    /**
     * Prices for the first, second and third grade, copied from the matching acquirer entry.
     * During init, rows with a zero head count get them by stage name; a buyer change applies them
     * to rows 0, 1 and 2 by position.
     */
    private String price1;
    private String price2;
    private String price3;

    /**
     * Vehicle record id (decid) from the incoming sale. It is sent to getCarsDatas and becomes the
     * submitted decid when no car list has loaded.
     */
    private String oldDecid;
    /**
     * Sale record passed in the intent under "data". onCreate dereferences it at once, so callers
     * must supply it.
     */
    private SaleResult  intentSaleResult;
    private PopupWindow infopopupWindow;
    //销售确认单照片是否可以修改标志

    private String whtherPhoto = "";

    /**
     * Grade levels from GetLevelInfoList; TaskInit builds one item row per entry, in this order.
     */
    private List<LevelInfo> mListLevelInfo;
    /**
     * Photo grid adapter of the row that last started a camera or album capture. Listener4Photo
     * sets it just before launching, and TaskDealPhoto refreshes it with the new picture.
     */
    private Adapter4Photo mAdapter4Photo;
    private Adapter4PhotoAdd mAdapter4Photoadd;
    /**
     * Temporary file for a per-row photo, named from elapsedRealtime with the 123 extension in the
     * image folder. onActivityResult copies album images into it, and TaskDealPhoto deletes it
     * once it has built the stored photo.
     */
    private File mFilePhoto;
    /**
     * Temporary file created for the sale-confirmation photo flow just before request 6655 is
     * launched.
     */
    private File mFilePhotoAdd;
    /**
     * Sale mode from the intent. "1" shows the tare and gross fields, makes net weight read-only
     * and enables the tare ceiling check; any other value lets net weight be typed directly.
     */
    private String type;//是否称重
    /**
     * Acquirer response loaded on the background thread; onPostExecute reads it for the buyer list
     * and grade prices.
     */
    private HttpResultAcquirerBean httpResultAcquirerBean;
    /**
     * Whether the manual number field is shown, set from the function switch checked during init.
     */
    private boolean isManualNumber;
    private MConfigText mConfigShougoufang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_weight_sale_change_yuanfeng);

        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        // The intent must carry "data" with a SaleResult. "type" is read without a default, and
        // AdapterCropEdit calls type.equals when binding rows, so rows can only be bound when it
        // is present.
        type = intent.getStringExtra("type");
        intentSaleResult = (SaleResult) intent.getSerializableExtra("data");
        whtherPhoto = intentSaleResult.getWhtherPhoto(); //设置销售确认单照片-可否修改

        // A photo flag of "3" marks the sale-confirmation photos as confirmed. The same value
        // blocks adding and deleting them in OnItemClickListener4Photo.
        if ("3".equals(whtherPhoto)){
            textViewPhoto.setText("销售确认单照片(已确认，不可修改)");
        }

        Log.i("intentSaleResult", "onCreate: " + new Gson().toJson(intentSaleResult));
        // Only the contract id is taken here. TaskInit loads the contract with it, so the task
        // must start after this assignment.
        mContractID4WebInput = intentSaleResult.getContractid();

        new TaskInit().execute();
    }


    /**
     * 改变价格时，重新计算金额，尾数。
     */
    private void afreshCalculate(int positon,String price) {

        //设置改变后的价格
        mSaleResultItems.get(positon).setPrice(price);

        //字符串转换Decimal
        Double Amount = getEditString2Double(mSaleResultItems.get(positon).getAmount() + "");
        // The row's new money depends only on its stored net weight and deduction together with
        // the new price.
        Double tar週weight = getEditString2Double(mSaleResultItems.get(positon).getTareweight());
        Double groseWeight = getEditString2Double(mSaleResultItems.get(positon).getGrossweight());
        Double neetWeight = getEditString2Double(mSaleResultItems.get(positon).getNetweight());
        Double avgweight = getEditString2Double(mSaleResultItems.get(positon).getAvgweight());
        Double oldPrice = getEditString2Double(mSaleResultItems.get(positon).getPrice());
        Double Submoney = getEditString2Double(mSaleResultItems.get(positon).getSubmoney());
        Double Money = getEditString2Double(mSaleResultItems.get(positon).getMoney());
        Double newPrice = getEditString2Double(price);

        //设置金额
        mSaleResultItems.get(positon).setPrice(ConvertUtil.doubleToStr(newPrice));
        // Money is net weight times price minus deduction, computed with Arith: net 480, price 16
        // and deduction 100 give 7680 - 100 = 7580.
        Double newMoney = Arith.sub(Arith.mul(neetWeight, newPrice), Submoney);
        mSaleResultItems.get(positon).setMoney(ConvertUtil.doubleToStr(newMoney));

        //计算实际金额
        Double sumAmount = 0.00;
        // Totals are rebuilt over every row rather than adjusted, so repricing one row still gives
        // sums that agree with all the others.
        Double sumWeight = 0.00;
        Double sumAveWeight = 0.00;
        Double sumMoney = 0.00;
        for (int i = 0; i < mSaleResultItems.size(); i++) {
            Amount = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getAmount() + "") : 0.00;
            sumAmount = Arith.add(sumAmount, Amount);
            // A row's net weight joins the total only when its head count is non-null, the same
            // test used for the count itself.
            neetWeight = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getNetweight()) : 0.00;
            sumWeight = Arith.add(sumWeight, neetWeight);
            newMoney = NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()) ? getEditString2Double(mSaleResultItems.get(i).getMoney()) : 0.00;
            sumMoney = Arith.add(sumMoney, newMoney);
        }

        // Average weight is total net weight over total head count, or 0 when no heads are
        // entered: 960 over 8 heads gives 120.
        sumAveWeight = sumAmount == 0 ? 0.00 : Arith.div(sumWeight, sumAmount);
        // Totals go into record entry 0, and should-money is set to the same sum as the selling
        // money.
        mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(sumAmount));
        mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(sumWeight));
        mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(sumMoney));
        mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(sumAveWeight));
        mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(sumMoney));


        // The buyer callback calls this for rows 0, 1 and 2 in turn. Refreshing the summary views,
        // money fields and list only on the third call updates the screen once, after all three
        // rows have been repriced.
        if (positon == 2){
            //改变总计显示和实收金额，并更新布局
            textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(sumAmount));
            textViewSumWeight.setText(ConvertUtil.doubleToStr(sumWeight));
            textViewSumMoney.setText(ConvertUtil.doubleToStr(sumMoney));
            textViewSumAvWeight.setText(ConvertUtil.doubleToStr(sumAveWeight));
            // Both the receivable and the received money fields are overwritten with the new sum,
            // so a received amount typed earlier is replaced.
            editTextMoney.setText(ConvertUtil.doubleToStr(sumMoney));
            editTextMoneyReal.setText(ConvertUtil.doubleToStr(sumMoney));

            //适配器更新
            adapter4Weight.setData(mSaleResult);
        }
    }


    /**
     * StringbuilderParse to Double
     *
     * @param stringBuilder
     * @return
     */
    private Double getEditString2Double(String stringBuilder) {
        // Input rejected by NullUtil.isNotNull and a lone "." both give 0.0, which covers a field
        // part-way through typing a decimal. Any other text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        Double input = 0.00;
        //判断是否为空
        if (NullUtil.isNotNull(stringBuilder) && !".".equals(stringBuilder)) {
            input = Double.valueOf(stringBuilder);
        }
        return input;
    }

    @Override
    public void onBackPressed() {
        // The system back key reports RESULT_OK to the caller even when nothing was submitted. The
        // title-bar back button calls finish without setting a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick({R.id.imageButton_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.imageButton_left:
                finish();
                break;
            case R.id.button_submit:
                // Submission starts with the local checks. Only when they pass does the server
                // check in TaskSaleJudge run, and its result decides whether TaskSubmit follows.
                if (checkJudgeParams()) {
                    new TaskSaleJudge().execute();
                }
                break;
        }
    }

    //判断栏位信息是否正确
    private boolean checkParams() {

        // Runs after the server check has passed, just before the upload. It drops rows with no
        // head count, repeats the plate, received-money and photo checks, and writes the final
        // values into record entry 0. It returns true only when all three checks pass; each
        // failure shows one toast.
        boolean result = false;
        SaleResult saleResult = mSaleResult.get(0);
        //如果头数为空，则删除这条数据
        mSaleResultItemsAll = new ArrayList<SaleResultItem>(saleResult.getItemlist());
        // The snapshot above is taken before any row is removed. Removal goes through the iterator
        // so rows can be dropped while the list is walked, and a row is kept only when its amount
        // is non-null and non-zero.
        Iterator<SaleResultItem> iterator = saleResult.getItemlist().iterator();
        while (iterator.hasNext()){
            SaleResultItem item=iterator.next();
            if (NullUtil.isNull(item.getAmount()) || item.getAmount() == 0){
                iterator.remove();
            }
        } 
        // The adapter counts mSaleResultItems, so it is notified here, before any toast or upload.
        adapter4Weight.notifyDataSetChanged();
        if (NullUtil.isNotNull(strCarNum)) {
            saleResult.setCarplate(strCarNum);
            if (NullUtil.isNotNull(strBeianpizhong)) {
                saleResult.setBatareweight(strBeianpizhong);
            }

            if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                saleResult.setRealmoney(editTextMoneyReal.getText().toString());
                saleResult.setManualNumber(editTextManualNumber.getText().toString());
                saleResult.setRemark(tvRemark.getText().toString());
                //合并饲养者采集照片
                if (NullUtil.isNotNull(mListPhoto1)){
                    saleResult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

                    //合并各等级照片至mListPhoto4List
                    Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
                    // The combined photo list is rebuilt from scratch on each call, so running
                    // both check methods in one submission does not duplicate entries.
                    mListPhoto4List.clear();
                    //各等级的采集照片
                    for (int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
                        // Photo map keys are the stage id followed by 99 for tare, 98 for gross
                        // and 97 for deduction photos; gross photos of stage id 5 are looked up
                        // under "598".
                        String id = mSaleResult.get(0).getItemlist().get(i).getStageid();
                        //皮重照片
                        List<PictureInfo> temp = mapPhoto.get(id + "99");
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            saleResult.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(temp));
                        } else {
                            // A type with no photos is written back here as an empty string, which
                            // clears any value the row carried over from the incoming record.
                            saleResult.getItemlist().get(i).setTarephoto("");
                        }

                        //毛重照片
                        temp = mapPhoto.get(id + "98");
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            saleResult.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(temp));
                        } else {
                            saleResult.getItemlist().get(i).setGrossphoto("");
                        }

                        //扣款照片
                        temp = mapPhoto.get(id + "97");
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            saleResult.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(temp));
                        } else {
                            saleResult.getItemlist().get(i).setSubphoto("");
                        }
                    }
                    // The sale mode from the intent is stored with the record before upload.
                    saleResult.setSellingtype(type );
                    result = true;
                }else{
                    Toast.makeText(mBaseContext,"请上传销售确认单照片",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(mBaseContext, "请选择车牌号", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * 判断栏位信息是否正确
     */
    private boolean checkJudgeParams() {
        //只允许销售到lLockDate时间点之后
        if ((Long) layoutDate.getTag() < lLockDate)
        {
            // The date layout's tag holds the chosen sale date as a Long in milliseconds. A date
            // earlier than the lock time is refused, and the message names the lock date.
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Validates the form before the server check and copies recycle type, buyer, vehicle,
        // weights, money, remark, manual number, photos and mode into record entry 0 as it goes.
        // The checks run in this order: date lock, tare ceiling, any row filled, recycle type,
        // buyer, plate, received money, confirmation photos. Any failed step shows a toast and
        // returns false.
        boolean result = false;

        SaleResult sr = mSaleResult.get(0);
        Boolean isNotInput = true;
        // 0 stands for "no row seen yet", so a filled row whose tare parses to 0 is replaced by
        // the next filled row; whiteSugar keeps the chosen row's description for the message.
        double max_comparison_weight = 0 ;
        String whiteSugar = "";
        //取已填写数量的各等级中最小的皮重及其名称
        for (int i = 0; i < sr.getItemlist().size(); i++) {
            if (NullUtil.isNotNull(sr.getItemlist().get(i).getAmount()) && sr.getItemlist().get(i).getAmount() != (0)) {
                if (max_comparison_weight != 0){
                    if (max_comparison_weight > ConvertUtil.strToDouble(sr.getItemlist().get(i).getTareweight())){
                        max_comparison_weight = ConvertUtil.strToDouble(sr.getItemlist().get(i).getTareweight());
                        whiteSugar = sr.getItemlist().get(i).getDescription();
                    }
                }else {
                    max_comparison_weight = ConvertUtil.strToDouble(sr.getItemlist().get(i).getTareweight());
                    whiteSugar = sr.getItemlist().get(i).getDescription();
                }

                isNotInput = false;
            }
        }
        // In weighing mode the smallest tare may not exceed the vehicle's registered tare plus
        // floating weight. Tares 30 and 25 give 25, and registered 20 plus floating 3 gives 23, so
        // the form is rejected naming the row with 25.
        if ("1".equals(type)){  //若为过秤方式
            if (max_comparison_weight > ConvertUtil.strToDouble(strBeianpizhong) + ConvertUtil.strToDouble(strFudongzhongliang)){
                Toast.makeText(mBaseContext, whiteSugar + "猪皮重不允许大于备案皮重加浮动重量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // isNotInput turns false as soon as any row has a non-null, non-zero head count.
        if (isNotInput) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }

        // mHuishouleixingOption starts from the incoming recycle type and is replaced by the
        // picker callback.
        if (!(NullUtil.isNotNull(mHuishouleixingOption.getId()))){
            Toast.makeText(mBaseContext, "请选择回收类型", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            sr.setRecycleType(mHuishouleixingOption.getId());
        }

        // mCustomerOption starts from the incoming buyer and is replaced by the buyer picker
        // callback.
        if (NullUtil.isNotNull(mCustomerOption.getId())) {
            sr.setCustomerid(mCustomerOption.getId());
            sr.setCustomername(mCustomerOption.getName());
        } else {
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (NullUtil.isNotNull(strCarNum)) {
            sr.setCarplate(strCarNum);
            // mCarnumOption is filled when the car list loads, so the record id is taken from it
            // together with the plate, or from the incoming record if no car list was loaded.
            sr.setDecid(mCarnumOption != null ? mCarnumOption.getId() : oldDecid);
            if (NullUtil.isNotNull(strBeianpizhong)) {
                sr.setBatareweight(strBeianpizhong);
            }
            if (NullUtil.isNotNull(strFudongzhongliang)) {
                sr.setFloatingweight(strFudongzhongliang);
            }

            // This page writes "2" into the manual-or-order field of every record it passes on.
            sr.setManualororder("2");
            if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                sr.setRealmoney(editTextMoneyReal.getText().toString());
                sr.setRemark(tvRemark.getText().toString());
                sr.setManualNumber(editTextManualNumber.getText().toString());
                //合并饲养者采集照片
                if (NullUtil.isNotNull(mListPhoto1)){
                    sr.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                    //合并各等级照片至mListPhoto4List
                    Map<String, List<PictureInfo>> mapPhoto = sr.getMapPhoto();
                    mListPhoto4List.clear();
                    //各等级的采集照片
                    for (int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
                        String id = mSaleResult.get(0).getItemlist().get(i).getStageid();
                        //皮重照片
                        List<PictureInfo> temp = mapPhoto.get(id + "99");
                        // Here a type without photos leaves the row's existing photo string
                        // untouched; checkParams blanks it later instead.
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            sr.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(temp));
                        }
                        //毛重照片
                        temp = mapPhoto.get(id + "98");
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            sr.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(temp));
                        }
                        //扣款照片
                        temp = mapPhoto.get(id + "97");
                        if (NullUtil.isNotNull(temp)) {
                            mListPhoto4List.addAll(temp);
                            sr.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(temp));
                        }
                    }
                    sr.setSellingtype(type );
                    result = true;
                }else{
                    Toast.makeText(mBaseContext,"请上传销售确认单照片",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mBaseContext, "请选择车牌号", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     *  照片处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles two kinds of result. Request codes 97 to 99 come from the per-row photo grids,
        // where the code is the photo type; 6655 comes from the sale-confirmation photo picker.
        // Any exception is printed and that result is dropped.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The per-row path relies on mFilePhoto and mTakePicture, which Listener4Photo sets
            // just before launching the camera or album.
            if (97 <= requestCode && requestCode < 100) {
                if (mTakePicture) {
                    // On Android 10 the camera output is read back through mCameraUri's DATA
                    // column and copied into mFilePhoto, so TaskDealPhoto works from a plain file
                    // path.
                    if (isAndroidQ) {
                        // Android 10 使用图片uri加载
                        Cursor cursor = managedQuery(mCameraUri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                            cursor.moveToFirst();
                            MTool.copyFile(cursor.getString(column_index), mFilePhoto.getAbsolutePath());
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                cursor.close();
                            }
                        }
                    } else {
                        // On older versions the camera wrote directly into mFilePhoto. A missing
                        // or non-file target means no photo was taken, so nothing is processed.
                        if (mFilePhoto == null) {
                            return;
                        }
                        if (!mFilePhoto.exists()) {
                            return;
                        }
                        if (!mFilePhoto.isFile()) {
                            return;
                        }
                    }
                } else {

                    // Album picks resolve the returned uri to a file path through the DATA column
                    // and copy it into mFilePhoto. The picked image stays where it is, and only
                    // the copy is later deleted by TaskDealPhoto.
                    Uri uri = ImageUtils.getUri(this, data);
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        //如果是直接从相册获取
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        cursor.moveToFirst();
                        MTool.copyFile(cursor.getString(column_index), mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }
                }
                Log.d("-----onActivityResult", "run: " + requestCode);
                // The request code travels with the file so TaskDealPhoto can file the picture
                // under the matching photo type.
                new TaskDealPhoto().execute(requestCode, mFilePhoto);
            }
            //添加照片列表
            if (requestCode == 6655 && data != null) {
                // A confirmation photo selection replaces fileList1 with the paths returned by
                // PictureSelector, and those files go with mAdapter4Photoadd to
                // BaseActivity.TaskPhoto.
                fileList1.clear();
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : list) {
                    String path;
                    path = media.getPath();
                    fileList1.add(new File(path));
                }
                new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photoadd, "drug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 修改提交
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Server message captured on the background thread for use in onPostExecute.
         */
        private String errorDesc;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The sale date is copied from the date layout's tag on the UI thread, before the
            // upload runs in the background.
            mSaleResult.get(0).setSellingdate((Long) layoutDate.getTag());
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            Boolean result = false;
            HttpResultBase model;

            model = mBusiness.uploadSaleResult(mSaleResult);


            // Photos are saved, and UploadPicture is called, only after the record itself was
            // accepted. The confirmation photos and the per-row list built by the checks are saved
            // by separate calls.
            if (model.isResult()) {
                mBusiness.savePictures(mListPhoto1);
                mBusiness.savePictures(mListPhoto4List);
                mBusiness.UploadPicture();
            }
            errorDesc = model.getErrorDesc();
            result = model.isResult();
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            // On failure the page stays open and the server text is shown. On success any server
            // text replaces the default toast.
            if (aBoolean) {
                if (NullUtil.isNull(errorDesc)) {
                    Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                // The rows that checkParams removed are restored from its snapshot, so the user
                // can correct the form and submit again.
                mSaleResultItems.clear();
                mSaleResultItems.addAll(mSaleResultItemsAll);
                adapter4Weight.notifyDataSetChanged();
                Toast.makeText(mBaseContext, NullUtil.isNotNull(errorDesc) ? errorDesc : "修改失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 提交校验
     */
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Server check run before the upload. It sends the record with "2" to setSaleJudge and
         * branches on the returned error code; a false isResult means the check itself failed.
         */
        private int errorCode;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean result = false;
            HttpResultBase model;
            model = mBusiness.setSaleJudge("2",mSaleResult);
            errorCode = model.getErrorCode();
            result = model.isResult();
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            hideWaitingDialog();
            if (result) {
                // 200 goes straight to the final checks and upload; 500 asks for confirmation
                // because the customer balance is short; 400 means the head count exceeds the
                // stock; any other code shows a generic error.
                switch (errorCode) {
                    case 200:
                        if (checkParams()) {
                            new CropWeightSaleChangeYuanfengActivity.TaskSubmit().execute();
                        }
                        break;
                    case 500:
                        showDialog(mContext);
                        break;
                    case 400:
                        Toast.makeText(mBaseContext, "出栏数量不能超出存栏数量", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(mBaseContext, "数据校验出错", Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                Toast.makeText(mBaseContext, "存栏数和客户资金校验出错", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Full-screen popup asking whether to submit although the customer balance is short. Its
     * confirm text runs the same checkParams-then-TaskSubmit path as code 200, and both texts
     * dismiss it.
     */
    private void showDialog(Context context){
        LayoutInflater la = LayoutInflater.from(context);
        View view = la.inflate(R.layout.pop_dialog,null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        TextView tvP = (TextView)view.findViewById(R.id.tv_p);
        TextView tvN = (TextView) view.findViewById(R.id.tv_n);
        tvTitle.setText("温馨提示");
        tvContent.setText("客户余额不足，您确定要提交？");
        infopopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha = 0.7f;
        // The dismiss listener below sets alpha back to 1, so the window returns to full opacity
        // however the popup is closed.
        getWindow().setAttributes(params);
        //设置监听，当PopupWindow消失时，背景变透明
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        tvP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkParams()) {
                    new CropWeightSaleChangeYuanfengActivity.TaskSubmit().execute();
                }
                infopopupWindow.dismiss();
            }
        });
        tvN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化变量数据
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Contract read on the background thread from the contract total and used again on the UI
         * thread for batch code, farmer and ids.
         */
        private ContractInfo mContractInfo = null;



        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean result = false;

            try {
                //获取销售锁定时间点
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");
                //读取本地数据
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);

                // All loads share one try block. A lock-time map without key "40" (the Long cannot
                // unbox into the long field) or a null contract therefore leaves result false, and
                // onPostExecute closes the page.
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mListLevelInfo = mBusiness.GetLevelInfoList();
                //收购方
                String isCrop = "2";
                // "2" is passed as the crop flag here, and TaskCarsList passes the same value to
                // getCarsDatas.
                httpResultAcquirerBean = mBusiness.getAcquirer(mContractInfo.getId(), isCrop);
                isManualNumber = mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");

                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // On a load failure the page closes after a toast, so the form is never shown
                // half-filled.
                if (!aBoolean) {
                    Toast.makeText(mBaseContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The record is rebuilt rather than edited in place. Chosen fields are copied from
                // intentSaleResult, contract fields come from the loaded contract, and item rows
                // come from the grade list.
                mSaleResult = new ArrayList<SaleResult>();
               SaleResult saleResult = new SaleResult();

                // The incoming vehicle record id is kept separately because the car list and its
                // picker may later replace mCarnumOption.
                oldDecid = intentSaleResult.getDecid();


                //销售日期
                long sD = intentSaleResult.getSellingdate();
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(sD);
                layoutDate.setConfig(mConfigTextDate);
                //合同
                final MConfigText mConfigTextContract = new MConfigText();
                mConfigTextContract.setImageID(0);
                mConfigTextContract.setView(mContractInfo.getBatchCode());
                layoutContract.setConfig(mConfigTextContract);

                /**回收类型*/
                mConfigHuishouleixing = new MConfigText();
                // The picker's current option is seeded with the incoming recycle type id, and its
                // name is looked up in the system code list. If no code matches, the picker shows
                // the "please choose" placeholder.
                saleResult.setRecycleType(intentSaleResult.getRecycleType());
                mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");
                mHuishouleixingOption = new Option();
                mHuishouleixingOption.setId(saleResult.getRecycleType());
                for (Option item : mListHuishouleixing){
                    if (item.getId().equals(saleResult.getRecycleType())){
                        mHuishouleixingOption.setName(item.getName());
                    }
                }
                mConfigHuishouleixing.setmListData(mListHuishouleixing);
                mConfigHuishouleixing.setView(NullUtil.isNotNull(mHuishouleixingOption.getName()) ? mHuishouleixingOption.getName() : "请选择");
                mConfigHuishouleixing.setImageID(2);
                mConfigHuishouleixing.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mHuishouleixingOption = option;
                    }
                });
                layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                if (isManualNumber) {
                    layoutManualNumber.setVisibility(View.VISIBLE);
                } else {
                    layoutManualNumber.setVisibility(View.GONE);
                }

                //收购方
                saleResult.setCustomerid(intentSaleResult.getCustomerid());
                // The buyer option starts as the incoming customer, whether or not that customer
                // appears in the acquirer list.
                saleResult.setCustomername(intentSaleResult.getCustomername());
                mCustomerOption.setId(saleResult.getCustomerid());
                mCustomerOption.setName(saleResult.getCustomername());

                // The buyer picker is configured only when the acquirer call succeeded with data.
                // Otherwise setConfig is skipped, mShougoufangList stays empty and the grade
                // prices stay null.
                if (httpResultAcquirerBean.isResult() && NullUtil.isNotNull(httpResultAcquirerBean.getData())){
                    mShougoufangList = httpResultAcquirerBean.getData();
                    mListCustomer.clear();
                    for (int i = 0; i < mShougoufangList.size(); i++){
                        Option option = new Option();
                        option.setName(mShougoufangList.get(i).getCustomername());
                        option.setId(mShougoufangList.get(i).getCustomerid());
                        mListCustomer.add(option);
                    }
                    mConfigShougoufang = new MConfigText();
                    mConfigShougoufang.setmListData(mListCustomer);
                    mConfigShougoufang.setView(NullUtil.isNotNull(mCustomerOption.getName()) ? mCustomerOption.getName() : "请选择");
                    mConfigShougoufang.setImageID(2);
                    mConfigShougoufang.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            // Choosing a buyer takes prices and order id from the acquirer entry
                            // with the same id, reprices rows 0 to 2, clears the vehicle and its
                            // weights, and fetches the vehicle list for that buyer.
                            mCustomerOption = option;
                            for (HttpResultAcquirerBean.DataBean item : mShougoufangList){
                                if (item.getCustomerid().equals(option.getId())){
                                    price1 = item.getPrice1();
                                    price2 = item.getPrice2();
                                    price3 = item.getPrice3();
                                    ordersid = item.getOrdersid();
                                }
                            }

                            // Rows are repriced by position, so the level list must give the
                            // first, second and third grade as rows 0, 1 and 2, and there must be
                            // at least three rows.
                            afreshCalculate(0,price1);
                            afreshCalculate(1,price2);
                            afreshCalculate(2,price3);

                            // The vehicle data is cleared on a buyer change, so the plate check at
                            // submit fails until a vehicle is picked from the new list.
                            strBeianpizhong = "";
                            strFudongzhongliang = "";
                            strCarNum = "";

                            new TaskCarsList().execute();

                        }
                    });
                    layoutShougoufang.setConfig(mConfigShougoufang);
                }

                //车辆的备案皮重
                if (NullUtil.isNotNull(intentSaleResult.getCarplate())){
                    strBeianpizhong = intentSaleResult.getBatareweight();
                    strFudongzhongliang = intentSaleResult.getFloatingweight();
                    strCarNum = intentSaleResult.getCarplate();
                    Log.i("strCarNum", "onPostExecute:405 " + strCarNum);
                    new TaskCarsList().execute();
                }else if (NullUtil.isNotNull(mCustomerOption.getId())){
                    strBeianpizhong = "";
                    strFudongzhongliang = "";
                    strCarNum = "";
                    new TaskCarsList().execute();
                }

                //车号
                saleResult.setId(intentSaleResult.getId());
                saleResult.setBatareweight(intentSaleResult.getBatareweight());
                saleResult.setFloatingweight(intentSaleResult.getFloatingweight());
                saleResult.setDecid(intentSaleResult.getDecid());
                saleResult.setCarplate(intentSaleResult.getCarplate());
                // The registered tare view shows the incoming value until a vehicle list or a
                // vehicle pick overwrites it.
                edittextCustomerBeianpizhong.setText(intentSaleResult.getBatareweight());

                saleResult.setRealmoney(intentSaleResult.getRealmoney());
                saleResult.setPhoto(intentSaleResult.getPhoto());
                saleResult.setSellingtype(intentSaleResult.getSellingtype());
                saleResult.setSellingamount(intentSaleResult.getSellingamount());
                saleResult.setSellingweight(intentSaleResult.getSellingweight());
                saleResult.setSellingmoney(intentSaleResult.getSellingmoney());
                saleResult.setSellingavgweight(intentSaleResult.getSellingavgweight());
                saleResult.setShouldmoney(intentSaleResult.getShouldmoney());
                saleResult.setRealmoney(intentSaleResult.getRealmoney());
                saleResult.setRemark(intentSaleResult.getRemark());
                saleResult.setManualNumber(intentSaleResult.getManualNumber());
                tvRemark.setText(intentSaleResult.getRemark());
                editTextManualNumber.setText(intentSaleResult.getManualNumber());
                // The summary views start from the stored record's totals and are recomputed only
                // when a row or a price changes.
                textViewSumNumber.setText(intentSaleResult.getSellingamount());
                textViewSumWeight.setText(intentSaleResult.getSellingweight());
                textViewSumMoney.setText(intentSaleResult.getSellingmoney());
                textViewSumAvWeight.setText(intentSaleResult.getSellingavgweight());
                editTextMoneyReal.setText(intentSaleResult.getRealmoney());
                editTextMoney.setText(intentSaleResult.getSellingmoney());

                // mSaleResult gets its single entry only in the else branch. Later code reads
                // mSaleResult.get(0) throughout, so the page depends on a level list being
                // returned.
                if (NullUtil.isNull(mListLevelInfo)) {
                    mListLevelInfo = new ArrayList<LevelInfo>();
                } else {
                    mSaleResultItems = new ArrayList<>();
                    Map<String, List<PictureInfo>> map = new HashMap<String, List<PictureInfo>>();
                    
                    // Grade prices come from the acquirer entry whose customer id matches the
                    // incoming record; the order id is not taken here.
                    for (HttpResultAcquirerBean.DataBean item : mShougoufangList){
                        if (item.getCustomerid().equals(intentSaleResult.getCustomerid())){
                            price1 = item.getPrice1();
                            price2 = item.getPrice2();
                            price3 = item.getPrice3();
                        }
                    }

                    Log.i("price1", "onPostExecute: " + price1 + " " + price2 + " " + price3);


                    // One row is built per grade, in level-list order, starting as a fresh item
                    // with the grade's description, label and id.
                    for (int i = 0; i < mListLevelInfo.size(); i++) {
                        SaleResultItem item = new SaleResultItem();

                        item.setDescription(mListLevelInfo.get(i).getDescription());
                        item.setStagename(mListLevelInfo.get(i).getLable());
                        item.setStageid(mListLevelInfo.get(i).getId());

                        //该等级已有销售明细时使用原有数据及其照片
                        List<SaleResultItem> oldsaleResultItems = intentSaleResult.getItemlist();
                        if (NullUtil.isNotNull(oldsaleResultItems)) {
                            for (int j = 0; j < oldsaleResultItems.size(); j++) {

                                // Matching is by stage id. When several incoming items share a
                                // stage id, the last one wins.
                                if (oldsaleResultItems.get(j).getStageid().equals(mListLevelInfo.get(i).getId())) {
                                    // Reusing the incoming item object carries over its amount,
                                    // weights, price and money unchanged.
                                    item = oldsaleResultItems.get(j);
                                    //饲养者采集数据照片

                                    if (NullUtil.isNotNull(item.getTarephoto()))
                                        map.put(mListLevelInfo.get(i).getId() + "99", PhotoUtil.strToPhotos(item.getTarephoto()));
                                    // Stored photo strings are decoded into the map under the
                                    // stage id plus 99, 98 or 97, the same keys the row grids and
                                    // both check methods use.
                                    if (NullUtil.isNotNull(item.getGrossphoto()))
                                        map.put(mListLevelInfo.get(i).getId() + "98", PhotoUtil.strToPhotos(item.getGrossphoto()));
                                    if (NullUtil.isNotNull(item.getSubphoto()))
                                        map.put(mListLevelInfo.get(i).getId() + "97", PhotoUtil.strToPhotos(item.getSubphoto()));

                                }
                            }

                        }

                        Log.i("price1", "onPostExecute: " + item.getStagename());
                        // Only rows with a zero head count get the buyer's grade price, chosen by
                        // stage name; rows that already sold keep their recorded price, and a
                        // stage name outside the three grades keeps whatever price it had.
                        if (ConvertUtil.strToInt(item.getAmount() + "") == 0 ){
                            switch (item.getStagename() ){
                                case "一级" :
                                    Log.i("price1", "三级: " + item.getStagename());
                                    item.setPrice(price1);
                                    break;
                                case "二级" :
                                    Log.i("price1", "二级: " + item.getStagename());
                                    item.setPrice(price2);
                                    break;
                                case "三级" :
                                    Log.i("price1", "三级: " + item.getStagename());
                                    item.setPrice(price3);
                                    break;
                            }
                        }

                        mSaleResultItems.add(item);

                    }
                    // The map and item list are attached after the loop, so every row's photos are
                    // in place before the adapter reads them.
                    saleResult.setMapPhoto(map);
                    saleResult.setItemlist(mSaleResultItems);

                    saleResult.setSellingdate(sD);
                    saleResult.setBatchcode(mContractInfo.getBatchCode());
                    saleResult.setFarmername(mContractInfo.getFarmerName());
                    saleResult.setFarmerid(mContractInfo.getFarmerid());
                    saleResult.setContractid(mContractInfo.getId());

                    mSaleResult.add(saleResult);
                }


                Log.i("price1", "onPostExecute: " + mSaleResult.get(0).getItemlist().size());
                // The adapter is created after mSaleResult has its entry, because getView reads
                // entry 0's item list and photo map.
                adapter4Weight = new CropWeightSaleChangeYuanfengActivity.AdapterCropEdit(CropWeightSaleChangeYuanfengActivity.this);
                adapter4Weight.setData(mSaleResult);
                listView_weight.setAdapter(adapter4Weight);


                //饲养者采集照片
                List<PictureInfo> alp = new ArrayList<PictureInfo>();
                // Sale-confirmation photos are decoded from the record. A null result becomes an
                // empty list, so the checks and the photo grid have a list to work on.
                mListPhoto1 = PhotoUtil.strToPhotos(saleResult.getPhoto());


                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();

                } else {
                    alp.addAll(mListPhoto1);
                }

                // A blank PictureInfo is appended as the add-photo tile; the adapter's isLast
                // treats the final position as that tile.
                alp.add(new PictureInfo());
                mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                mAdapter4Photoadd.setData(alp);
                gridViewPhoto.setAdapter(mAdapter4Photoadd);
                gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The waiting dialog is hidden in finally, so a failure while building the form
                // does not leave it on screen.
                hideWaitingDialog();
            }
        }
    }

    /** 车牌号列表 */
    private class TaskCarsList extends AsyncTask <Void, Integer, Boolean> {

        /**
         * Vehicle list for the current buyer, requested with the crop flag, buyer id, incoming
         * vehicle record id and order id.
         */
        private HttpResultCarsData carsInfo;


        @Override
        protected Boolean doInBackground(Void... params) {
            String isCrop = "2";
            // The buyer id is read when the task runs, so a task started from the buyer callback
            // fetches the newly chosen buyer's vehicles.
            carsInfo = mBusiness.getCarsDatas(isCrop,null, mCustomerOption.getId(), oldDecid,ordersid);
            return carsInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // A failed call leaves the previous vehicle picker in place. A successful call with no
            // data clears the options and asks for another customer.
            if (aBoolean){

                List<HttpResultCarsData.DataBean> data = carsInfo.getData();

                mListCarnum.clear();

                if (NullUtil.isNotNull(data)){
                    // mCarnumOption is replaced and seeded with the incoming record's decid and
                    // plate, so the picker shows the original vehicle until the user picks
                    // another, including after a buyer change.
                    mCarnumOption = new Option();

                    for (int i = 0; i < data.size() ; i++){
                        Option option = new Option();
                        option.setName(data.get(i).getPlate());
                        option.setId(data.get(i).getId());
                        mListCarnum.add(option);
                    }
                    mConfigCarnum = new MConfigText();
                    mConfigCarnum.setmListData(mListCarnum);

                    Log.i("onPostExecute", "onPostExecute: " + intentSaleResult.getDecid());
                    Log.i("onPostExecute", "mListCarnum: " + new Gson().toJson(mListCarnum));
                    Log.i("onPostExecute", "data: " + new Gson().toJson(data));
                    mCarnumOption.setId(intentSaleResult.getDecid());
                    mCarnumOption.setName(intentSaleResult.getCarplate());
                    mConfigCarnum.setView(mCarnumOption);

                    // The registered tare shown is whatever strBeianpizhong holds: the incoming
                    // value on first load, or empty after a buyer change.
                    edittextCustomerBeianpizhong.setText(strBeianpizhong);
                    mConfigCarnum.setImageID(2);
                    mConfigCarnum.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            // A pick stores the option and its plate, then copies registered tare
                            // and floating weight from the entry in this response with the same
                            // id.
                            mCarnumOption = option;
                            strCarNum = mCarnumOption.getName();
                            for (int i = 0 ; i < data.size() ; i ++){
                                if (data.get(i).getId().equals(option.getId())){
                                    //设置备案皮重 浮动重量两个变量
                                    strBeianpizhong = data.get(i).getBatareweight();
                                    strFudongzhongliang = data.get(i).getFloatingweight();
                                    edittextCustomerBeianpizhong.setText(strBeianpizhong);

                                }
                            }

                        }
                    });
                    layoutCarnum.setConfig(mConfigCarnum);
                }else {
                    Toast.makeText(mBaseContext,"该客户没有洗消单，请重新选择客户!",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    //适配器
    private class AdapterCropEdit extends BaseAdapter {
        /**
         * Field that last lost focus, recorded together with index by the focus listeners.
         */
        ExtendedEditText selectView;
        private int index = -1;
        private Activity mActivity = null;
        /**
         * The adapter's own reference to the record list, set through setData. It shadows the
         * activity field, so getView reads rows from entry 0 of this list while getCount uses the
         * activity's mSaleResultItems.
         */
        private List<SaleResult> mSaleResult = null;
        public AdapterCropEdit(Activity activity) {
            mActivity = activity;
            // This assigns the activity's business field; the adapter has no field of that name.
            mBusiness = MBusinessManager.getInstance();

        }
        public void setData(List<SaleResult> data) {
            mSaleResult = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count comes from mSaleResultItems, which must stay the same length as entry
            // 0's item list for getView's lookups to stay in range.
            return mSaleResultItems.size();
        }

        @Override
        public SaleResultItem getItem(int position) {


            return mSaleResultItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {

                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_crop_weight_new, null);
                holder = new ViewHolder();
                holder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
                holder.layout_number = (LinearLayout) convertView.findViewById(R.id.layout_number);
                holder.layout_weight_car = (LinearLayout) convertView.findViewById(R.id.layout_weight_car);
                holder.layout_weight_all = (LinearLayout) convertView.findViewById(R.id.layout_weight_all);
                holder.layout_weight_animal = (LinearLayout) convertView.findViewById(R.id.layout_weight_animal);
                holder.layout_weight_animal_av = (LinearLayout) convertView.findViewById(R.id.layout_weight_animal_av);
                holder.layout_price = (LinearLayout) convertView.findViewById(R.id.layout_price);
                holder.layout_cutpayment = (LinearLayout) convertView.findViewById(R.id.layout_cutpayment);
                holder.layout_money = (LinearLayout) convertView.findViewById(R.id.layout_money);

                holder.gridView_photo_car = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_car);
                holder.gridView_photo_all = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_all);
                holder.gridView_photo_cutpayment = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_cutpayment);

                holder.editText_number = (ExtendedEditText) convertView.findViewById(R.id.editText_number);
                holder.editText_weight_car = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_car);
                holder.editText_weight_all = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_all);
                holder.editText_weight_animal = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_animal);
                holder.editText_weight_animal_av = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_animal_av);
                holder.editText_price = (ExtendedEditText) convertView.findViewById(R.id.editText_price);
                holder.editText_cutpayment = (ExtendedEditText) convertView.findViewById(R.id.editText_cutpayment);
                holder.editText_money = (ExtendedEditText) convertView.findViewById(R.id.editText_money);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are read by position from the record's item list, and updateUI uses the same
            // index into mSaleResultItems.
            final SaleResultItem saleResultItem = mSaleResult.get(0).getItemlist().get(position);

            holder.textView_number.setText(saleResultItem.getDescription()+"数量(头)");
            holder.editText_number.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getAmount() + ""));

            // In weighing mode (type "1") tare and gross are shown, and net weight is read-only
            // and fed by updateUI; in any other mode net weight is typed directly.
            if (type.equals("1")){
                holder.layout_weight_car.setVisibility(View.VISIBLE);
                holder.layout_weight_all.setVisibility(View.VISIBLE);
                holder.editText_weight_animal.setEnabled(false);
                holder.editText_weight_animal.setBackgroundResource(R.drawable.shape_edit_background_enable);

                holder.editText_weight_car.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getTareweight()));
                holder.editText_weight_all.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getGrossweight()));
            }
            else {
                holder.layout_weight_car.setVisibility(View.GONE);
                holder.layout_weight_all.setVisibility(View.GONE);
                holder.editText_weight_animal.setEnabled(true);
                holder.editText_weight_animal.setBackgroundResource(R.drawable.shape_layout_backgound_radius);

            }

            holder.editText_weight_animal.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getNetweight()));
            holder.editText_weight_animal_av.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getAvgweight()));
            holder.editText_price.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getPrice()));
            holder.editText_cutpayment.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getSubmoney()));
            holder.editText_money.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getMoney()));




            // Each field attaches a TextWatcher only while it holds focus and clears its watchers
            // when focus leaves. Text set while binding, or written by updateUI into an unfocused
            // field, therefore does not re-enter updateUI.
            final ViewHolder finalViewHolder = holder;
            holder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_number.hasFocus()) {
                        finalViewHolder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every keystroke recomputes the row and all totals through
                                // updateUI, with this field's tag.
                                finalViewHolder.updateUI(position, "number", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // On focus loss the row and field are remembered in index and selectView
                        // before the watchers are removed.
                        index = position;
                        selectView = finalViewHolder.editText_number;
                        finalViewHolder.editText_number.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_car.hasFocus()) {
                        finalViewHolder.editText_weight_car.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightcar", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        index = position;
                        selectView = finalViewHolder.editText_weight_car;
                        finalViewHolder.editText_weight_car.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_all.hasFocus()) {
                        finalViewHolder.editText_weight_all.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightall", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        index = position;
                        selectView = finalViewHolder.editText_weight_all;
                        finalViewHolder.editText_weight_all.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_animal.hasFocus()) {
                        finalViewHolder.editText_weight_animal.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightanimal", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        index = position;
                        selectView = finalViewHolder.editText_weight_animal;
                        finalViewHolder.editText_weight_animal.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_price.hasFocus()) {
                        finalViewHolder.editText_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "price", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        index = position;
                        selectView = finalViewHolder.editText_price;
                        finalViewHolder.editText_price.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_cutpayment.hasFocus()) {
                        finalViewHolder.editText_cutpayment.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "cutpayment", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        index = position;
                        selectView = finalViewHolder.editText_cutpayment;
                        finalViewHolder.editText_cutpayment.clearTextChangedListeners();
                    }
                }
            });
            /**
             * 图片显示初始化数据库相关的图片
             */
            Map<String, List<PictureInfo>> map = mSaleResult.get(0).getMapPhoto();
            //皮重图片
            List<PictureInfo> temp = map.get(saleResultItem.getStageid() + Integer.toString(99));
            // Each photo grid is rebuilt from the record's photo map on every bind, with a blank
            // add tile appended. The map, not the adapters, holds the photos between binds.
            List<PictureInfo> alp = new ArrayList<PictureInfo>();
            if (temp != null) {
                alp.addAll(temp);
            }
            final CropWeightSaleChangeYuanfengActivity.Adapter4Photo adapter4Photo = new CropWeightSaleChangeYuanfengActivity.Adapter4Photo(CropWeightSaleChangeYuanfengActivity.this);
            alp.add(new PictureInfo());
            adapter4Photo.setData(alp);
            holder.gridView_photo_car.setAdapter(adapter4Photo);
            // The listener carries the row position and photo type 99. That type becomes the
            // request code for the capture and the key suffix when the picture is filed.
            final CropWeightSaleChangeYuanfengActivity.Listener4Photo listener4Photo = new CropWeightSaleChangeYuanfengActivity.Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 99);
            holder.gridView_photo_car.setOnItemClickListener(listener4Photo);

            //毛重图片
            final CropWeightSaleChangeYuanfengActivity.Adapter4Photo adapter4Photo2 = new CropWeightSaleChangeYuanfengActivity.Adapter4Photo(CropWeightSaleChangeYuanfengActivity.this);
            temp = map.get(saleResultItem.getStageid() + Integer.toString(98));
            List<PictureInfo> alp2 = new ArrayList<PictureInfo>();
            if (temp != null) {
                alp2.addAll(temp);
            }
            alp2.add(new PictureInfo());
            adapter4Photo2.setData(alp2);
            holder.gridView_photo_all.setAdapter(adapter4Photo2);
            final CropWeightSaleChangeYuanfengActivity.Listener4Photo l2 = new CropWeightSaleChangeYuanfengActivity.Listener4Photo(holder, adapter4Photo2, mSaleResult.get(0), position, 98);
            holder.gridView_photo_all.setOnItemClickListener(l2);


            //扣款图片
            final CropWeightSaleChangeYuanfengActivity.Adapter4Photo adapter4Photo3 = new CropWeightSaleChangeYuanfengActivity.Adapter4Photo(CropWeightSaleChangeYuanfengActivity.this);
            temp = map.get(saleResultItem.getStageid() + Integer.toString(97));
            List<PictureInfo> alp3 = new ArrayList<PictureInfo>();
            if (temp != null) {
                alp3.addAll(temp);
            }
            alp3.add(new PictureInfo());
            adapter4Photo3.setData(alp3);
            holder.gridView_photo_cutpayment.setAdapter(adapter4Photo3);
            final CropWeightSaleChangeYuanfengActivity.Listener4Photo l3 = new CropWeightSaleChangeYuanfengActivity.Listener4Photo(holder, adapter4Photo3, mSaleResult.get(0), position, 97);
            holder.gridView_photo_cutpayment.setOnItemClickListener(l3);


            return convertView;
        }

        /**
         * View references for one row; updateUI on this holder writes the derived average, net and
         * money values back into its fields.
         */
        private class ViewHolder {
            public TextView textView_number;
            public ExtendedEditText editText_number;

            public LinearLayout layout_number;

            public LinearLayout layout_weight_car;
            public ExtendedEditText editText_weight_car;

            public LinearLayout layout_weight_all;
            public ExtendedEditText editText_weight_all;

            public LinearLayout layout_weight_animal;
            public ExtendedEditText editText_weight_animal;

            public LinearLayout layout_weight_animal_av;
            public ExtendedEditText editText_weight_animal_av;

            public LinearLayout layout_price;
            public ExtendedEditText editText_price;

            public LinearLayout layout_cutpayment;
            public ExtendedEditText editText_cutpayment;

            public LinearLayout layout_money;
            public ExtendedEditText editText_money;

            public NoScrollGridview gridView_photo_car;
            public NoScrollGridview gridView_photo_all;
            public NoScrollGridview gridView_photo_cutpayment;

            /**
             * Applies one edited field to the row at position, recomputes that row's derived
             * values, then rebuilds all totals and both money fields on the form. Tags are number,
             * weightcar, weightall, weightanimal, price and cutpayment.
             */
            public void updateUI(int position, String tag, String value) {
                //判断最后一个字符
                String s_lastCharacter =  value.length() > 0 ? value.substring(value.length() -1) :"";
                //如果最后一位是"."就不继续刷新
                if (s_lastCharacter.equals(".")) return;
                // The row's current values are read first so each case replaces only the edited
                // one; absent or empty values read as 0.
                Double Amount = getEditString2Double(mSaleResultItems.get(position).getAmount() + "");
                Double tar週weight = getEditString2Double(mSaleResultItems.get(position).getTareweight());
                Double groseWeight = getEditString2Double(mSaleResultItems.get(position).getGrossweight());
                Double neetWeight = getEditString2Double(mSaleResultItems.get(position).getNetweight());
                Double avgweight = getEditString2Double(mSaleResultItems.get(position).getAvgweight());
                Double oldPrice = getEditString2Double(mSaleResultItems.get(position).getPrice());
                Double Submoney = getEditString2Double(mSaleResultItems.get(position).getSubmoney());
                Double Money = getEditString2Double(mSaleResultItems.get(position).getMoney());

                switch (tag) {
                    case "number":
                        // A head count of 0 clears the average and stores 0. Otherwise the text
                        // must be whole digits, because it is stored through Integer.parseInt; net
                        // 480 with 4 heads gives an average of 120.
                        Amount = getEditString2Double(value);
                        if (Amount == 0.00) {
                            avgweight = 0.00;
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            avgweight = Arith.div(neetWeight, Amount);
                            mSaleResultItems.get(position).setAmount(Integer.parseInt(value));
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avgweight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avgweight));
                        }
                        break;
                    case "weightcar":
                        // A tare edit recomputes net as gross minus tare, then average and money.
                        // Gross 500 and tare 20 give net 480; with price 15 and deduction 100,
                        // money is 480 * 15 - 100 = 7100.
                        tar週weight = getEditString2Double(value);
                        neetWeight = Arith.sub(groseWeight,tar週weight);
                        mSaleResultItems.get(position).setTareweight(ConvertUtil.doubleToStr(tar週weight));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(neetWeight));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(neetWeight));
                        if (Amount == 0.00) {
                            avgweight = 0.00;
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            avgweight = Arith.div(neetWeight, Amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avgweight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avgweight));
                        }
                        Money = Arith.sub(Arith.mul(neetWeight, oldPrice), Submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(Money));
                        editText_money.setText(ConvertUtil.doubleToStr(Money));
                        break;
                    case "weightall":
                        // A gross edit follows the same chain as a tare edit: net first, then
                        // average, then money.
                        groseWeight = getEditString2Double(value);
                        neetWeight = Arith.sub(groseWeight,tar週weight);
                        mSaleResultItems.get(position).setGrossweight(ConvertUtil.doubleToStr(groseWeight));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(neetWeight));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(neetWeight));
                        if (Amount == 0.00) {
                            avgweight = 0.00;
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            avgweight = Arith.div(neetWeight, Amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avgweight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avgweight));
                        }
                        Money = Arith.sub(Arith.mul(neetWeight, oldPrice), Submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(Money));
                        editText_money.setText(ConvertUtil.doubleToStr(Money));
                        break;
                    case "weightanimal":
                        // A typed net weight replaces the derived one and drives both average and
                        // money.
                        neetWeight = getEditString2Double(value);
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(neetWeight));
                        if (Amount == 0.00) {
                            avgweight = 0.00;
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            avgweight = Arith.div(neetWeight, Amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avgweight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avgweight));
                        }
                        Money = Arith.sub(Arith.mul(neetWeight, oldPrice), Submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(Money));
                        editText_money.setText(ConvertUtil.doubleToStr(Money));
                        break;
                    case "price":
                        // Price and deduction edits change only the money; weights and average
                        // stay as they are.
                        oldPrice = getEditString2Double(value);
                        mSaleResultItems.get(position).setPrice(ConvertUtil.doubleToStr(oldPrice));
                        Money = Arith.sub(Arith.mul(neetWeight, oldPrice), Submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(Money));
                        editText_money.setText(ConvertUtil.doubleToStr(Money));
                        break;
                    case "cutpayment":
                        Submoney = getEditString2Double(value);
                        mSaleResultItems.get(position).setSubmoney(ConvertUtil.doubleToStr(Submoney));
                        Money = Arith.sub(Arith.mul(neetWeight, oldPrice), Submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(Money));
                        editText_money.setText(ConvertUtil.doubleToStr(Money));
                        break;
                }
                //修改金额实际额数据
                Double sumAmount = 0.00;
                Double sumWeight = 0.00;
                Double sumAveWeight = 0.00;
                Double sumMoney = 0.00;
                // Totals are summed over all rows, and the avgweight variable is reused here to
                // carry each row's money. A row's net weight counts when its head count is
                // non-null.
                for (int i = 0; i < mSaleResultItems.size(); i++) {
                    Amount = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getAmount() + "") : 0.00;
                    sumAmount = Arith.add(sumAmount, Amount);
                    neetWeight = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getNetweight()) : 0.00;
                    sumWeight = Arith.add(sumWeight, neetWeight);
                    avgweight = NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()) ? getEditString2Double(mSaleResultItems.get(i).getMoney()) : 0.00;
                    sumMoney = Arith.add(sumMoney, avgweight);
                }
                // Average is total net over total heads, or 0 when there are no heads: 960 over 8
                // gives 120.
                sumAveWeight = sumAmount == 0 ? 0.00 : Arith.div(sumWeight, sumAmount);
                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(sumAmount));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(sumWeight));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(sumMoney));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(sumAveWeight));
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(sumMoney));
                //改变显示
                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(sumAmount));
                textViewSumWeight.setText(ConvertUtil.doubleToStr(sumWeight));
                textViewSumMoney.setText(ConvertUtil.doubleToStr(sumMoney));
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(sumAveWeight));
                // Both money fields on the form follow the row total, which replaces any received
                // amount typed earlier.
                editTextMoney.setText(ConvertUtil.doubleToStr(sumMoney));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(sumMoney));
            }
        }
    }

    /**
     * Turns a captured or copied file into a stored photo for one row. The background step builds
     * a named photo from the temporary file; the UI step files it in the record's photo map and
     * refreshes the row's grid. It reads mPictureItemPosition and mAdapter4Photo, which
     * Listener4Photo set before the capture.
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

            File result = null;
            File sourceFile = null;

            try {
                // The parameters are the request code, which is also the photo type, and the
                // source file, in that order.
                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: "+mRequestCode);
                sourceFile = (File) params[1];
                //生成照片
                strPictureName = mBusiness.BuildPhotoName("crop");
                result = mBusiness.BuildPhoto(strPictureName, sourceFile);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                //删除源文件
                if (sourceFile != null && sourceFile.isFile() && sourceFile.exists()) {
                    // The temporary source is deleted whether or not building the photo succeeded.
                    sourceFile.delete();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(File result) {

            try {
                // A null file or missing user info throws into the catch, so nothing is added and
                // only the dialog is closed.
                if (result == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // Any ".123" in the built name becomes ".jpg" before the name is stored in the
                // PictureInfo.
                strPictureName = strPictureName.replace(".123",".jpg");
                String strDestination = result.getAbsolutePath();
                //填充数据
                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strDestination);
                int position = mPictureItemPosition;


                int requestCode = mRequestCode;


                SaleResult pigletData = mSaleResult.get(0);

                Map<String, List<PictureInfo>> mapPhoto = pigletData.getMapPhoto();
                // The map key is the row's stage id followed by the request code; stage 5 with a
                // tare photo (99) gives "599". A missing list is created and put into the map, so
                // the next bind of that row finds it.
                String id = mSaleResult.get(0).getItemlist().get(mPictureItemPosition).getStageid() + Integer.toString(requestCode);
                Log.d("---TaskDealPh_onPostEx", "run: "+ requestCode);
                List<PictureInfo> temp = mapPhoto.get(id);
                if (temp == null) {
                    temp = new ArrayList<PictureInfo>();
                    mapPhoto.put(id, temp);
                }
                temp.add(picture);
                List<PictureInfo> alp = new ArrayList<PictureInfo>();
                PictureInfo info = new PictureInfo();
                if (temp != null) {
                    alp.addAll(temp);
                }
                alp.add(info);
                // Only the grid adapter remembered for this capture is refreshed, with the add
                // tile placed after the pictures.
                mAdapter4Photo.setData(alp);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }

    }

    /**
     * Single-choice list of Options with one radio button per row. A tap on the button or the row
     * stores the position in index and in the activity's mPosition, and redraws so only that radio
     * is checked. The first row starts selected.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;

        private List<Option> listData = null;

        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Option option = listData.get(position);
            holder.name.setText(option.getName());
            // Only the option name is shown; the phone view is hidden on every row.
            holder.phone.setVisibility(View.GONE);
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    //查看大图
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        /**
         * Handles taps on the sale-confirmation photo grid. The last tile adds photos by camera or
         * album under request code 6655, and other tiles offer view or delete. Photos flagged "3"
         * can be neither added nor deleted.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (mAdapter4Photoadd.isLast(position)) {
                if ("3".equals(whtherPhoto)){

                    Toast.makeText(CropWeightSaleChangeYuanfengActivity.this, "图片已确认，不可新增", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The add tile sits after the photos, so its position equals the photo count. At
                // position 9 the limit message appears, which keeps the list at no more than 9
                // confirmation photos.
                if (position >= 9) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
                                SystemClock.elapsedRealtime(), "123"));

                        takePhoto_new(6655,mFilePhotoAdd.getPath());

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
                                SystemClock.elapsedRealtime(), "123"));
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext)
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
                                // The grid list is built as mListPhoto1 followed by the add tile,
                                // so a tapped position indexes mListPhoto1 directly.
                                PictureInfo picture =  mListPhoto1.get(position);

                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", picture.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if ("3".equals(whtherPhoto)){

                                    Toast.makeText(CropWeightSaleChangeYuanfengActivity.this, "图片已确认，不可删除", Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                // The photo is removed from the list that submit encodes into the
                                // record, and the grid is then rebuilt from it with the add tile.
                                mListPhoto1.remove(position);

                                List<PictureInfo> alp = new ArrayList<PictureInfo>();
                                PictureInfo info = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    alp.addAll(mListPhoto1);
                                }
                                alp.add(info);
                                mAdapter4Photoadd.setData(alp);

                            }
                        })
                        .show();
            }
        }
    }


    //添加和查看照片
    private class Listener4Photo implements AdapterView.OnItemClickListener {

        /**
         * Holder of the row whose grid was tapped; it is copied to the activity when a capture
         * starts.
         */
        private CropWeightSaleChangeYuanfengActivity.AdapterCropEdit.ViewHolder mViewHolder = null;

        private Adapter4Photo mAdapter4Photo = null;

        //出栏明细的位置
        private int mWeightIndex = 0;
        //照片类型:99皮重,98毛重,97扣款
        private int mPhotoType = 0;

        private SaleResult mSaleResult = null;

        /**
         * Option mode passed to showOption4Picture: 17 when the function switch checked in the
         * constructor is on, 1 otherwise.
         */
        private int mTakePhotoType = 0;

        public Listener4Photo(CropWeightSaleChangeYuanfengActivity.AdapterCropEdit.ViewHolder ViewHolder, Adapter4Photo adapterPhoto, SaleResult saleResult, int weightIndex, int photoType) {

            mViewHolder = ViewHolder;
            mAdapter4Photo = adapterPhoto;
            mSaleResult = saleResult;
            mWeightIndex = weightIndex;
            mPhotoType = photoType;
            Log.d("---Listener4Photo", "Listener4Photo: " + weightIndex);
            String strCode = String.format("%s-D-%s", "SWT", "PXC");
            if (mBusiness.IsFunctionEnable(strCode, true)) {
                mTakePhotoType = 17;
            } else {
                mTakePhotoType = 1;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The row index is published on every tap, before either branch, so TaskDealPhoto
            // files a new picture under this row.
            mPictureItemPosition = mWeightIndex;
            if (mAdapter4Photo.isLast(position)) {
                //添加照片
                showOption4Picture(parent, mTakePhotoType, new Runnable() {
                    @Override
                    public void run() {
                        // The holder and grid adapter are stored on the activity only when a
                        // capture actually starts, so TaskDealPhoto refreshes the grid that asked
                        // for the photo.
                        CropWeightSaleChangeYuanfengActivity.this.mViewHolder = mViewHolder;
                        CropWeightSaleChangeYuanfengActivity.this.mAdapter4Photo = mAdapter4Photo;
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The photo type doubles as the request code, which keeps it in the 97 to
                        // 99 range that onActivityResult handles.
                        takePhoto(mPhotoType,mFilePhoto.getPath());
                        Log.d("-----Listener4Photo", "run: "+mPhotoType);

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        CropWeightSaleChangeYuanfengActivity.this.mViewHolder = mViewHolder;
                        CropWeightSaleChangeYuanfengActivity.this.mAdapter4Photo = mAdapter4Photo;
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        getPhotoFromAlbum(mPhotoType);
                    }
                });
            } else {
                //删除或查看大图
                new AlertDialog.Builder(CropWeightSaleChangeYuanfengActivity.this)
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
                                try {
                                    // The tapped position indexes the stored list directly,
                                    // because the grid shows that list followed by the add tile.
                                    Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                    String id = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                    Log.d("--------4", "getView: " + id);
                                    List<PictureInfo> temp = mapPhoto.get(id);
                                    PictureInfo picture = temp.get(position);

                                    Intent intent = new Intent(CropWeightSaleChangeYuanfengActivity.this, ShowPictureActivity.class);
                                    intent.putExtra("picture", picture.getPath());
                                    startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                    String id = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);

                                    List<PictureInfo> temp = mapPhoto.get(id);
                                    // Deletion edits the list held in the photo map, so the change
                                    // survives rebinds and reaches the photo strings written at
                                    // submit.
                                    temp.remove(position);

                                    List<PictureInfo> alp = new ArrayList<PictureInfo>();
                                    PictureInfo info = new PictureInfo();
                                    if (temp != null) {
                                        alp.addAll(temp);
                                    }
                                    alp.add(info);
                                    mAdapter4Photo.setData(alp);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        })

                        .show();
            }
        }

    }

    /**
     * Grid adapter for one photo list whose last entry is the add tile. It draws that tile as the
     * camera icon and every other entry from its path with Picasso.
     */
    private class Adapter4Photo extends BaseAdapter {

        private Context mContext = null;

        private List<PictureInfo> mListPhoto = null;

        public Adapter4Photo(Context context) {

            mContext = context;
        }

        public void setData(List<PictureInfo> list) {

            mListPhoto = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A list that has not been set yet gives zero cells.
            return mListPhoto == null ? 0 : mListPhoto.size();
        }

        @Override
        public PictureInfo getItem(int position) {

            PictureInfo result = null;
            try {
                result = mListPhoto.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_photo_small, null);
            }
            // Item views are made non-clickable so taps reach the grid's OnItemClickListener.
            convertView.setClickable(false);
            convertView.setPressed(false);
            convertView.setEnabled(false);
            ImageView imageViewPhoto = (ImageView) convertView.findViewById(R.id.imageView_photo);
            if (isLast(position)) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageViewPhoto);
            } else {
                PictureInfo picture = getItem(position);
                String strPath = picture.getPath();
                // Paths without the configured protocol prefix are local files and are turned into
                // file uris before loading.
                if (strPath.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                    File file = new File(strPath);
                    strPath = Uri.fromFile(file).toString();
                }
                Picasso.with(mContext).load(strPath).into(imageViewPhoto);
            }
            return convertView;
        }

        public boolean deletePhoto(int position) {

            boolean result = false;
            try {
                // Position 0 is refused. Any other valid index is removed and the grid redrawn,
                // and an out-of-range index is caught and reported as false.
                if (position == 0) {
                    throw new Exception("0 item can't be delete ");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.remove(position);
                notifyDataSetChanged();

                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        public boolean addPhoto(PictureInfo picture) {

            boolean result = false;
            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.add(picture);
                notifyDataSetChanged();

                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        public boolean modifyPhoto(int position, PictureInfo picture) {

            boolean result = false;
            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                // Replaces the entry in place; an out-of-range index is caught and reported as
                // false.
                mListPhoto.set(position, picture);
                notifyDataSetChanged();

                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        public boolean isLast(int position) {

            boolean result = false;
            try {
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                // True only for the final index, which the callers treat as the add tile. With no
                // list set, it prints the error and answers false.
                if (position == mListPhoto.size() - 1) {
                    result = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }
    }
}
