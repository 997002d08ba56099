/*
 * Android screen that creates a new drug purchase plan or edits an existing one, depending on the
 * TYPE intent extra, and saves it through the IBusiness singleton. Each server call runs in its
 * own AsyncTask. TaskInit loads departments, warehouses and any plan being edited;
 * TaskSearchContact then TaskSearchDept chain a contract-batch lookup into a department and
 * warehouse reload; TaskSearchDrug adds drug rows; and TaskUpdateDrug refreshes stock figures for
 * the chosen warehouse. The tasks and the two adapters share the activity's fields: selDrugList is
 * the one list that the row adapter shows and edits and that TaskSubmit sends, mMapNumber tracks
 * which drug ids are already in it, and the Option fields hold the current picks. initDate must
 * prepare these fields before TaskInit runs, and a save only starts after isForm passes and the
 * user confirms.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanContractBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDeptBean;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanDrugBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finishes with result code 20 both after a successful save and when the back icon is pressed. The
 * department and warehouse picks use Option objects with an empty id and the name "请选择" until the
 * user chooses.
 */
public class DrugPurchasePlanAddOrUpdateActivity extends BaseActivity {
    /**
     * Intent extra keys. TYPE must carry TYPE_ADD or TYPE_UPDATE and is read unconditionally in
     * initDate. DATA carries the DrugPlanBean parcel and is read only in update mode.
     */
    public static String DATA = "DATA";
    public static String TYPE = "TYPE";
    public static String TYPE_ADD = "TYPE_ADD";
    public static String TYPE_UPDATE = "TYPE_UPDATE";
    ImageView imageViewSearchContact, imageViewSearchDrugName, imageViewLeft, imageViewRight;
    TextLatout layoutDate, layoutFuwubu, layoutCangku, layoutHetongpici;
    EditLatout layoutDrugName, layoutShouhuoren, layoutShouhuodianhua, layoutShouhuodizhi, layoutRemark, layoutContactName;
    EditText editTextDrugName, editTextShouhuoren, editTextShouhuodianhua, editTextShouhuodizhi,
            editTextContact, editTextRemark;
    TextView textViewDate, textViewFuwubu, textViewCangku, textViewDrugName, textViewContact, textViewContentType, textViewHetongpici, textViewCaption;
    LinearLayout layoutSubmit, layoutContentType;
    Button buttonSubmit;
    NoScrollListview listView;
    private IBusiness mBusiness;
    private Intent intent;
    private String type;
    /**
     * Stays 0 until TaskInit's background step loads it. isForm can only run after TaskInit sets
     * the submit listener, so the loaded value is in place by then.
     */
    private long lLockDate = 0;    //结转时间
    private boolean isUpdateInit = true, isFristUpdate = true;
    /**
     * drugList holds the latest server drug list from either TaskSearchDrug or TaskUpdateDrug.
     * selDrugList is the same object DrugAdapter was built with, so it is cleared and refilled,
     * never reassigned.
     */
    private List<DrugPlanDrugBean.ItemListBean> drugList, selDrugList;
    /**
     * drugOptionList is built in the same order as drugList, so a position picked in the drug
     * dialog indexes both lists.
     */
    private List<Option> deptOptionList, warehouseOptionList, contractOptionList, drugOptionList;
    private List<DrugPlanContractBean> contractBeanList;
    private List<DrugPlanDeptBean> deptBeanList;
    private BaseParam<DrugPlanBean> addOrUpdateParam;
    private BaseParam constractParam, deptParam, drugParam;
    private DrugPlanBean oldBean;
    private Option deptOption, warehouseOption, contractOption, drugOption;
    private DrugAdapter drugAdapter;
    /**
     * Keyed by the materaiid of every row in selDrugList and used to reject duplicate drugs.
     * Values are stock amounts, or 0.0 for rows loaded from the edited plan until TaskUpdateDrug
     * overwrites them.
     */
    private Map<String, Double> mMapNumber;
    private long selectTime;
    /**
     * Both are written together by every click in AdapterSearch. Each search task resets its own
     * one to 0 before showing its dialog, matching the adapter's initially checked first row.
     */
    private int drugPosition, contractPosition;
    /**
     * Non-null only while the save confirmation dialog is open; the submit click returns early
     * while it is set.
     */
    AlertDialog.Builder mBuilder;

    /**
     * The layout and binding come before initDate, which attaches the adapter to listView and a
     * listener to imageViewLeft. TaskInit starts last because its steps fill the lists and params
     * that initDate creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_purchase_plan_add);
        ButterKnife.bind(this);
        initDate();
        new TaskInit().execute();
    }

    /**
     * 数据初始化
     */
    private void initDate() {
        // Builds empty request params, option lists and the row adapter on the UI thread. The TYPE
        // extra must be present, because equals is called on it directly.
        constractParam = new BaseParam<>();
        deptParam = new BaseParam<>();
        drugParam = new BaseParam<>();
        addOrUpdateParam = new BaseParam<>();
        intent = getIntent();
        type = intent.getStringExtra(TYPE);
        // In update mode oldBean is the plan being edited. TaskInit reads its fields, and
        // TaskSubmit later writes the form values back into this same object.
        if (type.equals(TYPE_UPDATE)) {
            oldBean = intent.getParcelableExtra(DATA);
        }
        mBusiness = MBusinessManager.getInstance();
        deptOptionList = new ArrayList<>();
        warehouseOptionList = new ArrayList<>();
        contractOptionList = new ArrayList<>();
        drugOptionList = new ArrayList<>();
        // contractOption and deptOption start as empty Options so their getters can be called
        // before any pick. warehouseOption gets its first value in TaskInit's background step.
        contractOption = new Option();
        deptOption = new Option();
        mMapNumber = new HashMap<>();
        selDrugList = new ArrayList<>();
        drugAdapter = new DrugAdapter(selDrugList);
        listView.setAdapter(drugAdapter);
        // The back icon returns the same code 20 that a successful save uses.
        imageViewLeft.setOnClickListener(v -> {
            setResult(20);
            finish();
        });
    }

    /**
     * 表单验证
     */
    private boolean isForm() {
        // Checks run in order and stop at the first failure, showing a toast: date not before the
        // lock date, department chosen, warehouse chosen, at least one drug row, then a main
        // quantity on every row. The date is read as epoch millis from layoutDate's tag. Example:
        // with lLockDate 1000, a tag of 999 is rejected and a tag of 1000 passes, since the test
        // is strict less-than.
        if ((long) layoutDate.getTag() < lLockDate) {
            Toast.makeText(mContext, mBusiness.DateLong2String("yyyy-MM-dd",
                    lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The tasks leave deptOption and warehouseOption as placeholders with an empty id until a
        // real pick; these checks read that id.
        if (NullUtil.isNull(deptOption.getId())) {
            Toast.makeText(mContext, "请选择服务部", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNull(warehouseOption.getId())) {
            Toast.makeText(mContext, "请选择仓库", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNull(selDrugList)) {
            Toast.makeText(mContext, "请至少选择一个兽药", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the main quantity (dosepackage) is required per row; branchplan and the row remark
        // may stay empty.
        for (DrugPlanDrugBean.ItemListBean bean : selDrugList) {
            if (NullUtil.isNull(bean.getDosepackage())) {
                Toast.makeText(mContext, "请填写计划采购数量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 提交
     */
    class TaskSubmit extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Builds the request in onPreExecute on the UI thread because it reads EditText contents,
         * sends it in doInBackground, then reports in onPostExecute. In update mode it writes into
         * oldBean, so plan fields not set here keep the edited plan's values.
         */
        private MResult<Object> mResult;
        private DrugPlanBean drugPlanBean;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(true);
            if (type.equals(TYPE_ADD)) {
                drugPlanBean = new DrugPlanBean();
            } else {
                drugPlanBean = oldBean;
            }
            // The date goes out as a yyyy-MM-dd string. The contract id and the batch code both
            // come from contractOption, whose name is the batch code shown in the contract dialog.
            String pickDate = ConvertUtil.longDateToStrDate((long) layoutDate.getTag(), "yyyy-MM-dd");
            drugPlanBean.setPickdate(pickDate);
            drugPlanBean.setContractid(contractOption.getId());
            drugPlanBean.setBatchcode(contractOption.getName());
            drugPlanBean.setDeptid(deptOption.getId());
            drugPlanBean.setDept(deptOption.getName());
            drugPlanBean.setWarehouseid(warehouseOption.getId());
            drugPlanBean.setWarehouse(warehouseOption.getName());
            String receipt = editTextShouhuoren.getText().toString();
            drugPlanBean.setReceipt(receipt);
            String phone = editTextShouhuodianhua.getText().toString();
            drugPlanBean.setPhone(phone);
            String address = editTextShouhuodizhi.getText().toString();
            drugPlanBean.setAddress(address);
            // The single form-level remark is set on every item below, so the per-row remarks
            // typed in the list are not copied into the request.
            String remark = editTextRemark.getText().toString();
            List<DrugPlanBean.ItemListBean> itemList = new ArrayList<>();
            // Each row is converted from the drug-list item type to the plan item type. Unit and
            // pack fields are not copied here.
            for (DrugPlanDrugBean.ItemListBean bean : selDrugList) {
                DrugPlanBean.ItemListBean itemListBean = new DrugPlanBean.ItemListBean();
                itemListBean.setBranchplan(bean.getBranchplan()); //分装数量
                itemListBean.setDosepackage(bean.getDosepackage());//主要数量
                itemListBean.setLastnotplanned(bean.getLastnotplanned()); // 计划未到量
                itemListBean.setMateraiid(bean.getMateraiid());//药物ID
                itemListBean.setMateraname(bean.getMateraname());//药物名称
                itemListBean.setStandard(bean.getStandard());
                itemListBean.setSupler(bean.getSupler());
                itemListBean.setSuplerid(bean.getSuplerid());
                itemListBean.setThatstock(bean.getThatstock());//库存量
                itemListBean.setRemark(remark);
                itemListBean.setLastnotplanned(bean.getLastnotplanned());
                // The id is copied only when the row has one. Rows loaded from the edited plan
                // carry their id; rows added by a drug search go without.
                if (NullUtil.isNotNull(bean.getId())) {
                    itemListBean.setId(bean.getId());
                }
                itemList.add(itemListBean);
            }
            drugPlanBean.setItemList(itemList);
            addOrUpdateParam.setData(drugPlanBean);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Network call off the UI thread; only the result flag decides success.
            mResult = mBusiness.drugPlanAddOrUpdateDrug(addOrUpdateParam);
            if (mResult.getResult()) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            // On success, shows an add or update message, returns 20 and closes. On failure, stays
            // open and shows the server's error description so the user can retry.
            if (aBoolean) {
                String info = type.equals(TYPE_ADD) ? "增加成功" : "修改成功";
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                setResult(20);
                finish();
            } else {
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查询兽药列表
     */
    public class TaskSearchDrug extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Searches drugs in the current warehouse that match the drug-name text, then lets the
         * user add one as a new row through a single-choice dialog.
         */
        private MResult<List<DrugPlanDrugBean>> mResultDrug;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting to 0 matches AdapterSearch's initially checked row, so confirming without
            // clicking adds the first result.
            drugPosition = 0;
            drugParam.setWarehouseid(warehouseOption.getId());
            drugParam.setParameter(editTextDrugName.getText().toString());
            // feedId is cleared because TaskUpdateDrug leaves the selected ids in the shared
            // drugParam.
            drugParam.setFeedId(null);
            if (NullUtil.isNotNull(drugOptionList)) {
                drugOptionList.clear();
            }
            isUpdateInit = false;
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only the first DrugPlanDrugBean's item list is used. If the call fails, drugList
            // keeps its earlier value while drugOptionList stays empty, so onPostExecute shows the
            // no-result toast instead of the dialog.
            mResultDrug = mBusiness.drugPlanGetDrugs(drugParam);
            if (mResultDrug.getResult()) {
                List<DrugPlanDrugBean> list = mResultDrug.getData();
                if (NullUtil.isNotNull(list)) {
                    drugList = list.get(0).getItemList();
                }
                if (NullUtil.isNotNull(drugList)) {
                    for (DrugPlanDrugBean.ItemListBean bean : drugList) {
                        // Option id is the materaiid and the name is the materaname, added in
                        // drugList order to keep indices aligned.
                        Option option = new Option(bean.getMateraiid(), bean.getMateraname());
                        drugOptionList.add(option);
                    }
                    drugOption = drugOptionList.get(0);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                TableLayout loginLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                dialog.setView(loginLayout);
                ListView pop_lv_area = (ListView) loginLayout.findViewById(R.id.list_fuzzy);
                AdapterSearch adapterFuzzy = new AdapterSearch(mContext, drugOptionList);
                pop_lv_area.setAdapter(adapterFuzzy);
                dialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Duplicate check uses mMapNumber's keys. Picking a drug already
                            // listed shows "药品已存在" and leaves the list unchanged. Otherwise the
                            // server bean itself becomes the new row and its stock is recorded
                            // under its id.
                            if (drugPosition >= 0) {
                                DrugPlanDrugBean.ItemListBean bean = drugList.get(drugPosition);
                                if (mMapNumber.containsKey(bean.getMateraiid())) {
                                    Toast.makeText(mContext, "药品已存在", Toast.LENGTH_LONG).show();
                                } else {
                                    selDrugList.add(bean);
                                    mMapNumber.put(bean.getMateraiid(), bean.getThatstock());
                                    drugAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // An empty result shows a toast; the dialog only appears when there is at least
                // one option.
                if (drugOptionList == null || drugOptionList.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    dialog.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally, so the wait dialog is hidden even if building the dialog throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * 修改兽药列表
     */
    public class TaskUpdateDrug extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Re-queries the already selected drugs for the current warehouse. It copies stock,
         * planned-not-arrived and previous-month figures into the existing rows, so quantities the
         * user typed are kept.
         */
        private MResult<List<DrugPlanDrugBean>> mResultDrug;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            drugParam.setWarehouseid(warehouseOption.getId());
            // Joins the row ids with commas. Rows with ids A, B and C give "A,B,C"; the separator
            // is skipped after the last one, and an empty selDrugList gives an empty string.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selDrugList.size(); i++) {
                builder.append(selDrugList.get(i).getMateraiid());
                if (i < selDrugList.size() - 1) {
                    builder.append(",");
                }
            }
            drugParam.setFeedId(builder.toString());
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Overwrites drugList, the same field that TaskSearchDrug's dialog indexes by
            // drugPosition.
            mResultDrug = mBusiness.drugPlanGetDrugs(drugParam);
            if (mResultDrug.getResult()) {
                List<DrugPlanDrugBean> list = mResultDrug.getData();
                if (NullUtil.isNotNull(list)) {
                    drugList = list.get(0).getItemList();
                }
                if (NullUtil.isNotNull(drugList)) {
                    // Matches response items to rows by materaiid in a nested loop. Rows missing
                    // from the response keep their earlier figures, and mMapNumber gets the fresh
                    // stock for each matched id.
                    for (DrugPlanDrugBean.ItemListBean bean : drugList) {
                        for (int i = 0; i < selDrugList.size(); i++) {
                            if (bean.getMateraiid().equals(selDrugList.get(i).getMateraiid())) {
                                selDrugList.get(i).setThatstock(bean.getThatstock());
                                selDrugList.get(i).setLastnotplanned(bean.getLastnotplanned());
                                selDrugList.get(i).setPreviousmonthoutstock(bean.getPreviousmonthoutstock());
                                mMapNumber.put(bean.getMateraiid(), bean.getThatstock());
                            }
                        }
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Rows were changed in the background step, so the list is redrawn here on the UI
                // thread.
                drugAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 合同批次查询
     */
    private class TaskSearchContact extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Searches contract batches by the text in editTextContact. Confirming a choice starts a
         * department reload for that contract.
         */
        private MResult<List<DrugPlanContractBean>> mResultConstract;
        private Option previousContractOption;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
            // doInBackground replaces contractOption with the first result before the user
            // confirms, so the earlier pick is saved here to be restored on cancel.
            previousContractOption = contractOption;
            String batchCode = editTextContact.getText().toString();
            constractParam.setBatchcode(batchCode);
            if (NullUtil.isNotNull(contractOptionList)) {
                contractOptionList.clear();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The whole fetch is inside try. If the data is null, size() throws and is caught,
                // the option list stays empty, and onPostExecute shows the no-result toast.
                mResultConstract = mBusiness.drugPlanInitConstrant(constractParam);
                contractBeanList = mResultConstract.getData();
                for (int i = 0; i < contractBeanList.size(); i++) {
                    Option option = new Option(contractBeanList.get(i).getContractid(), contractBeanList.get(i).getBatchcode());
                    contractOptionList.add(option);
                }
                if (NullUtil.isNotNull(contractOptionList)) {
                    contractOption = contractOptionList.get(0);
                }
                // Matches AdapterSearch's initially checked first row.
                contractPosition = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                TableLayout loginLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                dialog.setView(loginLayout);
                ListView pop_lv_area = (ListView) loginLayout.findViewById(R.id.list_fuzzy);
                AdapterSearch adapterFuzzy = new AdapterSearch(mContext, contractOptionList);
                pop_lv_area.setAdapter(adapterFuzzy);
                dialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Takes the chosen contract, shows its batch code in the text field,
                            // puts its id into deptParam, then starts TaskSearchDept to reload
                            // departments and warehouses for it.
                            contractOption = contractOptionList.get(contractPosition);
                            editTextContact.setText(contractOption.getName());
                            deptParam.setContractid(contractOption.getId());
                            new TaskSearchDept().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The cancel button and dismissal by back or outside touch both restore
                        // the earlier pick, so contractOption only changes on confirm.
                        contractOption = previousContractOption;
                    }
                });
                dialog.setOnCancelListener(d -> contractOption = previousContractOption);
                if (contractOptionList == null || contractOptionList.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    dialog.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 服务部查询
     */
    private class TaskSearchDept extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Reloads departments for the contract id in deptParam and rebuilds the department and
         * warehouse pickers. Both lists are cleared on the UI thread before the background step
         * refills them.
         */
        private MResult<List<DrugPlanDeptBean>> mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            deptOptionList.clear();
            warehouseOptionList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            mResult = mBusiness.drugPlanInitDept(deptParam);
            deptBeanList = mResult.getData();
            if (deptBeanList == null) {
                // A null result becomes an empty list, which leads to the placeholder branch
                // below.
                deptBeanList = new ArrayList<>();
            }
            for (int i = 0; i < deptBeanList.size(); i++) {
                Option option = new Option(deptBeanList.get(i).getDeptid(), deptBeanList.get(i).getDept());
                deptOptionList.add(option);
            }
            // Exactly one department is selected automatically, and its warehouse too if it has
            // exactly one. Examples: one department with two warehouses sets the department and
            // leaves a warehouse placeholder; three departments, or none, leave both as
            // placeholders.
            if (NullUtil.isNotNull(deptOptionList) && deptBeanList.size() == 1) {
                deptOption = deptOptionList.get(0);
                List<DrugPlanDeptBean.CompanyWarehouseListBean> list = deptBeanList.get(0).getCompanyWarehouseList();
                if (NullUtil.isNotNull(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        Option op = new Option(list.get(j).getId(), list.get(j).getWname());
                        warehouseOptionList.add(op);
                    }
                    if (NullUtil.isNotNull(warehouseOptionList) && warehouseOptionList.size() == 1) {
                        warehouseOption = warehouseOptionList.get(0);
                    } else {
                        warehouseOption = new Option("", "请选择");
                    }
                } else {
                    warehouseOption = new Option("", "请选择");
                }
            } else {
                deptOption = new Option("", "请选择");
                warehouseOption = new Option("", "请选择");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // When a warehouse was auto-selected, stock figures for the selected rows are
            // refreshed for it straight away.
            if (NullUtil.isNotNull(warehouseOption.getId())) {
                new TaskUpdateDrug().execute();
            }

            MConfigText configTextDept = new MConfigText();
            configTextDept.setImageID(2);
            // On a department pick, rebuilds the warehouse list from that department's warehouses,
            // auto-picks and refreshes when there is only one, and replaces layoutCangku's config
            // so the warehouse field shows the new name and list. The match uses the deptBeanList
            // from the latest department fetch.
            configTextDept.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    deptOption = option;
                    warehouseOptionList.clear();
                    for (int i = 0; i < deptBeanList.size(); i++) {
                        if (deptOption.getId().equals(deptBeanList.get(i).getDeptid())) {
                            List<DrugPlanDeptBean.CompanyWarehouseListBean> list = deptBeanList.get(i).getCompanyWarehouseList();
                            if (NullUtil.isNotNull(list)) {
                                for (int j = 0; j < list.size(); j++) {
                                    Option op = new Option(list.get(j).getId(), list.get(j).getWname());
                                    warehouseOptionList.add(op);
                                }
                                if (warehouseOptionList.size() == 1) {
                                    warehouseOption = warehouseOptionList.get(0);
                                    new TaskUpdateDrug().execute();
                                } else {
                                    warehouseOption = new Option("", "请选择");
                                }

                            } else {
                                warehouseOption = new Option("", "请选择");
                            }
                            MConfigText configText = new MConfigText();
                            configText.setImageID(2);
                            configText.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    // A manual warehouse pick refreshes figures only when rows
                                    // exist; the single-warehouse auto-pick above refreshes
                                    // regardless.
                                    warehouseOption = option;
                                    if (NullUtil.isNotNull(selDrugList)) {
                                        new TaskUpdateDrug().execute();
                                    }
                                }
                            });
                            configText.setmListData(warehouseOptionList);
                            configText.setView(warehouseOption.getName());
                            layoutCangku.setConfig(configText);
                        }
                    }
                }
            });
            configTextDept.setmListData(deptOptionList);
            configTextDept.setView(deptOption.getName());
            layoutFuwubu.setConfig(configTextDept);
            // Warehouse picker for the current list. The department callback replaces it once the
            // user picks a department.
            MConfigText configTextWarehouse = new MConfigText();
            configTextWarehouse.setImageID(2);
            configTextWarehouse.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    warehouseOption = option;
                    if (NullUtil.isNotNull(selDrugList)) {
                        new TaskUpdateDrug().execute();
                    }
                }
            });
            configTextWarehouse.setmListData(warehouseOptionList);
            configTextWarehouse.setView(warehouseOption.getName());
            layoutCangku.setConfig(configTextWarehouse);
        }
    }

    /**
     * 初始化数据
     */
    class TaskInit extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * First load, started once from onCreate. It sets up the pickers and, in update mode, the
         * rows of the edited plan.
         */
        private MResult<List<DrugPlanDeptBean>> mResultDrugPlan;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (type.equals(TYPE_UPDATE)) {
                textViewCaption.setText("修改兽药采购计划");
                // selectTime defaults to now, and update mode replaces it with pickdate parsed as
                // epoch millis. deptParam is recreated so only this plan's contract id is sent.
                selectTime = System.currentTimeMillis();
                deptParam = new BaseParam<>();
                if (NullUtil.isNotNull(oldBean.getPickdate())) {
                    try {
                        // Long.valueOf throws on a non-numeric pickdate. The exception is caught,
                        // selectTime stays at the current time, and the contract id and remark
                        // steps that follow inside the try are skipped.
                        selectTime = Long.valueOf(oldBean.getPickdate());
                        deptParam.setContractid(oldBean.getContractid());
                        if (NullUtil.isNotNull(oldBean.getItemList())) {
                            editTextRemark.setText(NullUtil.nullToStr(oldBean.getItemList().get(0).getRemark()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                textViewCaption.setText("新增兽药采购计划");
                selectTime = System.currentTimeMillis();
            }
            // Cleared rather than replaced because the adapter holds this same list.
            if (NullUtil.isNotNull(selDrugList)) {
                selDrugList.clear();
            }
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The lock time stored under key "30" is unboxed into lLockDate.
            lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
            // In add mode deptParam has no contract id. In update mode it carries the edited
            // plan's contract id.
            mResultDrugPlan = mBusiness.drugPlanInitDept(deptParam);
            deptBeanList = mResultDrugPlan.getData();
            if (deptBeanList == null) {
                deptBeanList = new ArrayList<>();
            }
            for (int i = 0; i < deptBeanList.size(); i++) {
                Option option = new Option(deptBeanList.get(i).getDeptid(), deptBeanList.get(i).getDept());
                deptOptionList.add(option);
            }
            // The department picker gets every department, but the selection starts as the edited
            // plan's department or a placeholder. Warehouse options come only from the first
            // department and are added only in update mode. In add mode the list stays empty and
            // the warehouse stays a placeholder until a department is picked.
            if (NullUtil.isNotNull(deptOptionList)) {
                if (type.equals(TYPE_UPDATE)) {
                    deptOption = new Option(oldBean.getDeptid(), oldBean.getDept());
                } else {
                    deptOption = new Option("", "请选择");
                }
                List<DrugPlanDeptBean.CompanyWarehouseListBean> list = deptBeanList.get(0).getCompanyWarehouseList();
                if (NullUtil.isNotNull(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        // A null entry becomes an Option with empty id and name, so positions
                        // still line up with the server list.
                        Option op = NullUtil.isNotNull(list.get(j)) ? new Option(list.get(j).getId(), list.get(j).getWname()) : new Option("", "");
                        if (type.equals(TYPE_UPDATE)) {
                            warehouseOptionList.add(op);
                        }
                    }
                }
                if (NullUtil.isNotNull(warehouseOptionList)) {
                    if (type.equals(TYPE_UPDATE)) {
                        warehouseOption = new Option(oldBean.getWarehouseid(), oldBean.getWarehouse());
                    } else {
                        warehouseOption = new Option("", "请选择");
                    }
                } else {
                    warehouseOption = new Option("", "请选择");
                }
            } else {
                deptOption = new Option("", "请选择");
                warehouseOption = new Option("", "请选择");
            }

            // Copies each item of the edited plan into the row type, including the units and pack
            // the adapter displays. mMapNumber gets 0.0 per id so the duplicate check works before
            // stock figures load.
            if (type.equals(TYPE_UPDATE)) {
                for (DrugPlanBean.ItemListBean bean : oldBean.getItemList()) {
                    DrugPlanDrugBean.ItemListBean itemListBean = new DrugPlanDrugBean.ItemListBean();
                    itemListBean.setBranchplan(bean.getBranchplan()); //分装数量
                    itemListBean.setDosepackage(bean.getDosepackage());//主要数量
                    itemListBean.setLastnotplanned(bean.getLastnotplanned()); // 计划未到量
                    itemListBean.setMateraiid(bean.getMateraiid());//药物ID
                    itemListBean.setMateraname(bean.getMateraname());//药物名称
                    itemListBean.setStandard(bean.getStandard());
                    itemListBean.setSupler(bean.getSupler());
                    itemListBean.setSuplerid(bean.getSuplerid());
                    itemListBean.setThatstock(bean.getThatstock());//库存量
                    itemListBean.setRemark(bean.getRemark());
                    itemListBean.setLastnotplanned(bean.getLastnotplanned());
                    itemListBean.setId(bean.getId());
                    itemListBean.setMainUnits(bean.getMainUnits());
                    itemListBean.setSubUnits(bean.getSubUnits());
                    itemListBean.setPack(bean.getPack());
                    itemListBean.setPackunit(bean.getPackunit());
                    selDrugList.add(itemListBean);
                    mMapNumber.put(bean.getMateraiid(), 0.0);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // The date picker starts at selectTime. Its tag is what isForm and TaskSubmit later
            // read as millis.
            MConfigText configTextDate = new MConfigText();
            configTextDate.setFocus(true);
            configTextDate.setImageID(1);
            configTextDate.setView(selectTime);
            layoutDate.setConfig(configTextDate);
            if (type.equals(TYPE_UPDATE)) {
                contractOption = new Option(oldBean.getContractid(), oldBean.getBatchcode());
                editTextContact.setText(contractOption.getName());
                editTextShouhuoren.setText(NullUtil.nullToStr(oldBean.getReceipt()));
                editTextShouhuodianhua.setText(NullUtil.nullToStr(oldBean.getPhone()));
                editTextShouhuodizhi.setText(NullUtil.nullToStr(oldBean.getAddress()));
            }
            MConfigText configTextContact = new MConfigText();
            configTextContact.setImageID(2);
            configTextContact.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    contractOption = option;
                }
            });
            // Uses contractOptionList, which stays empty until TaskSearchContact fills it. A pick
            // here only sets contractOption and does not reload departments.
            configTextContact.setmListData(contractOptionList);
            configTextContact.setView(contractOption.getName());
            layoutHetongpici.setConfig(configTextContact);
            MConfigText configTextDept = new MConfigText();
            configTextDept.setImageID(2);
            // Same department handling as in TaskSearchDept, plus a toast when the chosen
            // department has no warehouses.
            configTextDept.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    deptOption = option;
                    warehouseOptionList.clear();
                    for (int i = 0; i < deptBeanList.size(); i++) {
                        if (deptOption.getId().equals(deptBeanList.get(i).getDeptid())) {
                            List<DrugPlanDeptBean.CompanyWarehouseListBean> list = deptBeanList.get(i).getCompanyWarehouseList();
                            if (NullUtil.isNotNull(list)) {
                                for (int j = 0; j < list.size(); j++) {
                                    Option op = new Option(list.get(j).getId(), list.get(j).getWname());
                                    warehouseOptionList.add(op);
                                }
                                if (warehouseOptionList.size() == 1) {
                                    warehouseOption = warehouseOptionList.get(0);
                                    new TaskUpdateDrug().execute();
                                } else {
                                    warehouseOption = new Option("", "请选择");
                                }
                            } else {
                                warehouseOption = new Option("", "请选择");
                                Toast.makeText(mContext, "没有查询到符合条件的仓库", Toast.LENGTH_SHORT).show();
                            }
                            MConfigText configText = new MConfigText();
                            configText.setImageID(2);
                            configText.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    warehouseOption = option;
                                    if (NullUtil.isNotNull(selDrugList)) {
                                        new TaskUpdateDrug().execute();
                                    }
                                }
                            });
                            configText.setmListData(warehouseOptionList);
                            configText.setView(warehouseOption.getName());
                            layoutCangku.setConfig(configText);
                        }
                    }
                }
            });
            configTextDept.setmListData(deptOptionList);
            configTextDept.setView(deptOption.getName());
            layoutFuwubu.setConfig(configTextDept);
            MConfigText configTextWarehouse = new MConfigText();
            configTextWarehouse.setImageID(2);
            configTextWarehouse.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    warehouseOption = option;
                    if (NullUtil.isNotNull(selDrugList)) {
                        new TaskUpdateDrug().execute();
                    }
                }
            });
            configTextWarehouse.setmListData(warehouseOptionList);
            configTextWarehouse.setView(warehouseOption.getName());
            layoutCangku.setConfig(configTextWarehouse);

            imageViewSearchDrugName.setOnClickListener(v -> {
                new TaskSearchDrug().execute();
            });
            imageViewSearchContact.setOnClickListener(v -> {
                new TaskSearchContact().execute();
            });
            // Validates first, then shows one confirmation dialog; the mBuilder guard ignores taps
            // while it is open. The dialog is not cancelable, so only yes or no close it, and both
            // clear mBuilder; yes starts TaskSubmit.
            buttonSubmit.setOnClickListener(v -> {
                if (!isForm())
                    return;
                if (mBuilder != null)
                    return;
                mBuilder = new AlertDialog.Builder(mBaseContext);
                mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info))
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
                        }).setCancelable(false).create().show();
            });
            // In update mode, fetches current stock for the loaded rows; in add mode there are no
            // rows, so the empty list is just redrawn.
            if (type.equals(TYPE_UPDATE)) {
                new TaskUpdateDrug().execute();
            } else {
                drugAdapter.notifyDataSetChanged();
            }
            hideWaitingDialog();
        }
    }

    /**
     * 药品列表适配器
     */
    private class DrugAdapter extends BaseAdapter {
        /**
         * Built with selDrugList in initDate, so rows the activity adds or removes show up after
         * notifyDataSetChanged. The close button and the watchers write through selDrugList, which
         * is this same object.
         */
        private List<DrugPlanDrugBean.ItemListBean> list;

        public DrugAdapter(List<DrugPlanDrugBean.ItemListBean> list) {
            this.list = list;
        }

        public void setData(List<DrugPlanDrugBean.ItemListBean> data) {
            this.list = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so an EditText never
            // carries watchers from an earlier row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_drug_plan_drug, null, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            DrugPlanDrugBean.ItemListBean bean = list.get(position);
            holder.tv_producers.setText(NullUtil.nullToStr(bean.getSupler()));
            holder.tv_drug_name.setText(NullUtil.nullToStr(bean.getMateraname()));
            holder.tv_specifications.setText(NullUtil.nullToStr(bean.getStandard()));
            // The main-unit text shows pack, the sub-unit text shows mainUnits, and the three
            // figure labels below also use mainUnits.
            holder.tv_main_unit.setText(NullUtil.nullToStr(bean.getPack()));
            holder.tv_sub_unit.setText(NullUtil.nullToStr(bean.getMainUnits()));
            holder.tv_last_name.setText("前个月出库量(" + bean.getMainUnits() + "):");
            holder.tv_last_num.setText(ConvertUtil.doubleToStr(bean.getPreviousmonthoutstock()));
            holder.tv_plan_no_name.setText("计划未到量(" + bean.getMainUnits() + "):");
            holder.tv_plan_no_num.setText(ConvertUtil.doubleToStr(bean.getLastnotplanned()));
            holder.tv_amount_name.setText("库存(" + bean.getMainUnits() + "):");
            holder.tv_amonut.setText(ConvertUtil.doubleToStr(bean.getThatstock()));
            holder.tv_specifications.setText(NullUtil.nullToStr(bean.getStandard()));
            // The position comes from the tag. The drug id is removed from mMapNumber so the drug
            // can be added again, then the row is removed; the redraw rebuilds every row so the
            // remaining tags match their new positions.
            holder.imgClose.setTag(position);
            holder.imgClose.setOnClickListener((View v) -> {
                    int pos = (int) v.getTag();
                    String materiId = selDrugList.get(pos).getMateraiid();
                    mMapNumber.remove(materiId);
                    selDrugList.remove(pos);
                    notifyDataSetChanged();
            });

            holder.et_sub_num.setTag(position);
            // Each watcher reads its row's position from the EditText's tag and writes straight
            // into the selDrugList item, so typed values survive row rebuilds and reach
            // TaskSubmit.
            TextWatcher tws = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = (int) holder.et_sub_num.getTag();
                    selDrugList.get(pos).setBranchplan(holder.et_sub_num.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.et_sub_num.addTextChangedListener(tws);
            TextWatcher twm = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing a main quantity stores dosepackage, derives a sub quantity through
                    // Sub2Main using the item's packunit, and writes it into et_sub_num. That
                    // setText fires tws, so branchplan takes the derived value; the sub field can
                    // still be edited afterwards.
                    int pos = (int) holder.et_main_num.getTag();
                    String num = holder.et_main_num.getText().toString();
                    selDrugList.get(pos).setDosepackage(holder.et_main_num.getText().toString());
                    Double subNum = mBusiness.Sub2Main(list.get(pos).getPackunit(), ConvertUtil.strToDouble(num));
                    holder.et_sub_num.setText(ConvertUtil.doubleToStr(subNum));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.et_main_num.setTag(position);
            holder.et_main_num.addTextChangedListener(twm);
            TextWatcher twr = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = (int) holder.et_remark.getTag();
                    selDrugList.get(pos).setRemark(holder.et_remark.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.et_remark.setTag(position);
            holder.et_remark.addTextChangedListener(twr);
            // twr is added and then removed at once. Together with the two removals below, none of
            // the three watchers is attached while setText fills the fields from the bean, so
            // filling neither writes back nor recomputes the sub quantity. Example: a bean with
            // dosepackage "2" and branchplan "5" shows 5 in the sub field, not a value Sub2Main
            // derives from 2. All three are reattached afterwards.
            holder.et_remark.removeTextChangedListener(twr);
            holder.et_sub_num.removeTextChangedListener(tws);
            holder.et_main_num.removeTextChangedListener(twm);
            holder.et_remark.setText(NullUtil.nullToStr(bean.getRemark()));
            holder.et_sub_num.setText(NullUtil.nullToStr(bean.getBranchplan()));
            holder.et_main_num.setText(NullUtil.nullToStr(bean.getDosepackage()));
            holder.et_remark.addTextChangedListener(twr);
            holder.et_sub_num.addTextChangedListener(tws);
            holder.et_main_num.addTextChangedListener(twm);
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_producers = null;
            public TextView tv_drug_name = null;
            public TextView tv_specifications = null;
            public TextView tv_main_unit = null;
            public EditText et_main_num = null;
            public TextView tv_sub_unit = null;
            public EditText et_sub_num = null;
            public TextView tv_last_name = null;
            public TextView tv_last_num = null;
            public TextView tv_plan_no_name = null;
            public TextView tv_plan_no_num = null;
            public TextView tv_amount_name = null;
            public TextView tv_amonut = null;
            public EditText et_remark = null;
            public ImageView imgClose = null;

            ViewHolder(View convertView) {
                tv_producers = (TextView) convertView
                        .findViewById(R.id.tv_producers);
                tv_drug_name = (TextView) convertView
                        .findViewById(R.id.tv_drug_name);
                tv_specifications = (TextView) convertView
                        .findViewById(R.id.tv_specifications);
                tv_main_unit = (TextView) convertView
                        .findViewById(R.id.tv_main_unit);
                et_main_num = (EditText) convertView
                        .findViewById(R.id.et_main_num);
                tv_sub_unit = (TextView) convertView
                        .findViewById(R.id.tv_sub_unit);
                et_sub_num = (EditText) convertView.findViewById(R.id.et_sub_num);
                tv_last_name = (TextView) convertView
                        .findViewById(R.id.tv_last_name);
                tv_last_num = (TextView) convertView
                        .findViewById(R.id.tv_last_num);
                tv_plan_no_name = (TextView) convertView
                        .findViewById(R.id.tv_plan_no_name);
                tv_plan_no_num = (TextView) convertView
                        .findViewById(R.id.tv_plan_no_num);
                tv_amount_name = (TextView) convertView
                        .findViewById(R.id.tv_amount_name);
                tv_amonut = (TextView) convertView.findViewById(R.id.tv_amonut);
                et_remark = (EditText) convertView.findViewById(R.id.et_remark);
                imgClose = (ImageView) convertView.findViewById(R.id.img_close);
            }

        }
    }

    /**
     * 自定义Adapter
     */
    private class AdapterSearch extends BaseAdapter {
        /**
         * Single-choice list used by both the drug and the contract dialogs. index is the checked
         * row and starts at 0.
         */
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context mcontext, List<Option> listDatas) {
            this.mcontext = mcontext;
            this.listData = listDatas;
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
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder stored in the tag. The checked state is set
            // on every bind so a recycled row drops a stale check.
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
            Option info = listData.get(position);
            holder.name.setText(info.getName());
            // Only the option name is shown; the phone line is hidden.
            holder.phone.setVisibility(View.GONE);
            if (index == position) {
                holder.rtn.setChecked(true);

            } else {
                holder.rtn.setChecked(false);
            }
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The radio button and the row click do the same thing: set index, copy the
                    // position into both drugPosition and contractPosition (each task reads only
                    // its own), then redraw to move the check.
                    index = position;
                    drugPosition = position;
                    contractPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    drugPosition = position;
                    contractPosition = position;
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
}
