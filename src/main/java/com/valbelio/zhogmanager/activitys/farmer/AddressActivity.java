/*
 * Lets the user pick an address by drilling down through up to four levels: province, city, area
 * and street. Each run of TaskInit fetches the child list of mIAreaID in the background and shows
 * it in a grid. Tapping a grid item records its id and name in the first empty level, appends the
 * name to the displayed address and starts TaskInit again for that item's children. Choosing a
 * street hides the grid. The OK button is shown once a level comes back empty or fails, and it
 * returns mID and mName to the caller with result code 20.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.Option;

import java.util.List;

public class AddressActivity extends BaseActivity {
    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private GridView mGridAddress = null;
    private TextInputLayout mLayoutAddress = null;
    private EditText mEditTextAddress = null;

    private IBusiness mBusiness = null;
    /**
     * Parent id whose children are loaded next; 1 is the starting level and also the fallback for
     * an option with no id.
     */
    private int mIAreaID = 1;
    private String mProvinceID = null;
    private String mCityID = null;
    private String mAreaID = null;
    private String mStreetID = null;
    /**
     * Per-level picks, index 0 province to 3 street; levels never reached keep 0 in mID and null
     * in mName when returned.
     */
    private int[] mID = new int[4];
    private String[] mName = new String[4];
    /**
     * Concatenated names of every tapped option, with no separator, shown in the disabled address
     * field.
     */
    private String mAddress = "";
    /**
     * Set to false once a street is chosen, which makes the next TaskInit hide the grid instead of
     * showing another list.
     */
    private boolean mIsShow = true;
    private List<Option> mListArea = null;
    private Button mButtonOk = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_address);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mLayoutAddress = (TextInputLayout) findViewById(R.id.layout_address);
        mEditTextAddress = (EditText) findViewById(R.id.editText_address);

        // Disabled so the address can only be built by tapping the grid.
        mEditTextAddress.setEnabled(false);
        mGridAddress = (GridView) findViewById(R.id.gridView_address);
        mButtonOk = (Button) findViewById(R.id.button_ok);

        mBusiness = MBusinessManager.getInstance();

        // Loads the first level, the children of id 1.
        TaskInit taskInit = new TaskInit();
        taskInit.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mTextViewCaption = null;
        mImageViewLeft = null;
        mGridAddress = null;
        mLayoutAddress = null;
        mEditTextAddress = null;
        mBusiness = null;
        mIAreaID = 0;
        mProvinceID = null;
        mCityID = null;
        mAreaID = null;
        mStreetID = null;
        mID = null;
        mName = null;
        mAddress = null;
        mIsShow = true;
        mListArea = null;
        mButtonOk = null;
    }

    /**
     * Grid adapter for one level of options; it also holds the click logic that advances to the
     * next level.
     */
    private class Adapter extends BaseAdapter {
        private List<Option> mListData = null;
        private Activity mActivity = null;

        public Adapter(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * A null list is accepted; getCount then reports 0 through its catch.
         */
        public void setData(List<Option> listData){
            this.mListData = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            try{
                count = this.mListData.size();
            }catch (Exception e){
                e.printStackTrace();
            }
            return count;
        }

        @Override
        public Option getItem(int position) {
            Option option = null;
            try{
                option = this.mListData.get(position);
            }catch (Exception e){
                e.printStackTrace();
            }
            return option;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh row is inflated on every call rather than reusing convertView. If building the
         * row throws, the activity is finished and null is returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            try{
                final ViewHold viewHold = new ViewHold();
                view = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_address, null);
                viewHold.text = (TextView) view.findViewById(R.id.textView_name);
                view.setTag(viewHold);

                final Option option = this.mListData.get(position);
                viewHold.text.setText(option.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = option.getId();
                        mAddress += option.getName();

                        // Fill the first empty level: province, city, area, then street
                        mIAreaID = (id == null || id.isEmpty()) ? 1 : Integer.parseInt(id);
                        if (mProvinceID == null || mProvinceID.isEmpty()){
                            mID[0] = mIAreaID;
                            mName[0] = option.getName();

                            mProvinceID = id;
                            mEditTextAddress.setText(mAddress);
                        }else if (mCityID == null || mCityID.isEmpty()){
                            mID[1] = mIAreaID;
                            mName[1] = option.getName();

                            mCityID = id;
                            mEditTextAddress.setText(mAddress);
                        }else if(mAreaID == null || mAreaID.isEmpty()){
                            mID[2] = mIAreaID;
                            mName[2] = option.getName();

                            mAreaID = id;
                            mEditTextAddress.setText(mAddress);
                        }else if (mStreetID == null || mStreetID.isEmpty()) {
                            mName[3] = option.getName();
                            mID[3] = mIAreaID;

                            mStreetID = id;
                            mIsShow = false;

                            mEditTextAddress.setText(mAddress);
                        }

                        // Runs even when all four levels are already filled, fetching children of
                        // the tapped id again.
                        TaskInit taskInit = new TaskInit();
                        taskInit.execute();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                view = null;
                this.mActivity.finish();
            }
            return view;
        }

        class ViewHold {
            private TextView text = null;
        }
    }

    /**
     * Reloads the grid for mIAreaID. It also (re)attaches the OK and back handlers before every
     * fetch.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try{
                mButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("AreaID", mID);
                        intent.putExtra("AreaName", mName);
                        // Code 20 is what the caller receives together with the AreaID int array
                        // and AreaName string array extras.
                        setResult(20, intent);
                        finish();
                    }
                });
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                // A failure wiring the buttons cancels the task, so no fetch is made for this
                // step.
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean b = false;
            try{
                // Runs off the UI thread and writes the shared mListArea, which onPostExecute
                // reads later on the UI thread.
                mListArea = mBusiness.GetAreaList(mIAreaID);
                b = true;
            }catch (Exception e){
                e.printStackTrace();
                mListArea = null;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                // The boolean result is ignored here, so a failed fetch (list set to null) is
                // handled like a level with no children: the OK button becomes visible.
                if(mListArea == null || mListArea.isEmpty()){
                    mButtonOk.setVisibility(View.VISIBLE);
                }

                // The grid is replaced with a new adapter on each load; after a street pick it is
                // hidden, even if the fetch returned more options.
                if (mIsShow){
                    mGridAddress.setVisibility(View.VISIBLE);
                    Adapter adapter = new Adapter(AddressActivity.this);
                    adapter.setData(mListArea);

                    mGridAddress.setAdapter(adapter);
                }else{
                    mGridAddress.setVisibility(View.GONE);
                }
                mEditTextAddress.setText(mAddress);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
