/*
 * Shows a scrolling list of records that is fetched once in the background when the screen opens.
 * onCreate binds the views, adds a gray divider and attaches MyAdapter to the shared list.
 * TaskInit then shows a waiting dialog, calls mBusiness.getNotAmountFarmer() off the main thread
 * and, on success, replaces the list's contents and refreshes the adapter. A failed request shows
 * a toast and closes the activity, and tapping the left image also closes it.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.model.report.HttpResultNotAmountFarmer;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class BlankColumnActivity extends BaseActivity {

    TextView textViewCaption;
    ImageView imageViewLeft;
    RelativeLayout layoutCaption;
    RecyclerView rv;
    private IBusiness mBusiness;
    private List<HttpResultNotAmountFarmer.DataBean> list = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_column);

        // Fills textViewCaption, imageViewLeft, layoutCaption and rv through
        // BlankColumnActivity_ViewBinding, so it must run before rv is used below.
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_gray));
        rv.addItemDecoration(itemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the same list object that TaskInit later clears and refills, so
        // calling notifyDataSetChanged is enough to show the new rows.
        mAdapter = new MyAdapter(list);
        rv.setAdapter(mAdapter);

        new TaskInit().execute();
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * Fills five cells per row and passes each text field through NullUtil.nullToStr before
     * setting it.
     */
    public class MyAdapter extends BaseQuickAdapter<HttpResultNotAmountFarmer.DataBean, BaseViewHolder>{
        public MyAdapter(List<HttpResultNotAmountFarmer.DataBean> data) {
            super(R.layout.item_blankcolumn, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HttpResultNotAmountFarmer.DataBean orderItem) {
            holder.getAdapterPosition();

            holder.setText(R.id.tv_item1, NullUtil.nullToStr(orderItem.getName()));
            holder.setText(R.id.tv_item2, NullUtil.nullToStr(orderItem.getScale()));
            // An item with no date shows an empty date cell.
            if(NullUtil.isNotNull(orderItem.getDisposeDate()))
                holder.setText(R.id.tv_item3, mBusiness.DateLong2String("MM-dd", orderItem.getDisposeDate()));
            else
                holder.setText(R.id.tv_item3, "");
            holder.setText(R.id.tv_item4, NullUtil.nullToStr(orderItem.getItem001()));
            holder.setText(R.id.tv_item5, NullUtil.nullToStr(orderItem.getPrdDstatus()));
        }
    }

    private class TaskInit extends AsyncTask<Void, Integer,Boolean> {
        HttpResultNotAmountFarmer notAmountFarmer = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        /**
         * Any exception from the request is printed and leaves notAmountFarmer null. That case is
         * reported as false, the same as a response whose isResult() is false.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try{
                notAmountFarmer = mBusiness.getNotAmountFarmer();
            }catch(Exception e){
                e.printStackTrace();
            }
            if(notAmountFarmer == null)
                return false;
            return notAmountFarmer.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try{
                // Null is checked as well as false before unboxing. Either way the user sees the
                // toast and the screen closes without showing any rows.
                if(result == null || !result){
                    Toast.makeText(mContext, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                List<HttpResultNotAmountFarmer.DataBean> dataBeen = notAmountFarmer.getData();

                // When NullUtil.isNotNull rejects the data, the old rows stay as they were, which
                // on the first load means the empty initial list.
                if(NullUtil.isNotNull(dataBeen)){
                    list.clear();
                    list.addAll(dataBeen);
                    mAdapter.notifyDataSetChanged();
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                // Hides the dialog opened in onPreExecute whether the rows were shown or an
                // exception was printed. On failure this runs after finish() has been requested.
                hideWaitingDialog();
            }
        }
    }
}
