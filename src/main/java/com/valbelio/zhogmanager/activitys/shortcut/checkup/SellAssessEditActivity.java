/*
 * Edits a sell assessment record that arrives in the launching Intent, then submits it. On
 * creation a background task loads stage levels and road-traffic options. It then fills the form
 * from the record, wires the photo grid, the date fields and the yes/no selectors, and chains a
 * second task that loads check items and marks those already on the record. Picking a planned sale
 * date runs a sync task that refreshes seedling date, feeding age and inventory. The user's
 * choices live in fields and in the shared evaLuation object; submit runs checkParam, which copies
 * them into evaLuation, and only if it passes does the upload task run and close the screen with
 * RESULT_OK.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.EvaluationItem;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessSyncBean;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SellAssessEditActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so no code may
     * touch them before it.
     */
    @BindView(R.id.edittext_averageweight)
    EditText editTextAverageweight;
    @BindView(R.id.layout_shifoukechulan)
    TextLatout layoutShifoukechulan;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.tv_cunlanshu)
    TextView tvCunlanshu;
    @BindView(R.id.tv_feeder_name)
    TextView tvFeederName;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_shangmiaoriqi)
    TextView tvShangmiaoriqi;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.tv_jihuachulanshu)
    TextView tvJihuachulanshu;
    @BindView(R.id.list_view_out)
    NoScrollListview listViewOut;
    @BindView(R.id.textView_jihuaxiaoshoudate)
    TextView textViewJihuaxiaoshoudate;
    @BindView(R.id.layout_jihuaxiaoshoudate)
    TextLatout layoutJihuaxiaoshoudate;
    @BindView(R.id.layout_shifouxuyaoxiacipinggu)
    TextLatout layoutShifouxuyaoxiacipinggu;
    @BindView(R.id.textView_xiacipingguriqi)
    TextView textViewXiacipingguriqi;
    @BindView(R.id.layout_xiacipingguriqi)
    TextLatout layoutXiacipingguriqi;
    @BindView(R.id.tv_washtime)
    TextView tvWashtime;
    @BindView(R.id.layout_tongxingqingkuang)
    TextLatout layoutTongxingqingkuang;
    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;
    private AdapterCropEdit adapterCropEdit;
    /**
     * Photo grid adapter, created in TaskInit. Its data is always the photo list followed by one
     * empty PictureInfo that serves as the add cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * Business facade from MBusinessManager. Every background task uses it for its loading,
     * syncing and uploading calls.
     */
    private IBusiness mBusiness;
    /**
     * Date last picked in the planned-sale date field. It is read from that layout's tag just
     * before TaskSellAssessSync runs and is passed to getSellAssessSync.
     */
    private long pickdate;

    private MConfigText mConFigDaolutongxing;
    private List<Option> mListDaolutongxing = new ArrayList<>();
    /**
     * Id of the chosen road-traffic option. It is seeded from the record in TaskInit and changed
     * by the selector callback, and checkParam refuses to submit while NullUtil.isNotNull rejects
     * it.
     */
    private String strCarTypeId;
    private String strCarTypeName;
    private MConfigText mConFigShifoukechulan;
    private List<Option> mListShifoukechulan = new ArrayList<>();
    /**
     * Whether-out option id, "1" for the yes option or "2" for no, as built in TaskInit. Picking a
     * value also rebuilds the next-evaluation selector.
     */
    private String strWhetherout;
    private MConfigText mConFigShifouxuyaoxiacipinggu;
    private List<Option> mListShifouxuyaoxiacipinggu = new ArrayList<>();
    /**
     * Record under edit. onCreate replaces this initializer with the Intent extra; the form tasks,
     * the adapters and checkParam all read and write this same instance, which TaskSubmit then
     * uploads.
     */
    private EvaLuation evaLuation = new EvaLuation();
    /**
     * Next-evaluation choice, "1" or "2". It is set to null when whether-out is changed to
     * anything other than "2", so checkParam makes the user pick again.
     */
    private String strWhethernextevaluation;
    private MConfigText mConfigJihuaxiaoshouDate;
    private MConfigText mConfigXiacipingguDate;


    private boolean mTakePicture = true;
    private File mFilePhoto = null;
    private CheckItemAdapter mCheckItemAdapter;
    /**
     * Starts non-null, so if getCheckItemList throws, TaskCheckList still calls isResult on this
     * default bean rather than on a missing one.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    /**
     * Items shown in the check-item grid. Each item's choose flag is the selection state:
     * CheckItemAdapter toggles it and checkParam reads it.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    /**
     * Stage levels loaded by TaskInit. AdapterCropEdit shows one row for each, and checkParam
     * walks them in this order to build the evaluation items.
     */
    private List<LevelInfo> mListLevelInfo = new ArrayList<>();
    /**
     * Current time when the form loads, taken from MTimeManager. It is used as the evaluation date
     * and as the default next-evaluation date.
     */
    private Long datelong;
    /**
     * Values are the amount text as typed. updateUI stores an empty string instead of any amount
     * that parses to zero.
     */
    private Map<String, String> mMapLevelData = new HashMap<>();//出栏数据 key为阶段ID，value为数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_assess_edit);
        ButterKnife.bind(this);
        this.mBusiness = MBusinessManager.getInstance();
        // The screen needs an EvaLuation extra under "data", because every later step reads fields
        // of this object.
        this.evaLuation = (EvaLuation) getIntent().getSerializableExtra("data");
        // TaskInit loads off the main thread and, once the form is built, starts TaskCheckList, so
        // the screen fills in two stages.
        new TaskInit().execute();
    }

    /**
     * Validates the form and writes its values into evaLuation, returning true only when every
     * check passes. The checks run in a fixed order: stage amounts, planned count against
     * inventory, road traffic, average weight, whether-out, then next evaluation. The first
     * failure shows its own toast and returns false. Check items and stage items are written into
     * evaLuation before any check, so a failed call still leaves them updated.
     */
    private Boolean checkParam() {
        List<CheckupItemItemListListBean> list = new ArrayList<>();
        for (int i = 0; i < this.mCheckItemList.size(); i++) {
            if (this.mCheckItemList.get(i).isChoose()) {
                CheckupItemItemListListBean bean = this.mCheckItemList.get(i);
                // Each chosen item gets itemid, itemname, itemkey and itemtype copied from its own
                // fields. TaskCheckList later restores selections by matching itemid, so this copy
                // is what lets a saved item be recognised on the next edit.
                bean.setItemid(bean.getId());
                bean.setItemname(bean.getName());
                bean.setItemkey(bean.getKeyitem());
                bean.setItemtype(bean.getType());
                list.add(bean);
            }
        }

        this.evaLuation.setCheckupItems(list);
        List<EvaluationItem> evaluationItemList = new ArrayList<>();
        for (LevelInfo levelInfo : this.mListLevelInfo) {
            // Only stages whose entry in mMapLevelData passes NullUtil.isNotNull become evaluation
            // items. Stages are taken in mListLevelInfo order, and each item carries the stage id,
            // its label and the stored amount text.
            if (NullUtil.isNotNull(this.mMapLevelData.get(levelInfo.getId()))) {
                EvaluationItem evaluationItem = new EvaluationItem();
                evaluationItem.setAmount(this.mMapLevelData.get(levelInfo.getId()));
                evaluationItem.setStageid(levelInfo.getId());
                evaluationItem.setStagename(levelInfo.getLable());
                evaluationItemList.add(evaluationItem);
            }
        }

        if (NullUtil.isNotNull(evaluationItemList)) {
            this.evaLuation.setEvaluationItemList(evaluationItemList);
            // Both the displayed planned total and the displayed inventory are parsed by
            // ConvertUtil.strToDouble. A planned total of 120 against an inventory of 100 fails
            // here. The inventory text comes from the record in TaskInit, or from
            // TaskSellAssessSync after a date is picked.
            if (ConvertUtil.strToDouble(this.tvJihuachulanshu.getText().toString()) > ConvertUtil.strToDouble(this.tvCunlanshu.getText().toString())) {
                Toast.makeText(this.mBaseContext, "计划出栏数不允许大于存栏数", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (NullUtil.isNotNull(this.strCarTypeId)) {
                this.evaLuation.setRoadtraffic(this.strCarTypeId);
                if (NullUtil.isNotNull(this.editTextAverageweight.getText().toString())) {
                    this.evaLuation.setAverageweight(this.editTextAverageweight.getText().toString());
                    if (NullUtil.isNotNull(this.strWhetherout)) {
                        this.evaLuation.setWhetherout(this.strWhetherout);
                        if (NullUtil.isNotNull(this.strWhethernextevaluation)) {
                            this.evaLuation.setWhethernextevaluation(this.strWhethernextevaluation);
                            // The next-evaluation date is copied only when the choice is "1"; for
                            // any other choice evaLuation keeps the date it already held.
                            if ("1".equals(this.strWhethernextevaluation)) {
                                // The tag is cast to Long, so the date layout must hold a Long tag
                                // by the time the user submits.
                                this.evaLuation.setNextevaluationdate((Long) this.layoutXiacipingguriqi.getTag());
                            }

                            // The planned-sale date is always taken from its layout tag. Photos
                            // are then serialized with PhotoUtil.photosToStr, and the remark is
                            // copied as typed, even when it is empty.
                            this.evaLuation.setSellingdate((Long) this.layoutJihuaxiaoshoudate.getTag());
                            this.evaLuation.setPhoto(PhotoUtil.photosToStr(this.mListPhoto1));
                            this.evaLuation.setRemark(this.tvRemark.getText().toString());
                            return true;
                        }

                        Toast.makeText(this.mBaseContext, "请选择是否需要下次评估", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    Toast.makeText(this.mBaseContext, "请选择是否可出栏", Toast.LENGTH_SHORT).show();
                    return false;
                }

                Toast.makeText(this.mBaseContext, "请输入出栏均重", Toast.LENGTH_SHORT).show();
                return false;
            }

            Toast.makeText(this.mBaseContext, "请选择道路通行情况", Toast.LENGTH_SHORT).show();
            return false;
        }

        Toast.makeText(this.mBaseContext, "请输入出栏信息", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Parses edited number text. It returns 0.0 for text that NullUtil.isNotNull rejects and for a
     * lone ".", so "3.5" gives 3.5 while "." gives 0.0, and a half-typed decimal point never
     * reaches Double.valueOf.
     */
    private Double getEditString2Double(String text) {
        if (NullUtil.isNotNull(text) && !".".equals(text)) {
            return Double.valueOf(text);
        } else {
            return 0.0;
        }
    }

    /**
     * Submit starts TaskSubmit only after checkParam has filled evaLuation and returned true. The
     * left arrow closes the screen without saving anything.
     */
    @OnClick({R.id.button_submit, R.id.imageView_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                if (checkParam()) {
                    new TaskSubmit().execute();
                }
                break;
            case R.id.imageView_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6655: {
                if (data == null) {
                    break;
                }

                // fileList1 is cleared first, so it holds only this selection and no files from an
                // earlier pick.
                this.fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    // Each selected LocalMedia contributes the path that getPath returns, wrapped
                    // as a File.
                    String compressPath = media.getPath();
                    this.fileList1.add(new File(compressPath));
                }
                // The selected files go to BaseActivity.TaskPhoto together with the grid adapter
                // and the "checkup" tag, all under the same request code.
                new BaseActivity.TaskPhoto().execute(requestCode, this.fileList1, this.mAdapter4Photo, "checkup");
                break;
            }
        }
    }

    /**
     * RecyclerView adapter that draws each check item as a toggle tile. It is backed directly by
     * mCheckItemList, so a click changes the same objects that checkParam reads.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {

        public CheckItemAdapter(List<CheckupItemItemListListBean> listRemediationItems) {
            super(R.layout.item_remediation, listRemediationItems);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemItemListListBean item) {
            // Key items (keyitem equal to 1) keep red text whether or not they are selected. Other
            // items use the normal text colour when unselected and white when selected. The
            // background switches between the selected and unselected shape drawables.
            final int position = helper.getAdapterPosition();
            View convertView = helper.itemView;

            TextView tv_remediation = (TextView) convertView.findViewById(R.id.tv_remediation);
            tv_remediation.setText(item.getName());
            if (item.getKeyitem() == 1) {
                tv_remediation.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_remediation.setTextColor(getResources().getColor(R.color.colorText));
            }
            final boolean isChecked = item.isChoose();
            if (isChecked) {
                tv_remediation.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    tv_remediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_remediation.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                tv_remediation.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    tv_remediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_remediation.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            // A click flips the choose flag of the item at this adapter position, based on the
            // state captured when the tile was bound. It then redraws every tile so the new
            // colours show.
            tv_remediation.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isChecked) {
                                mCheckItemList.get(position).setChoose(false);
                            } else {
                                mCheckItemList.get(position).setChoose(true);
                            }
                            notifyDataSetChanged();

                        }
                    }
            );


        }
    }

    /**
     * Handles taps in the photo grid. The grid's data is the photo list plus one empty PictureInfo
     * at the end, so the last cell acts as the add button and every other cell is an existing
     * photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        public void onItemClick(final AdapterView<?> a, View v, final int position, long id) {
            if (SellAssessEditActivity.this.mAdapter4Photo.isLast(position)) {
                // The add cell sits at an index equal to the photo count; with three photos it is
                // at position 3. This check therefore blocks adding once the count reaches
                // C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(SellAssessEditActivity.this.mContext, SellAssessEditActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    // The first Runnable takes the takePhoto_new path and the second the
                    // getPhotoFromAlbum_new path. Each records which path was taken in
                    // mTakePicture and names a file from SystemClock.elapsedRealtime.
                    SellAssessEditActivity.this.showOption4Picture(a, new Runnable() {
                        public void run() {
                            SellAssessEditActivity.this.mTakePicture = true;
                            SellAssessEditActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            SellAssessEditActivity.this.takePhoto_new(6655, SellAssessEditActivity.this.mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        public void run() {
                            SellAssessEditActivity.this.mTakePicture = false;
                            SellAssessEditActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // The album path passes the current photo list to setPhotoCount before
                            // it opens the picker.
                            SellAssessEditActivity.this.setPhotoCount(SellAssessEditActivity.this.mListPhoto1);
                            SellAssessEditActivity.this.getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // For an existing photo, a dialog offers three buttons: one only dismisses it, one
                // shows the photo, and one deletes it.
                new AlertDialog.Builder(SellAssessEditActivity.this.mContext).setTitle(SellAssessEditActivity.this.getString(R.string.alert_title_prompt)).setMessage(SellAssessEditActivity.this.getString(R.string.alert_message_photo)).setPositiveButton(SellAssessEditActivity.this.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNeutralButton(SellAssessEditActivity.this.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The grid position indexes mListPhoto1 directly. This lines up because
                        // the grid lists the photos in the same order, with the add cell after
                        // them.
                        PictureInfo pictureInfo = SellAssessEditActivity.this.mListPhoto1.get(position);
                        Intent intent = new Intent(SellAssessEditActivity.this.mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        SellAssessEditActivity.this.startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(SellAssessEditActivity.this.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete removes the photo, then rebuilds the grid data as the remaining
                        // photos plus a fresh empty PictureInfo, so the add cell stays last.
                        SellAssessEditActivity.this.mListPhoto1.remove(position);
                        List<PictureInfo> listPhotos = new ArrayList<>();
                        PictureInfo pictureInfo = new PictureInfo();
                        if (SellAssessEditActivity.this.mListPhoto1 != null) {
                            listPhotos.addAll(SellAssessEditActivity.this.mListPhoto1);
                        }
                        listPhotos.add(pictureInfo);
                        SellAssessEditActivity.this.mAdapter4Photo.setData(listPhotos);
                    }
                }).show();
            }
        }
    }

    /**
     * ListView adapter that shows one row per stage level with an editable amount, keeping
     * mMapLevelData and the planned total in step with typing. setData must be called before the
     * list asks for rows, because getCount reads mLevelInfos directly.
     */
    private class AdapterCropEdit extends BaseAdapter {
        private Activity cropEditActivity = null;
        private List<LevelInfo> mLevelInfos = null;

        private class ViewHolder {
            public ExtendedEditText edt_value;
            public TextView tv_key;

            /**
             * Records the text for one stage and recomputes the planned total over every stage.
             * Text ending in "." returns early, so "12." leaves the stored value unchanged until
             * the next digit arrives. The total goes to both evaLuation and the planned-count view
             * that checkParam compares with inventory.
             */
            public void updateUI(final int position, String id, String cropEditNum) {
                String value;
                if (cropEditNum.length() > 0) {
                    value = cropEditNum.substring(cropEditNum.length() - 1);
                } else {
                    value = "";
                }

                if (value.equals(".")) {
                    return;
                }
                // An amount that parses to zero is stored as an empty string. Clearing a field or
                // typing "0" therefore leaves that stage blank rather than holding "0".
                if (SellAssessEditActivity.this.getEditString2Double(cropEditNum) == 0.0d) {
                    SellAssessEditActivity.this.mMapLevelData.put(id, "");
                } else {
                    SellAssessEditActivity.this.mMapLevelData.put(id, cropEditNum);
                }

                Double total = 0.0d;
                // Every stage's stored text is re-parsed, and blank stages count as 0, before the
                // values are summed with Arith.add. For example, "10" and "5.5" with one blank
                // stage give 15.5, which ConvertUtil.doubleToStr_noReserve then formats.
                for (int i = 0; i < AdapterCropEdit.this.mLevelInfos.size(); i++) {
                    Double printLengths;
                    if (NullUtil.isNotNull(SellAssessEditActivity.this.mMapLevelData.get(AdapterCropEdit.this.mLevelInfos.get(i).getId()))) {
                        printLengths = SellAssessEditActivity.this.getEditString2Double(SellAssessEditActivity.this.mMapLevelData.get(AdapterCropEdit.this.mLevelInfos.get(i).getId()) + "");
                    } else {
                        printLengths = 0.0d;
                    }
                    total = Arith.add(total, printLengths);
                }
                SellAssessEditActivity.this.evaLuation.setPlantoreleaseacount(ConvertUtil.doubleToStr_noReserve(total));
                SellAssessEditActivity.this.tvJihuachulanshu.setText(ConvertUtil.doubleToStr_noReserve(total));

            }
        }


        public AdapterCropEdit(Activity editActivity) {
            this.cropEditActivity = editActivity;
        }

        /**
         * Replaces the stage list and redraws. The list is kept as given, so edits to LevelInfo
         * objects elsewhere show on the next redraw.
         */
        public void setData(List<LevelInfo> data) {
            this.mLevelInfos = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.mLevelInfos.size();
        }

        @Override
        public LevelInfo getItem(int position) {
            return this.mLevelInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag. Only a fresh row inflates
            // layout_sellassess_out_item and looks up its two views.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.cropEditActivity).inflate(R.layout.layout_sellassess_out_item, null);
                holder = new ViewHolder();
                holder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
                holder.edt_value = (ExtendedEditText) convertView.findViewById(R.id.edt_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ViewHolder finalViewHolder = holder;
            final LevelInfo item = this.mLevelInfos.get(position);
            finalViewHolder.tv_key.setText(item.getDescription());
            // Watchers exist only while the field has focus, so this setText on an unfocused row
            // does not call updateUI or change mMapLevelData. The field shows the LevelInfo
            // amount, which TaskInit filled from the record.
            finalViewHolder.edt_value.setText(NullUtil.setNotNullStr_cutZero(item.getAmount() + ""));
            // 仅在输入框获得焦点时监听输入，失去焦点时移除监听
            finalViewHolder.edt_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.edt_value.hasFocus()) {
                        finalViewHolder.edt_value.addTextChangedListener(new TextWatcher() {
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every change sends the full current text, not just the edit,
                                // along with this row's stage id. updateUI therefore always parses
                                // the whole number.
                                finalViewHolder.updateUI(position, item.getId(), s.toString());
                            }

                            public void afterTextChanged(Editable s) {
                            }
                        });
                    } else {
                        finalViewHolder.edt_value.clearTextChangedListeners();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Uploads evaLuation in the background. Only after the server accepts the record does it save
     * the photo list and upload the pictures.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultBase httpResultBase;

        private TaskSubmit() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The submit button stays disabled during the whole upload, so a second tap cannot
            // start another TaskSubmit. onPostExecute enables it again on every outcome.
            SellAssessEditActivity.this.buttonSubmit.setFocusable(false);
            SellAssessEditActivity.this.buttonSubmit.setEnabled(false);
            SellAssessEditActivity.this.showWaitingDialog(false);
        }

        protected Boolean doInBackground(Void... params) {
            try {
                this.httpResultBase = SellAssessEditActivity.this.mBusiness.uploadSellAssess(SellAssessEditActivity.this.evaLuation);
                // Pictures are saved and uploaded only when the record upload reports success. If
                // either picture call throws, the exception is caught below and httpResultBase
                // still holds the successful result, so the task reports success.
                if (this.httpResultBase.isResult()) {
                    SellAssessEditActivity.this.mBusiness.savePictures(SellAssessEditActivity.this.mListPhoto1);
                    SellAssessEditActivity.this.mBusiness.UploadPicture();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If uploadSellAssess throws, httpResultBase stays null and the task reports failure.
            return this.httpResultBase != null && this.httpResultBase.isResult();
        }

        protected void onPostExecute(Boolean result) {
            // On success, two EventBus messages are posted and a success toast is shown. The
            // screen then closes with RESULT_OK for the caller.
            if (result) {
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(SellAssessEditActivity.this.mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                SellAssessEditActivity.this.setResult(RESULT_OK);
                SellAssessEditActivity.this.finish();
            } else if (this.httpResultBase != null) {
                Toast.makeText(SellAssessEditActivity.this.mBaseContext, this.httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
            SellAssessEditActivity.this.buttonSubmit.setFocusable(true);
            SellAssessEditActivity.this.buttonSubmit.setEnabled(true);
            SellAssessEditActivity.this.hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the check-item catalogue with getCheckItemList("4") and builds the selectable grid,
     * marking the items already present on evaLuation.
     */
    private class TaskCheckList extends AsyncTask<Void, Integer, Boolean> {
        private TaskCheckList() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            SellAssessEditActivity.this.showWaitingDialog(false);
        }

        protected Boolean doInBackground(Void... params) {
            try {
                SellAssessEditActivity.this.mCheckupItemItemBean = SellAssessEditActivity.this.mBusiness.getCheckItemList("4");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return SellAssessEditActivity.this.mCheckupItemItemBean.isResult();
        }

        protected void onPostExecute(Boolean result) {
            if (!(SellAssessEditActivity.this.mCheckupItemItemBean == null
                    || SellAssessEditActivity.this.mCheckupItemItemBean.getData() == null
                    || SellAssessEditActivity.this.mCheckupItemItemBean.getData().isEmpty())) {
                // Only the first data entry's item list is used. An empty or missing list leaves
                // mCheckItemList and any existing grid untouched.
                List<CheckupItemItemListListBean> itemList = SellAssessEditActivity.this.mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                if (NullUtil.isNotNull(itemList)) {
                    SellAssessEditActivity.this.mCheckItemList.clear();
                    SellAssessEditActivity.this.mCheckItemList.addAll(itemList);
                    List<CheckupItemItemListListBean> intentcheckupItems = SellAssessEditActivity.this.evaLuation.getCheckupItems();
                    // Logs the record's saved items and the freshly loaded catalogue as JSON
                    // through Gson, at info level.
                    Log.i("intentcheckupItems", "onPostExecute: " + new Gson().toJson(intentcheckupItems));
                    Log.i("mCheckItemList", "onPostExecute: " + new Gson().toJson(mCheckItemList));
                    // Restores selections by itemid: an item is marked chosen when any checkup
                    // item on the record has the same itemid. checkParam copies that field from id
                    // before saving.
                    for (CheckupItemItemListListBean listListBean : mCheckItemList) {
                        if (NullUtil.isNotNull(intentcheckupItems)) {
                            for (CheckupItemItemListListBean checkupItemItemListListBean : intentcheckupItems) {
                                if (checkupItemItemListListBean.getItemid().equals(listListBean.getItemid())) {
                                    listListBean.setChoose(true);
                                }
                            }
                        }
                    }
                    // Items are laid out three per row. The adapter is recreated around
                    // mCheckItemList each time this branch runs.
                    SellAssessEditActivity.this.rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                    mCheckItemAdapter = new CheckItemAdapter(SellAssessEditActivity.this.mCheckItemList);
                    SellAssessEditActivity.this.rvCheckItem.setAdapter(mCheckItemAdapter);
                    SellAssessEditActivity.this.mCheckItemAdapter.notifyDataSetChanged();
                }
            }

            SellAssessEditActivity.this.hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches batch data for the record's contract and the picked sale date. It then refreshes
     * seedling date, feeding age and inventory, both on screen and in evaLuation.
     */
    private class TaskSellAssessSync extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultSellAssessSyncBean sellAssessSync;

        private TaskSellAssessSync() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // If showing the waiting dialog throws, the task is cancelled and the dialog hidden.
            // AsyncTask then skips onPostExecute, so no fetch result is applied.
            try {
                SellAssessEditActivity.this.showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                SellAssessEditActivity.this.hideWaitingDialog();
            }
        }

        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                this.sellAssessSync = SellAssessEditActivity.this.mBusiness.getSellAssessSync(SellAssessEditActivity.this.evaLuation.getContractid(), SellAssessEditActivity.this.pickdate);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed fetch returns false, which leaves the views and evaLuation as they
                // were.
                result = false;
            }
            return result;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // Only the first entry of the returned data is applied. The seedling date is
                    // shown as yyyy-MM-dd through mBusiness.DateLong2String, and the new inventory
                    // becomes the limit that checkParam checks the planned total against.
                    if (result && NullUtil.isNotNull(this.sellAssessSync.getData())) {
                        HttpResultSellAssessSyncBean.DataBean dataBean = this.sellAssessSync.getData().get(0);
                        SellAssessEditActivity.this.tvShangmiaoriqi.setText(SellAssessEditActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", dataBean.getSeedlingdate()));
                        SellAssessEditActivity.this.tvSiweiriling.setText(dataBean.getFeedingage());
                        SellAssessEditActivity.this.tvCunlanshu.setText(dataBean.getInventory());
                        SellAssessEditActivity.this.evaLuation.setSeedlingdate(dataBean.getSeedlingdate());
                        SellAssessEditActivity.this.evaLuation.setFeedingage(dataBean.getFeedingage());
                        SellAssessEditActivity.this.evaLuation.setInventory(dataBean.getInventory());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    SellAssessEditActivity.this.hideWaitingDialog();
                    throw th;
                }
            }
            SellAssessEditActivity.this.hideWaitingDialog();
        }
    }

    /**
     * Loads stage levels and road-traffic options in the background, then builds the whole form
     * from evaLuation on the main thread and starts TaskCheckList.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private TaskInit() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                SellAssessEditActivity.this.showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                SellAssessEditActivity.this.hideWaitingDialog();
            }

        }

        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // Both lists are replaced wholesale. If either call throws, the result is false,
                // onPostExecute skips all form setup, and only the waiting dialog is hidden.
                SellAssessEditActivity.this.mListLevelInfo = SellAssessEditActivity.this.mBusiness.GetLevelInfoList();
                SellAssessEditActivity.this.mListDaolutongxing = SellAssessEditActivity.this.mBusiness.GetSystemCode("car_type");
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    if (result) {
                        // The current time from MTimeManager becomes the evaluation date and is
                        // shown as yyyy-MM-dd.
                        SellAssessEditActivity.this.datelong = MTimeManager.getCurrentTime(SellAssessEditActivity.this.mContext);
                        String datestr_poss = SellAssessEditActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", SellAssessEditActivity.this.datelong);
                        SellAssessEditActivity.this.tvWashtime.setText(datestr_poss);
                        SellAssessEditActivity.this.tvFeederName.setText(SellAssessEditActivity.this.evaLuation.getFarmername());
                        SellAssessEditActivity.this.tvContract.setText(SellAssessEditActivity.this.evaLuation.getBatchcode());
                        SellAssessEditActivity.this.evaLuation.setEvaluation(SellAssessEditActivity.this.datelong);
                        SellAssessEditActivity.this.evaLuation.setContractid(SellAssessEditActivity.this.evaLuation.getContractid());
                        SellAssessEditActivity.this.evaLuation.setFarmerid(SellAssessEditActivity.this.evaLuation.getFarmerid());
                        SellAssessEditActivity.this.evaLuation.setFarmername(SellAssessEditActivity.this.evaLuation.getFarmername());
                        SellAssessEditActivity.this.evaLuation.setBatchcode(SellAssessEditActivity.this.evaLuation.getBatchcode());

                        SellAssessEditActivity.this.tvShangmiaoriqi.setText(SellAssessEditActivity.this.mBusiness.DateLong2String("yyyy-MM-dd", SellAssessEditActivity.this.evaLuation.getSeedlingdate()));
                        SellAssessEditActivity.this.tvSiweiriling.setText(SellAssessEditActivity.this.evaLuation.getFeedingage());
                        SellAssessEditActivity.this.tvCunlanshu.setText(SellAssessEditActivity.this.evaLuation.getInventory());
                        // Photos stored on the record as a string are turned back into a list. A
                        // null result becomes an empty list, so the grid, the delete dialog and
                        // checkParam always have a list to work with.
                        SellAssessEditActivity.this.mListPhoto1 = PhotoUtil.strToPhotos(evaLuation.getPhoto());
                        if (SellAssessEditActivity.this.mListPhoto1 == null) {
                            SellAssessEditActivity.this.mListPhoto1 = new ArrayList<>();
                        }

                        List<PictureInfo> dataSet = new ArrayList<>();
                        if (SellAssessEditActivity.this.mListPhoto1 == null) {
                            SellAssessEditActivity.this.mListPhoto1 = new ArrayList<>();
                        } else {
                            dataSet.addAll(SellAssessEditActivity.this.mListPhoto1);
                        }

                        // An empty PictureInfo is appended as the last grid cell, which
                        // OnItemClickListener4Photo treats as the add button.
                        PictureInfo pictureInfo = new PictureInfo();
                        dataSet.add(pictureInfo);
                        SellAssessEditActivity.this.mAdapter4Photo = new Adapter4PhotoAdd(SellAssessEditActivity.this.mActivity_2);
                        SellAssessEditActivity.this.mAdapter4Photo.setData(dataSet);
                        SellAssessEditActivity.this.gridViewPhoto.setAdapter(SellAssessEditActivity.this.mAdapter4Photo);
                        SellAssessEditActivity.this.gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                        SellAssessEditActivity.this.mConfigJihuaxiaoshouDate = new MConfigText();
                        SellAssessEditActivity.this.mConfigJihuaxiaoshouDate.setImageID(1);
                        SellAssessEditActivity.this.mConfigJihuaxiaoshouDate.setFocus(false);
                        // The planned-sale date field starts at the record's selling date. When
                        // run, its Runnable copies the layout's tag into pickdate and starts
                        // TaskSellAssessSync.
                        SellAssessEditActivity.this.mConfigJihuaxiaoshouDate.setView(0, SellAssessEditActivity.this.evaLuation.getSellingdate());
                        SellAssessEditActivity.this.mConfigJihuaxiaoshouDate.setmRunnable(new Runnable() {
                            public void run() {
                                SellAssessEditActivity.this.pickdate = (Long) SellAssessEditActivity.this.layoutJihuaxiaoshoudate.getTag();
                                new TaskSellAssessSync().execute();
                            }
                        });
                        SellAssessEditActivity.this.layoutJihuaxiaoshoudate.setConfig(SellAssessEditActivity.this.mConfigJihuaxiaoshouDate);
                        SellAssessEditActivity.this.mConfigXiacipingguDate = new MConfigText();
                        SellAssessEditActivity.this.mConfigXiacipingguDate.setImageID(1);
                        SellAssessEditActivity.this.mConfigXiacipingguDate.setFocus(false);
                        // The next-evaluation date defaults to the current time when the record
                        // has none.
                        if (NullUtil.isNotNull(SellAssessEditActivity.this.evaLuation.getNextevaluationdate())) {
                            SellAssessEditActivity.this.mConfigXiacipingguDate.setView(0, SellAssessEditActivity.this.evaLuation.getNextevaluationdate());
                        } else {
                            SellAssessEditActivity.this.mConfigXiacipingguDate.setView(0, SellAssessEditActivity.this.datelong);
                        }

                        SellAssessEditActivity.this.layoutXiacipingguriqi.setConfig(SellAssessEditActivity.this.mConfigXiacipingguDate);
                        // Shared yes and no options with ids "1" and "2". The whether-out and
                        // next-evaluation selectors reuse these same two objects.
                        final Option option1 = new Option();
                        option1.setName("是");
                        option1.setId("1");
                        final Option option2 = new Option();
                        option2.setName("否");
                        option2.setId("2");
                        strCarTypeId = SellAssessEditActivity.this.evaLuation.getRoadtraffic();

                        // Finds the display name for the record's road-traffic id. If no option
                        // matches, strCarTypeName keeps its previous value.
                        for (int i = 0; i < SellAssessEditActivity.this.mListDaolutongxing.size(); i++) {
                            if (SellAssessEditActivity.this.mListDaolutongxing.get(i).getId().equals(strCarTypeId)) {
                                strCarTypeName = SellAssessEditActivity.this.mListDaolutongxing.get(i).getName();
                            }
                        }

                        SellAssessEditActivity.this.mConFigDaolutongxing = new MConfigText();
                        if (!(SellAssessEditActivity.this.mListDaolutongxing == null || SellAssessEditActivity.this.mListDaolutongxing.isEmpty())) {
                            SellAssessEditActivity.this.mConFigDaolutongxing.setImageID(2);
                            SellAssessEditActivity.this.mConFigDaolutongxing.setmListData(SellAssessEditActivity.this.mListDaolutongxing);
                            SellAssessEditActivity.this.mConFigDaolutongxing.setView(strCarTypeName);
                            // Picking a road-traffic option updates both the id that checkParam
                            // requires and the name that is shown.
                            SellAssessEditActivity.this.mConFigDaolutongxing.setCallback(new TextLatout.Callback() {
                                public void callback(Option option) {
                                    strCarTypeName = option.getName();
                                    strCarTypeId = option.getId();
                                }
                            });
                            SellAssessEditActivity.this.layoutTongxingqingkuang.setConfig(SellAssessEditActivity.this.mConFigDaolutongxing);
                        }

                        strWhetherout = SellAssessEditActivity.this.evaLuation.getWhetherout();
                        SellAssessEditActivity.this.mListShifoukechulan.add(option1);
                        SellAssessEditActivity.this.mListShifoukechulan.add(option2);
                        SellAssessEditActivity.this.mConFigShifoukechulan = new MConfigText();
                        if (!(SellAssessEditActivity.this.mListShifoukechulan == null || SellAssessEditActivity.this.mListShifoukechulan.isEmpty())) {
                            SellAssessEditActivity.this.mConFigShifoukechulan.setImageID(2);
                            SellAssessEditActivity.this.mConFigShifoukechulan.setmListData(SellAssessEditActivity.this.mListShifoukechulan);
                            SellAssessEditActivity.this.mConFigShifoukechulan.setView("1".equals(SellAssessEditActivity.this.evaLuation.getWhetherout()) ? "是" : "否");
                            // Changing whether-out rebuilds the next-evaluation selector. Choosing
                            // "2" offers only the yes option, sets the choice to "1" and shows the
                            // date field. Any other choice offers yes and no again with a prompt,
                            // and clears the choice to null so it must be picked anew.
                            SellAssessEditActivity.this.mConFigShifoukechulan.setCallback(new TextLatout.Callback() {
                                public void callback(Option option) {
                                    strWhetherout = option.getId();
                                    if ("2".equals(SellAssessEditActivity.this.strWhetherout)) {
                                        SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.clear();
                                        SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option1);
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu = new MConfigText();
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setImageID(2);
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setView("是");
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setmListData(SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu);
                                        SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                        strWhethernextevaluation = "1";
                                        SellAssessEditActivity.this.layoutShifouxuyaoxiacipinggu.setConfig(SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu);
                                        return;
                                    }

                                    SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.clear();
                                    SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option1);
                                    SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option2);
                                    SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu = new MConfigText();
                                    if (!(SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu == null || SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.isEmpty())) {
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setImageID(2);
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setView("请选择");
                                        strWhethernextevaluation = null;
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setmListData(SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu);
                                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setCallback(new TextLatout.Callback() {
                                            // Picking yes shows the next-evaluation date field and
                                            // picking no hides it. The chosen id is what
                                            // checkParam later copies into evaLuation.
                                            public void callback(Option option) {
                                                if ("1".equals(option.getId())) {
                                                    SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                                } else {
                                                    SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.GONE);
                                                }
                                                strWhethernextevaluation = option.getId();
                                            }
                                        });
                                        SellAssessEditActivity.this.layoutShifouxuyaoxiacipinggu.setConfig(SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu);
                                    }

                                }
                            });
                            SellAssessEditActivity.this.layoutShifoukechulan.setConfig(SellAssessEditActivity.this.mConFigShifoukechulan);
                        }

                        // The initial next-evaluation state comes from the record, and the date
                        // field is visible only when that state is "1".
                        SellAssessEditActivity.this.strWhethernextevaluation = SellAssessEditActivity.this.evaLuation.getWhethernextevaluation();
                        if ("1".equals(SellAssessEditActivity.this.strWhethernextevaluation)) {
                            SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                        } else {
                            SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.GONE);
                        }

                        SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.clear();
                        // Matches the whether-out callback: when the record's whether-out is "2",
                        // only the yes option is offered.
                        if ("2".equals(SellAssessEditActivity.this.evaLuation.getWhetherout())) {
                            SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option1);
                        } else {
                            SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option1);
                            SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.add(option2);
                        }
                        SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu = new MConfigText();
                        if (!(SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu == null || SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu.isEmpty())) {
                            SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setImageID(2);
                            SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setView("1".equals(SellAssessEditActivity.this.evaLuation.getWhethernextevaluation()) ? "是" : "否");
                            SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setmListData(SellAssessEditActivity.this.mListShifouxuyaoxiacipinggu);
                            SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu.setCallback(new TextLatout.Callback() {
                                // Same rule as the rebuilt selector: yes shows the date field, no
                                // hides it, and the chosen id is kept for checkParam.
                                public void callback(Option option) {
                                    if ("1".equals(option.getId())) {
                                        SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.VISIBLE);
                                    } else {
                                        SellAssessEditActivity.this.layoutXiacipingguriqi.setVisibility(View.GONE);
                                    }
                                    strWhethernextevaluation = option.getId();
                                }
                            });
                            SellAssessEditActivity.this.layoutShifouxuyaoxiacipinggu.setConfig(SellAssessEditActivity.this.mConFigShifouxuyaoxiacipinggu);
                        }

                        // Saved stage amounts are loaded into mMapLevelData by stage id. Each
                        // LevelInfo amount is then blanked and refilled from the item with the
                        // same stage id; saved items for stage A only give A its amount and every
                        // other stage "".
                        List<EvaluationItem> evaluationItemList = SellAssessEditActivity.this.evaLuation.getEvaluationItemList();
                        for (EvaluationItem evaluationItem : evaluationItemList) {
                            SellAssessEditActivity.this.mMapLevelData.put(evaluationItem.getStageid(), evaluationItem.getAmount());
                        }

                        for (LevelInfo levelInfo : SellAssessEditActivity.this.mListLevelInfo) {
                            levelInfo.setAmount("");
                        }

                        for (LevelInfo levelInfo : SellAssessEditActivity.this.mListLevelInfo) {
                            for (EvaluationItem evaluationItem : evaluationItemList) {
                                if (evaluationItem.getStageid().equals(levelInfo.getId())) {
                                    levelInfo.setAmount(evaluationItem.getAmount());
                                }
                            }
                        }

                        // The stage list adapter is attached only after the amounts are set, so
                        // each row's field opens with its saved value.
                        SellAssessEditActivity.this.adapterCropEdit = new AdapterCropEdit(SellAssessEditActivity.this.mActivity_2);
                        SellAssessEditActivity.this.adapterCropEdit.setData(SellAssessEditActivity.this.mListLevelInfo);
                        SellAssessEditActivity.this.listViewOut.setAdapter(SellAssessEditActivity.this.adapterCropEdit);
                        // Planned total, average weight and remark come straight from the record.
                        // updateUI recomputes the planned total as soon as any stage amount is
                        // edited.
                        SellAssessEditActivity.this.tvJihuachulanshu.setText(SellAssessEditActivity.this.evaLuation.getPlantoreleaseacount());
                        SellAssessEditActivity.this.editTextAverageweight.setText(SellAssessEditActivity.this.evaLuation.getAverageweight());
                        SellAssessEditActivity.this.tvRemark.setText(SellAssessEditActivity.this.evaLuation.getRemark());
                        // TaskCheckList is started only when setup has reached this point, so the
                        // check-item grid loads after the rest of the form exists.
                        new TaskCheckList().execute();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    SellAssessEditActivity.this.hideWaitingDialog();
                    throw th;
                }
            }
            SellAssessEditActivity.this.hideWaitingDialog();
        }
    }
}
