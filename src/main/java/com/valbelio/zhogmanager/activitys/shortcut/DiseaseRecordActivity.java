/*
 * Loads a list of disease records, lets the user adjust two counts on each row, and posts the
 * whole list back. onCreate starts TaskInit. Its onPreExecute attaches a divider and an adapter
 * over mList to the RecyclerView. Its background step fetches records, and its post-execute step
 * refills mList and refreshes the adapter, or closes the screen if the fetch failed. Row edits are
 * written straight into the DiseaseRecord objects held in mList. The submit click runs TaskSubmit,
 * which therefore sends what the user entered and closes the screen on success.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.DiseaseRecord;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDiseaseRecord;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRecordActivity extends BaseActivity {

    /**
     * These package-private view fields are filled by DiseaseRecordActivity_ViewBinding when
     * ButterKnife.bind runs, and are nulled again on unbind.
     */
    TextView textViewCaption;
    ImageView imageViewLeft;
    RecyclerView rv;
    Button buttonSubmit;
    private IBusiness mBusiness;
    private MyAdapter myAdapter;

    /**
     * One list instance is shared by the adapter and both tasks; it is refilled in place, never
     * reassigned, so the adapter keeps showing it.
     */
    List<DiseaseRecord> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_record);
        // Must follow setContentView, because binding looks up the layout's views.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // myAdapter is created in TaskInit's onPreExecute, so it stays null until this call has
        // started the task.
        new TaskInit().execute();
    }

    public void onViewClicked(View view) {
        // Both the back image and the submit button reach this method through the binding; the
        // view id chooses the action.
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_submit:
                // Gson is used only to log mList as JSON.
                Gson gson = new Gson();
                new TaskSubmit().execute();
                // This log runs right after the task starts, so it shows the list as it was at
                // click time, not the server's reply.
                Log.i("TAG", "onViewClicked: " + gson.toJson(mList));
                break;
        }
    }

    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes the value
         * written in doInBackground visible in onPostExecute.
         */
        HttpResultDiseaseRecord httpDiseaseRecord;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute's finally block, whatever the
            // outcome.
            showWaitingDialog(false);
            //添加分割线
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_recyclerline_theme));
            rv.addItemDecoration(dividerItemDecoration);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            myAdapter = new DiseaseRecordActivity.MyAdapter(mList);
            rv.setAdapter(myAdapter);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Any exception leaves the field null, which the return line turns into false.
                httpDiseaseRecord = mBusiness.getDiseaseRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success needs both a reply and isResult true on that reply.
            return httpDiseaseRecord != null && httpDiseaseRecord.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result != null && result) {
                    List<DiseaseRecord> data = httpDiseaseRecord.getData();
                    // An empty or missing list keeps the screen open with no rows and shows only a
                    // toast.
                    if (NullUtil.isNotNull(data)) {
                        // Clearing and then adding keeps the adapter's list reference valid.
                        mList.clear();
                        mList.addAll(data);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "暂无相关数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    // A failed fetch closes the screen, because nothing can be edited or
                    // submitted.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Binds one row per DiseaseRecord. Each bind sets up new listeners that capture that row's
     * item, so a recycled row writes into its current record, not into the record it showed
     * before.
     */
    public class MyAdapter extends BaseQuickAdapter<DiseaseRecord, BaseViewHolder> {

        public MyAdapter(List<DiseaseRecord> data) {
            super(R.layout.item_diseaserecord, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseRecord item) {
            helper.getAdapterPosition();
            // The first three columns only display values, with nulls turned into strings by
            // NullUtil.nullToStr.
            helper.setText(R.id.tv_item1, NullUtil.nullToStr(item.getFarmername()));
            helper.setText(R.id.tv_item2, NullUtil.nullToStr(item.getInventoryamount()));
            helper.setText(R.id.tv_item3, NullUtil.nullToStr(item.getFeedingage()));
            final ExtendedEditText edititem4 = (ExtendedEditText) helper.getView(R.id.tv_item4);
            final ExtendedEditText edititem5 = (ExtendedEditText) helper.getView(R.id.tv_item5);

            helper.getView(R.id.iv_left_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements the displayed count with a floor of zero. For example, "3"
                    // becomes 2, so both the text and the item become "2"; "0" gives -1, which
                    // fails the check, so nothing changes.
                    int i = ConvertUtil.strToInt(edititem4.getText().toString()) - 1;
                    if (i >= 0) {
                        edititem4.setText(i + "");
                        item.setDiseasepigamount(i + "");
                    }
                }
            });
            helper.getView(R.id.iv_right_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incrementing has no upper bound; both the field and the record get the new
                    // value.
                    int i = ConvertUtil.strToInt(edititem4.getText().toString()) + 1;
                    edititem4.setText(i + "");
                    item.setDiseasepigamount(i + "");
                }
            });
            // The text is set while no watcher from this bind is attached, so it does not trigger
            // a write back into the item.
            edititem4.setText(NullUtil.nullToStr(item.getDiseasepigamount()));
            edititem4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A text watcher is added when the field gains focus and cleared when it loses
                    // focus. Typed text therefore reaches the item only while the user is editing;
                    // button presses update the item directly.
                    if (edititem4.hasFocus()) {
                        edititem4.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                item.setDiseasepigamount(s.toString());
                            }
                        });
                    } else {
                        edititem4.clearTextChangedListeners();
                    }
                }
            });


            // Same decrement, increment and focus-watching steps as above, applied to the weak-pig
            // count in the fifth column.
            helper.getView(R.id.iv_left_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = ConvertUtil.strToInt(edititem5.getText().toString()) - 1;
                    if (i >= 0) {
                        edititem5.setText(i + "");
                        item.setWeakpigamount(i + "");
                    }
                }
            });
            helper.getView(R.id.iv_right_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = ConvertUtil.strToInt(edititem5.getText().toString()) + 1;
                    edititem5.setText(i + "");
                    item.setWeakpigamount(i + "");
                }
            });
            edititem5.setText(NullUtil.nullToStr(item.getWeakpigamount()));
            edititem5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (edititem5.hasFocus()) {
                        edititem5.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                item.setWeakpigamount(s.toString());
                            }
                        });
                    } else {
                        edititem5.clearTextChangedListeners();
                    }
                }
            });
        }
    }

    /**
     * Posts the current mList, including every edit made in the rows, and reports the reply's
     * description text.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        HttpResultBase httpResultBase;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The whole list is sent, not just the rows that changed.
                httpResultBase = mBusiness.postDiseaseRecord(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // On success the screen closes after the toast; on failure it stays open, so the
                // user can submit again.
                if (result != null && result) {
                    Toast.makeText(mBaseContext, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mBaseContext, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
}
