/*
 * Loads one custom check record from the business layer, shows its fields as typed rows in a
 * RecyclerView, lets the user edit them and attach photos, then uploads the record. TaskInit fills
 * mDataBean and mList with the same item beans, so each edit a row writes to its bean is already
 * part of the record that TaskSubmit sends. Each photo row keeps its photos in mDataBean's map,
 * keyed by the row index as a string. Adding a photo runs from Listener4Photo through
 * onActivityResult to TaskDealPhoto, so the shared fields must be set before the camera or album
 * opens. checkParams runs before TaskSubmit.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.CustomCheckBean;
import com.valbelio.zhogmanager.model.shortcut.CustomCheckItemBean;
import com.valbelio.zhogmanager.model.shortcut.HttpResultCustomCheckBean;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row can be edited only when the record's canEdit is not 1, 2 or 3 and the row's own canEdit is
 * "1". The only way to submit is the submit button.
 */
public class CustomCheckAddActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null before that call.
     */
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    /**
     * Holds the options picker built by the latest row click; each click builds a new one and
     * replaces it.
     */
    private OptionsPickerView mOptionsPicker;
    /**
     * Holds the date picker built by the latest click on either the recheck-date row or a date
     * row.
     */
    private TimePickerView mTimePickerData;
    /**
     * Backs the RecyclerView adapter. After loading, it holds the same bean objects at the same
     * indices as mDataBean.getItemList(), which is why checkParams can read from one and write to
     * the other.
     */
    private List<CustomCheckItemBean> mList = new ArrayList<>();
    private CustomCheckLayoutAdapter customCheckLayoutAdapter;
    private IBusiness mBusiness;
    /**
     * The loaded record. It is null until TaskInit succeeds, and submission, photo storage,
     * viewing and deletion all read it.
     */
    private CustomCheckBean mDataBean;
    /**
     * Identifies the record to load, and is set on the record again before upload.
     */
    private String msgid;
    /**
     * A value of 2 selects the "新增" caption; any other value selects "修改".
     */
    private int state;
    /**
     * Only copied onto the record at submit.
     */
    private String checkitemid;
    /**
     * Chooses the branch in onActivityResult: true for a camera shot, false for an album pick. The
     * runnable that started the flow sets it.
     */
    private boolean mTakePicture = true;
    /**
     * The destination file, created before the camera or album opens. onActivityResult fills or
     * checks it, and TaskDealPhoto consumes and deletes it.
     */
    private File mFilePhoto;
    /**
     * The grid adapter of the photo row that started the current flow, so that TaskDealPhoto
     * refreshes the right grid. It stays null until the first add-photo action, because convert
     * uses a local variable of the same name.
     */
    private Adapter4Photo2Add mAdapter4Photo2Add;
    /**
     * Set together with mAdapter4Photo2Add by Listener4Photo when a photo flow starts.
     */
    private BaseViewHolder mViewHolder;
    /**
     * The request code passed to takePhoto and getPhotoFromAlbum; onActivityResult ignores any
     * other code.
     */
    private int PHOTO_ITEM = 11;
    /**
     * Index of the photo row whose grid was tapped last. TaskDealPhoto uses it as the key into the
     * photo map.
     */
    private int mPictureItemPosition;
    /**
     * Photos from every photo row, gathered by checkParams just before submit and passed to
     * savePictures after a successful upload.
     */
    private List<PictureInfo> paramPhotoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_check_add);
        // Must run right after setContentView, so the bound views exist before the list and the
        // caption are touched.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        msgid = intent.getStringExtra("Msgid");
        // A missing "state" extra defaults to 0, which leads to the "修改" caption.
        state = intent.getIntExtra("state", 0);
        checkitemid = intent.getStringExtra("checkitemid");
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps mList itself, so TaskInit only needs clear, addAll and
        // notifyDataSetChanged to show the loaded rows.
        customCheckLayoutAdapter = new CustomCheckLayoutAdapter(mList);
        rv.setAdapter(customCheckLayoutAdapter);
        // Loading runs off the main thread. Until it finishes, the list is empty and mDataBean is
        // null.
        new TaskInit().execute();
    }

    /**
     * The back arrow just closes the screen. Submit starts the upload only when checkParams
     * reports every required row filled.
     */
    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                //返回
                finish();
                break;
            case R.id.button_submit:
                //提交
                if (checkParams()) {
                    new TaskSubmit().execute();
                }
                break;
        }
    }

    /**
     * Prepares the record for upload and validates it in one pass over the rows. At the first
     * required row with no value it shows a toast with the field name and returns false. For
     * example, if row 3 is a photo row whose map entry "3" holds two pictures, both join
     * paramPhotoList and row 3's value becomes PhotoUtil.photosToStr of them. A photo row with no
     * map entry gets an empty value instead.
     */
    private boolean checkParams() {
        // Rebuilt on each call, so pressing submit again after a failed check does not collect the
        // same photos twice.
        paramPhotoList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Photo values are written before the required check in the same iteration, because
            // photos live in the map while the check reads only the value.
            if ("6".equals(mList.get(i).getFieldtype())) {
                //拍照
                List<PictureInfo> listTemp = mDataBean.getMapPhoto().get("" + i);
                if (NullUtil.isNotNull(listTemp)) {
                    paramPhotoList.addAll(listTemp);
                    mDataBean.getItemList().get(i).setValue(PhotoUtil.photosToStr(listTemp));
                } else {
                    mDataBean.getItemList().get(i).setValue("");
                }
            }
            if (1 == mList.get(i).getFieldrequired()) {
                //检查确认不校验
                if (!"5".equals(mList.get(i).getFieldtype()) && NullUtil.isNull(mList.get(i).getValue())) {
                    Toast.makeText(mContext, mList.get(i).getFieldname() + "不可为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Fetches the record for msgid, then sets the caption, the submit button and each row's
     * editability before showing the rows.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        private HttpResultCustomCheckBean httpResultCustomCheckBean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Any exception leaves the response null, which the return turns into false, so
                // network and parse failures take the same failure path.
                httpResultCustomCheckBean = mBusiness.getCustomCheck(msgid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpResultCustomCheckBean != null && httpResultCustomCheckBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A null Boolean is treated as failure.
                if (result != null && result) {
                    // Only the first record of the response is used. An empty data list throws
                    // here; the catch swallows it and the screen stays open with no rows.
                    mDataBean = httpResultCustomCheckBean.getData().get(0);//只取第一个
                    List<CustomCheckItemBean> list = mDataBean.getItemList();
                    // canEdit 1, 2 or 3 makes the whole record read-only: the caption ends with
                    // "详情", submit is hidden, and every row's canEdit becomes "2". convert treats
                    // "2" as not editable because it enables only rows whose canEdit is "1".
                    if (mDataBean.getCanEdit() == 1 || mDataBean.getCanEdit() == 2 || mDataBean.getCanEdit() == 3) {
                        textViewCaption.setText(mDataBean.getMouldname() + "详情");
                        buttonSubmit.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCanEdit("2");
                        }
                    } else {
                        // For other canEdit values each row keeps its own canEdit, so a record can
                        // still mix editable and fixed rows.
                        if (state == 2) {
                            textViewCaption.setText("新增" + mDataBean.getMouldname());
                        } else {
                            textViewCaption.setText("修改" + mDataBean.getMouldname());
                        }
                    }
                    // Replacing the contents, not the list object, keeps the adapter pointing at
                    // mList.
                    mList.clear();
                    mList.addAll(list);
                    // Photo rows get a map entry keyed by their index as a string, for example "4"
                    // for the fifth row. checkParams, TaskDealPhoto and Listener4Photo all use the
                    // same key form.
                    Map<String, List<PictureInfo>> mapPhoto = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        if ("6".equals(list.get(i).getFieldtype())) {
                            mapPhoto.put("" + i, PhotoUtil.strToPhotos(list.get(i).getValue()));
                        }
                    }
                    mDataBean.setMapPhoto(mapPhoto);
                    customCheckLayoutAdapter.notifyDataSetChanged();
                } else {
                    // On failure the user sees upload_defeat and the screen closes.
                    Toast.makeText(mContext, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is hidden on every path, including after a caught exception.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Binds each item bean to the layout registered for its item type, which
     * BaseMultiItemQuickAdapter reads from the bean. Types 0 and 4 share the option layout but
     * convert binds them differently.
     */
    public class CustomCheckLayoutAdapter extends BaseMultiItemQuickAdapter<CustomCheckItemBean, BaseViewHolder> {

        public CustomCheckLayoutAdapter(List<CustomCheckItemBean> data) {
            super(data);
            addItemType(0, R.layout.item_custom_check_optionselect);
            addItemType(1, R.layout.item_custom_check_line);
            addItemType(2, R.layout.item_custom_check_edit);
            addItemType(4, R.layout.item_custom_check_optionselect);
            addItemType(3, R.layout.item_custom_check_dataselect);
            addItemType(6, R.layout.item_custom_check_photoselect);
            addItemType(5, R.layout.item_custom_check_checkselect);
            addItemType(7, R.layout.item_custom_check_remark);

        }

        /**
         * Rebinds a row and writes user edits straight into its bean. Input listeners are attached
         * only when the row's canEdit is "1".
         */
        @Override
        protected void convert(final BaseViewHolder helper, final CustomCheckItemBean item) {
            // No header views are added to this adapter, so the adapter position equals the row's
            // index in mList and its photo map key.
            final int position = helper.getAdapterPosition();
            final boolean isCanEdit = "1".equals(item.getCanEdit());
            final String value = item.getValue();
            final LinearLayout ll_data;
            final ExtendedEditText edit;
            switch (helper.getItemViewType()) {
                case 0:///合格确认
                    ll_data = helper.getView(R.id.ll_recheck_data_select);
                    if (1 == item.getFieldrequired()) {
                        helper.getView(R.id.tv_star).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_star).setVisibility(View.INVISIBLE);
                    }
                    // Value "1" shows the pass option and hides the recheck date, and "2" shows
                    // the date row filled from nextcheckdate. Any other value, such as an empty
                    // one, hides the date and sets no result text.
                    if ("1".equals(value)) {
                        ll_data.setVisibility(View.GONE);
                        helper.setText(R.id.tv_value, "合格");
                    } else if ("2".equals(value)) {
                        ll_data.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_value, "不合格");
                        helper.setText(R.id.tv_recheck_data_value, item.getNextcheckdate());

                    } else {
                        ll_data.setVisibility(View.GONE);
                    }
                    if (isCanEdit) {
                        // Choosing index 0 stores "1" and hides the date row; index 1 stores "2"
                        // and shows it. This matches the decoding above, so a rebind shows the
                        // same state.
                        helper.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final List<String> options1Items = new ArrayList<>();
                                options1Items.add("合格");
                                options1Items.add("不合格");
                                mOptionsPicker = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        //返回的分别是三个级别的选中位置
                                        helper.setText(R.id.tv_value, options1Items.get(options1).toString());
                                        if ("合格".equals(options1Items.get(options1))) {
                                            item.setValue("1");
                                            ll_data.setVisibility(View.GONE);
                                        } else {
                                            item.setValue("2");
                                            ll_data.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                                        .setSubmitText("确定")
                                        .setCancelText("取消")
                                        .setTitleText("请选择是否合格")
                                        .setSubCalSize(18)
                                        .setTitleSize(20)
                                        .setTitleColor(Color.BLACK)
                                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setContentTextSize(18)
                                        .setCyclic(false, false, false)
                                        .setSelectOptions(0, 0, 0)
                                        .setOutSideCancelable(true)
                                        .isDialog(false)//是否显示为对话框样式
                                        .isRestoreItem(true)
                                        .build();
                                // The options are set after build, and every click builds and
                                // shows a fresh picker.
                                mOptionsPicker.setPicker(options1Items);
                                mOptionsPicker.show();
                            }
                        });
                        // The recheck date goes into nextcheckdate, not into value, so the
                        // required test in checkParams never looks at it.
                        ll_data.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Calendar selectedDate = Calendar.getInstance();//当前时间
                                Calendar startDate = Calendar.getInstance();//起始时间
                                // Calendar months are zero based, so the range runs from January 1
                                // of the year before DateUtil.getYear() to December 31 of the year
                                // after.
                                startDate.set(DateUtil.getYear() - 1, 0, 1);
                                Calendar endDate = Calendar.getInstance();//终止时间
                                endDate.set(DateUtil.getYear() + 1, 11, 31);
                                mTimePickerData = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        // setType limits the picker to year, month and day, so the
                                        // yyyy-MM-dd text keeps everything that was picked.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        item.setNextcheckdate(sdf.format(date));
                                        helper.setText(R.id.tv_recheck_data_value, sdf.format(date));
                                    }
                                }).setType(new boolean[]{true, true, true, false, false, false})
                                        .setCancelText("取消")
                                        .setSubmitText("确定")
                                        .setTitleSize(20)
                                        .setTitleText("请选择复检日期")
                                        .setOutSideCancelable(true)
                                        .isCyclic(false)
                                        .setTitleColor(Color.BLACK)
                                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setDate(selectedDate)
                                        .setRangDate(startDate, endDate)
                                        .setLabel("年", "月", "日", "时", "分", "秒")
                                        .isCenterLabel(true)
                                        .isDialog(false)//是否显示为对话框样式
                                        .build();
                                mTimePickerData.show();

                            }
                        });
                    }
                    break;
                case 1:///标题
                    // Heading rows only show the field name and hold no value.
                    helper.setText(R.id.tv_value, item.getFieldname());
                    break;
                case 2:///文本编辑 .
                case 7:///备注 .

                    // Text rows and remark rows share one binding; tv_value is the
                    // ExtendedEditText itself.
                    edit = helper.getView(R.id.tv_value);
                    if (1 == item.getFieldrequired()) {
                        helper.getView(R.id.tv_star).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_star).setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.tv_key, item.getFieldname());
                    // The text is set before any focus listener adds a watcher, so the rebind
                    // itself does not write back into the bean.
                    helper.setText(R.id.tv_value, value);
                    if (isCanEdit) {
                        edit.setFocusable(true);
                        edit.setEnabled(true);
                        edit.setTextColor(CustomCheckAddActivity.this.getResources().getColor(R.color.colorBlack));
                        // Measures how far the visible window frame ends above the bottom of the
                        // root view. A gap over 200 pixels keeps focus: for example, a root height
                        // of 1920 with a visible bottom of 1100 gives 820. A gap of 200 or less
                        // clears focus, which in turn removes the text watcher below.
                        edit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                edit.getWindowVisibleDisplayFrame(r);
                                int screenHeight = edit.getRootView().getHeight();
                                int heightDifference = screenHeight - r.bottom;
                                if (heightDifference > 200) {
                                    edit.setFocusable(true);
                                } else {
                                    edit.clearFocus();
                                }

                            }
                        });

                        // A tap makes the field focusable in touch mode, takes focus and asks
                        // InputMethodManager to show the soft keyboard for it.
                        edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edit.setFocusable(true);
                                edit.setFocusableInTouchMode(true);
                                edit.requestFocus();
                                edit.findFocus();
                                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                manager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);

                            }
                        });
                        // The watcher that copies edits into the item's value exists only while
                        // the field has focus. Losing focus calls clearTextChangedListeners on the
                        // ExtendedEditText, and each focus gain adds a new watcher.
                        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (edit.hasFocus()) {
                                    edit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Keeps the bean in step with each keystroke, so
                                            // checkParams sees the typed text without reading the
                                            // view.
                                            item.setValue(s.toString());
                                        }
                                    });
                                } else {
                                    edit.clearTextChangedListeners();
                                }

                            }
                        });
                    } else {
                        // Read-only rows are unfocusable, disabled and drawn in colorBlack2.
                        edit.setFocusable(false);
                        edit.setEnabled(false);
                        edit.setTextColor(CustomCheckAddActivity.this.getResources().getColor(R.color.colorBlack2));
                    }
                    break;
                // Yes/no rows store the chosen label itself, "是" or "否", unlike the pass row,
                // which stores "1" or "2".
                case 4:///文本选择.
                    if (1 == item.getFieldrequired()) {
                        helper.getView(R.id.tv_star).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_star).setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.tv_key, item.getFieldname());
                    helper.setText(R.id.tv_value, value);
                    if (isCanEdit) {
                        helper.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final List<String> options1Items = new ArrayList<>();
                                options1Items.add("是");
                                options1Items.add("否");
                                mOptionsPicker = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        //返回的分别是三个级别的选中位置
                                        helper.setText(R.id.tv_value, options1Items.get(options1).toString());
                                        item.setValue(options1Items.get(options1).toString());
                                    }
                                })
                                        .setSubmitText("确定")
                                        .setCancelText("取消")
                                        .setTitleText("请选择" + NullUtil.nullToStr(item.getFieldname()))
                                        .setSubCalSize(18)
                                        .setTitleSize(20)
                                        .setTitleColor(Color.BLACK)
                                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setContentTextSize(18)
                                        .setCyclic(false, false, false)
                                        .setSelectOptions(0, 0, 0)
                                        .setOutSideCancelable(true)
                                        .isDialog(false)//是否显示为对话框样式
                                        .isRestoreItem(true)
                                        .build();
                                mOptionsPicker.setPicker(options1Items);
                                mOptionsPicker.show();
                            }
                        });
                    }
                    break;
                // Date rows store the picked day as yyyy-MM-dd in value, within the same
                // one-year-either-side range as the recheck date.
                case 3:///日期选择.
                    if (1 == item.getFieldrequired()) {
                        helper.getView(R.id.tv_star).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_star).setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.tv_key, item.getFieldname());
                    helper.setText(R.id.tv_value, value);
                    if (isCanEdit) {
                        helper.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Calendar selectedDate = Calendar.getInstance();//当前时间
                                Calendar startDate = Calendar.getInstance();//起始时间
                                startDate.set(DateUtil.getYear() - 1, 0, 1);
                                Calendar endDate = Calendar.getInstance();//终止时间
                                endDate.set(DateUtil.getYear() + 1, 11, 31);
                                mTimePickerData = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        helper.setText(R.id.tv_value, sdf.format(date));
                                        item.setValue(sdf.format(date));
                                    }
                                }).setType(new boolean[]{true, true, true, false, false, false})
                                        .setCancelText("取消")
                                        .setSubmitText("确定")
                                        .setTitleSize(20)
                                        .setTitleText("请选择" + NullUtil.nullToStr(item.getFieldname()))
                                        .setOutSideCancelable(true)
                                        .isCyclic(false)
                                        .setTitleColor(Color.BLACK)
                                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                        .setDate(selectedDate)
                                        .setRangDate(startDate, endDate)
                                        .setLabel("年", "月", "日", "时", "分", "秒")
                                        .isCenterLabel(true)
                                        .isDialog(false)//是否显示为对话框样式
                                        .build();
                                mTimePickerData.show();

                            }
                        });
                    }
                    break;
                // Photo rows build their grid from the row's value string, not from the photo map.
                case 6:///照片选择 .
                    if (1 == item.getFieldrequired()) {
                        helper.getView(R.id.tv_star).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_star).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_key, item.getFieldname());
                    final NoScrollGridview gridView = (NoScrollGridview) helper.getView(R.id.gridView_photo);
                    if (isCanEdit) {
                        // Each bind creates a new grid adapter. This local shadows the activity
                        // field, which only the runnables in Listener4Photo assign.
                        Adapter4Photo2Add mAdapter4Photo2Add = new Adapter4Photo2Add(mActivity_2);
                        List<PictureInfo> paramPictureInfos = new ArrayList<>();
                        if (NullUtil.isNotNull(value)) {
                            // An empty value keeps the empty list; a null result from strToPhotos
                            // is guarded just below.
                            paramPictureInfos = PhotoUtil.strToPhotos(value);
                        }
                        List<PictureInfo> mListPhoto = new ArrayList<>();
                        if (paramPictureInfos != null) {
                            mListPhoto.addAll(paramPictureInfos);
                        }
                        // The trailing empty PictureInfo is the add tile: Adapter4Photo2Add draws
                        // the camera icon at the last position, and Listener4Photo opens the
                        // picture options when it is tapped. Two stored photos give three tiles,
                        // with position 2 as the add tile.
                        mListPhoto.add(new PictureInfo());
                        mAdapter4Photo2Add.setData(mListPhoto);
                        gridView.setAdapter(mAdapter4Photo2Add);
                        // The listener carries this row's position, which becomes the photo map
                        // key, and mDataBean, which it reads at click time for viewing and
                        // deleting.
                        gridView.setOnItemClickListener(new Listener4Photo(helper, mAdapter4Photo2Add, mDataBean, position));
                    } else {
                        // Read-only rows use Adapter4Photo with no add tile, so every grid
                        // position is a stored photo and opens in ShowPictureActivity.
                        Adapter4Photo adapter_photo = new Adapter4Photo(mActivity_2);
                        List<PictureInfo> paramPictureInfos = new ArrayList<>();
                        if (NullUtil.isNotNull(value)) {
                            paramPictureInfos = PhotoUtil.strToPhotos(value);
                        }
                        final List<PictureInfo> listPhoto4Show = new ArrayList<>();
                        if (paramPictureInfos != null) {
                            listPhoto4Show.addAll(paramPictureInfos);
                        }
                        adapter_photo.setData(listPhoto4Show);
                        gridView.setAdapter(adapter_photo);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override//图片查看
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    PictureInfo pictureInfo = listPhoto4Show.get(position);
                                    Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                                    Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                                    intent.putExtra("picture", pictureInfo.getPath());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                case 5:///检查确认(多选)
                    // Checklist rows hand their sub-items to a three-column grid. Selections
                    // change the sub-item beans, which belong to this row's bean inside mDataBean.
                    helper.setText(R.id.tv_key, item.getFieldname());
                    List<CheckupItemItemListListBean> checkitemlist = item.getItemList();
                    RecyclerView rv_checkitem = helper.getView(R.id.rv_checkitem);
                    rv_checkitem.setFocusableInTouchMode(false);
                    rv_checkitem.requestFocus();
                    rv_checkitem.setLayoutManager(new GridLayoutManager(mContext, 3));
                    rv_checkitem.setAdapter(new CheckItemAdapter(checkitemlist, isCanEdit));
                    break;
            }
        }
    }

    /**
     * Shows one checklist row's sub-items as toggle tiles with the chosen or plain background
     * shape. Key items (keyitem 1) are always drawn in red; other items are white when chosen and
     * colorText otherwise.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {
        /**
         * Copied from the parent row's editability when the grid is bound. It decides whether
         * tiles get click handlers.
         */
        private boolean isCanEdit;

        public CheckItemAdapter(List<CheckupItemItemListListBean> data, boolean isCanEdit) {
            super(R.layout.item_remediation, data);
            this.isCanEdit = isCanEdit;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CheckupItemItemListListBean item) {
            int position = helper.getAdapterPosition();
            final TextView textView = helper.itemView.findViewById(R.id.tv_remediation);
            textView.setText(item.getName());
            if (item.getKeyitem() == 1) {
                textView.setTextColor(getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorText));
            }
            // The state is read once per bind. The click handler flips this captured value, which
            // stays correct because notifyDataSetChanged rebinds every tile right after.
            final boolean isChecked = item.isChoose();///虚拟选中状态

            if (isChecked) {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            // Read-only rows get no click handler, so their choose flags stay as loaded.
            if (isCanEdit) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChecked) {
                            item.setChoose(false);
                        } else {
                            item.setChoose(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Uploads mDataBean and, only after the server accepts it, saves the collected photos and
     * starts their upload.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private HttpResultBase httpResultBase;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // msgid and checkitemid from the intent are set on the record just before upload.
                mDataBean.setMsgid(msgid);
                mDataBean.setCheckitemid(checkitemid);
                httpResultBase = mBusiness.uploadCustomCheck(mDataBean);
                // Pictures are stored and uploaded only after a true result, so a rejected record
                // leaves no photos queued.
                if (httpResultBase.isResult()) {
                    mBusiness.savePictures(paramPhotoList);
                    mBusiness.UploadPicture();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception or a missing response gives false.
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // On success the server's message is shown and the screen closes; on failure the
                // message is shown and the user stays to retry. If the request threw before any
                // response, httpResultBase is null, getErrorDesc throws, the catch absorbs it and
                // no message appears.
                if (result != null && result) {
                    Toast.makeText(mContext, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Handles only PHOTO_ITEM results. Every branch that reaches the end leaves mFilePhoto holding
     * the image file that TaskDealPhoto turns into the final picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (PHOTO_ITEM == requestCode) {
                if (mTakePicture) //照相
                {
                    // When isAndroidQ is set, the path comes from the DATA column of the first row
                    // at mCameraUri, and that file is copied into mFilePhoto.
                    if (isAndroidQ) {
                        Cursor cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(column_index);
                            MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                            // managedQuery leaves the cursor under the activity's management; the
                            // explicit close here runs only below API 14.
                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        // Otherwise mFilePhoto itself is checked. If it is null, missing or not a
                        // file, handling ends without starting TaskDealPhoto.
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
                } else { //选择图片
                    // Album picks turn the returned intent into a URI with ImageUtils.getUri. The
                    // file at its DATA path is copied into mFilePhoto, which was created just
                    // before the album opened.
                    Cursor cursor = managedQuery(ImageUtils.getUri(this, data), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }
                Log.d("-----onActivityResult", "run: " + requestCode);
                Log.i("onActivityResult", "onActivityResult: " + new Gson().toJson(mFilePhoto));
                // The request code and the source file go to the background task as Object
                // parameters, in that order.
                new TaskDealPhoto().execute(requestCode, mFilePhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the raw image file into the final picture file off the main thread. It then records
     * the picture in the photo map under row mPictureItemPosition and refreshes that row's grid.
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
            File file = null;
            File fileTemp = null;
            try {
                // Parameter 0 is the request code and parameter 1 the source file, as passed by
                // onActivityResult.
                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: " + mRequestCode);
                fileTemp = (File) params[1];
                // BuildPhotoName with the prefix "crop" gives the name, and BuildPhoto gives the
                // file. onPostExecute later replaces ".123" in the name with ".jpg".
                strPictureName = mBusiness.BuildPhotoName("crop");
                file = mBusiness.BuildPhoto(strPictureName, fileTemp);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted whether or not BuildPhoto succeeded, so each camera
                // or album file is used once.
                if (fileTemp != null) {
                    if (fileTemp.isFile()) {
                        if (fileTemp.exists()) {
                            fileTemp.delete();
                        }
                    }
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                // A null file or missing user info aborts through the catch, leaving the map and
                // the grid unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                strPictureName = strPictureName.replace(".123", ".jpg");
                String path = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(path);
                int position = mPictureItemPosition;
                int i = mRequestCode;
                // The key is the row index captured at the last grid click. When the row's entry
                // is absent or null, an empty list is created and stored first.
                Map<String, List<PictureInfo>> mapPhoto = mDataBean.getMapPhoto();
                String key = "" + mPictureItemPosition;
                Log.d("---TaskDealPh_onPostEx", "run: " + i);
                List<PictureInfo> paramPictureInfos = mapPhoto.get(key);
                if (paramPictureInfos == null) {
                    paramPictureInfos = new ArrayList<>();
                    mapPhoto.put(key, paramPictureInfos);
                }
                // Only the map changes here; checkParams updates the row's value string at submit.
                paramPictureInfos.add(pictureInfo);
                // The grid gets a copy of the row's photos plus a fresh add tile, so the map list
                // never contains the placeholder.
                List<PictureInfo> mListPhoto = new ArrayList<>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (paramPictureInfos != null) {
                    mListPhoto.addAll(paramPictureInfos);
                }
                mListPhoto.add(pictureInfo2);
                // mAdapter4Photo2Add is the grid of the row that started the flow, assigned by a
                // runnable in Listener4Photo.
                mAdapter4Photo2Add.setData(mListPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Grid adapter for editable photo rows; isLast treats the last element as the add tile.
     */
    private class Adapter4Photo2Add extends BaseAdapter {
        private Context mContext = null;
        private List<PictureInfo> mListPhoto = null;


        public Adapter4Photo2Add(Context context) {
            mContext = context;
        }

        public void setData(List<PictureInfo> listPhoto) {
            mListPhoto = listPhoto;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListPhoto == null) {
                return 0;
            }
            return mListPhoto.size();
        }

        /**
         * Returns null instead of throwing when the position is out of range or the list is unset.
         */
        @Override
        public PictureInfo getItem(int position) {
            PictureInfo pictureInfo = null;
            try {
                pictureInfo = mListPhoto.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pictureInfo;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Once inflated, a cell view is reused, and only its image is replaced for each
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_photo, null);
            }
            // A non-clickable, disabled cell leaves taps to the GridView, so its
            // OnItemClickListener, Listener4Photo, receives them.
            convertView.setClickable(false);
            convertView.setPressed(false);
            convertView.setEnabled(false);
            ImageView imageView = convertView.findViewById(R.id.imageView_photo);
            if (isLast(position)) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageView);
            } else {
                PictureInfo pictureInfo = getItem(position);
                String path = pictureInfo.getPath();
                if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                    File file = new File(path);
                    path = Uri.fromFile(file).toString();
                }
                String strTemp = path;
                Picasso.with(mContext).load(strTemp).into(imageView);
                Log.i("strTemp------", "getView strTemp : " + strTemp);
            }
            return convertView;
        }

        /**
         * Removes the entry at position and refreshes; it returns false for position 0 or an unset
         * list. It changes only the grid list, not the photo map.
         */
        public boolean deletePhoto(int position) {
            boolean result = false;
            try {
                if (position == 0) {
                    throw new Exception("0 item can't be delete ");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.remove(position);
                notifyDataSetChanged();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Appends after the current last element, so the new picture lands behind the add tile. It
         * returns false for a null picture or an unset list.
         */
        public boolean addPhoto(PictureInfo pictureInfo) {
            boolean result = false;
            try {
                if (pictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.add(pictureInfo);
                notifyDataSetChanged();

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Replaces the entry at position. An out-of-range position throws inside and is reported
         * as false.
         */
        public boolean modifyPhoto(int position, PictureInfo pictureInfo) {
            boolean result = false;
            try {
                if (pictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.set(position, pictureInfo);
                notifyDataSetChanged();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * True only for the final index: with three entries, only position 2. An unset list gives
         * false for every position.
         */
        public boolean isLast(int position) {
            boolean result = false;
            try {
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                if (position == mListPhoto.size() - 1) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /**
     * Click handler for one editable photo grid, bound to that row's index, its grid adapter and
     * the record.
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {
        private Adapter4Photo2Add mAdapter4Photo2Add = null;
        private CustomCheckBean customBean = null;
        private BaseViewHolder mViewHolder = null;
        private int mWeightIndex = 0;
        private int mTakePhotoType = 0;

        public Listener4Photo(BaseViewHolder viewHolder, Adapter4Photo2Add adapter, CustomCheckBean showDownLoadBean, int weightIndex) {
            mViewHolder = viewHolder;
            mAdapter4Photo2Add = adapter;
            customBean = showDownLoadBean;
            mWeightIndex = weightIndex;
            Log.d("---Listener4Photo", "Listener4Photo: " + weightIndex);
            // The key and the result of IsFunctionEnable decide whether showOption4Picture
            // receives 17 or 1 as the picture option type.
            String keyTakePhoto = String.format("%s-D-%s", "SWT", "PXC");
            // 拍照方式取决于功能开关
            if (mBusiness.IsFunctionEnable(keyTakePhoto, true)) {
                mTakePhotoType = 17;
            } else {
                mTakePhotoType = 1;
            }

        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Each click marks this row as the target before any flow starts, so a later
            // TaskDealPhoto adds to the row tapped last.
            mPictureItemPosition = mWeightIndex;
            if (mAdapter4Photo2Add.isLast(position)) ///添加照片
            {
                // The add tile offers two actions through showOption4Picture: the first runnable
                // takes a photo with the camera, the second picks one from the album.
                showOption4Picture(parent, mTakePhotoType, new Runnable() {
                    @Override
                    public void run() {
                        // Before launching, each runnable publishes the row's holder and grid
                        // adapter and creates a new target file in C_PATH_IMAGE named from
                        // SystemClock.elapsedRealtime with extension "123", such as 58213.123.
                        // onActivityResult and TaskDealPhoto then read these fields.
                        CustomCheckAddActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CustomCheckAddActivity.this.mAdapter4Photo2Add = Listener4Photo.this.mAdapter4Photo2Add;
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The camera is given the target path to write to.
                        takePhoto(PHOTO_ITEM, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //选择图片
                        CustomCheckAddActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CustomCheckAddActivity.this.mAdapter4Photo2Add = Listener4Photo.this.mAdapter4Photo2Add;
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // No path is passed here; onActivityResult copies the picked image into
                        // mFilePhoto.
                        getPhotoFromAlbum(PHOTO_ITEM);
                    }
                });
            } else {
                //显示图片并提示操作
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            // The cancel button only dismisses the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Looks up the photo at the tapped grid position in this row's map
                                // list and opens it in ShowPictureActivity. A missing list or
                                // index throws and is caught, so nothing opens.
                                PictureInfo pictureInfo;
                                try {
                                    Map<String, List<PictureInfo>> showPhoto = customBean.getMapPhoto();
                                    String key = "" + mWeightIndex;
                                    Log.d("--------4", "getView: " + key);
                                    pictureInfo = showPhoto.get(key).get(position);
                                    Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                    intent.putExtra("picture", pictureInfo.getPath());
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the photo at the tapped position from this row's map list, then
                        // rebuilds the grid as the remaining photos plus a new add tile. The value
                        // string changes only when checkParams runs.
                        try {
                            List<PictureInfo> paramPictureInfos = customBean.getMapPhoto().get("" + mWeightIndex);
                            paramPictureInfos.remove(position);
                            List<PictureInfo> mListPhoto = new ArrayList<>();
                            PictureInfo pictureInfo = new PictureInfo();
                            if (paramPictureInfos != null) {
                                mListPhoto.addAll(paramPictureInfos);
                            }
                            mListPhoto.add(pictureInfo);
                            mAdapter4Photo2Add.setData(mListPhoto);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

            }

        }

    }
}
