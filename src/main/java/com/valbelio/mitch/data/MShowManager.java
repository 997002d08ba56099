/*
 * Drives a ListView of columns described by a JSON array. parseJson builds an MColumnDesc subclass
 * for each element, chosen by its columnType through mMapColumnDesc, and setListView shows the
 * last parsed list through an inner adapter whose rows each item draws. Screens are launched
 * through a Fragment or an Activity, and whichever setter ran last decides which.
 * startActivityForResult hands out a request code from a wrapping range and remembers the column
 * that asked, and onActivityResult routes the reply back to that column, so the host must forward
 * its own results here.
 */
package com.valbelio.mitch.data;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MShowManager {
    private static final int C_LIST_VIEW_TAG_KEY_TYPE = 0xF0F0F0F0;

    public static final int C_REQUEST_CODE_MIN = 0;
    public static final int C_REQUEST_CODE_MAX = 0x0000FFFF;

    /**
     * mStateContext picks which of mFragment or mActivity is used; passing null to either setter
     * sets it back to C_STATE_INVALID, leaving nothing to launch from.
     */
    public static final int C_STATE_INVALID = 1;
    public static final int C_STATE_VALID_FRAGMENT = C_STATE_INVALID + 1;
    public static final int C_STATE_VALID_ACTIVITY = C_STATE_INVALID + 2;

    private Activity mActivity = null;
    private Fragment mFragment = null;
    private ListView mListView = null;

    private String mJsonData = null;

    private Map<String, Class<MColumnDesc>> mMapColumnDesc = new HashMap<String, Class<MColumnDesc>>();
    /**
     * Maps each issued request code to the column that started the activity; an entry is set to
     * null once its result arrives.
     */
    private Map<Integer, MColumnDesc> mMapRequestCode = new HashMap<Integer, MColumnDesc>();
    private Map<String, Object> mMapData = new HashMap<String, Object>();

    private List<MColumnDesc> mListColumnDesc = null;

    /**
     * Next request code to hand out, kept between mRequestCodeMin and mRequestCodeMax inclusive.
     */
    private Integer mRequestCode = C_REQUEST_CODE_MIN;
    private int mStateContext = C_STATE_INVALID;
    private int mRequestCodeMin = C_REQUEST_CODE_MIN;
    private int mRequestCodeMax = C_REQUEST_CODE_MAX;

    public void setFragment(Fragment fragment) {
        try {
            if (null == fragment) {
                throw new Exception("param is invalid");
            }

            mFragment = fragment;
            mStateContext = C_STATE_VALID_FRAGMENT;
        } catch (Exception e) {
            e.printStackTrace();

            mStateContext = C_STATE_INVALID;
        }
    }

    public void setActivity(Activity activity) {
        try {
            if (activity == null) {
                throw new Exception("param is invalid");
            }

            mActivity = activity;
            mStateContext = C_STATE_VALID_ACTIVITY;
        } catch (Exception e) {
            e.printStackTrace();

            mStateContext = C_STATE_INVALID;
        }
    }

    /**
     * Accepts only 0 <= min < max <= 0xFFFF: (10, 12) works, but (12, 12) and (-1, 5) return false
     * and leave the range unchanged; on success the next code restarts at min.
     */
    public boolean setRequestCodeRange(int min, int max) {
        boolean ret = false;

        try {
            if (min < C_REQUEST_CODE_MIN) {
                throw new Exception("param is invalid");
            }
            if (max > C_REQUEST_CODE_MAX) {
                throw new Exception("param is invalid");
            }

            if (min >= max) {
                throw new Exception("param is invalid");
            }

            mRequestCodeMin = min;
            mRequestCodeMax = max;

            mRequestCode = mRequestCodeMin;

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public Intent getIntent(Class toClass) {
        Intent ret = null;

        try {
            switch (mStateContext) {
                case C_STATE_INVALID:
                    break;
                case C_STATE_VALID_FRAGMENT:
                    // With a fragment, the Intent is built from its host activity; in the invalid
                    // state the method returns null.
                    ret = new Intent(mFragment.getActivity(), toClass);
                    break;
                case C_STATE_VALID_ACTIVITY:
                    ret = new Intent(mActivity, toClass);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean startActivity(Intent intent) {
        boolean ret = false;

        try {
            if (intent == null) {
                throw new Exception("param is invalid");
            }

            switch (mStateContext) {
                case C_STATE_INVALID:
                    break;
                case C_STATE_VALID_FRAGMENT:
                    mFragment.startActivity(intent);
                    break;
                case C_STATE_VALID_ACTIVITY:
                    mActivity.startActivity(intent);
                    break;
            }

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean startActivityForResult(Intent intent, MColumnDesc item) {
        boolean ret = false;

        try {
            if (intent == null) {
                throw new Exception("param is invalid");
            }

            int requestCode = C_REQUEST_CODE_MIN;
            synchronized (mRequestCode) {
                // Post-increment hands out the current code and wraps once past max: with range
                // 10..12, calls get 10, 11, 12 and then 10 again.
                requestCode = mRequestCode++;

                if (mRequestCode > mRequestCodeMax) {
                    mRequestCode = mRequestCodeMin;
                }
            }

            switch (mStateContext) {
                case C_STATE_INVALID:
                    break;
                case C_STATE_VALID_FRAGMENT:
                    mFragment.startActivityForResult(intent, requestCode);
                    break;
                case C_STATE_VALID_ACTIVITY:
                    mActivity.startActivityForResult(intent, requestCode);
                    break;
            }

            // The column is stored under its code so onActivityResult can find it; a reused code
            // replaces the older launch's entry.
            mMapRequestCode.put(requestCode, item);

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // put with null returns the stored column and clears it in one step, so each code is
            // delivered once; a code never issued here, or already delivered, is only logged.
            MColumnDesc item = mMapRequestCode.put(requestCode, null);
            if (null == item) {
                throw new Exception("logic error, can't find data by request code");
            }

            item.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<MColumnDesc> parseJson(String json) {
        List<MColumnDesc> ret = null;

        try {
            if (json == null || json.isEmpty()) {
                throw new Exception("param is invalid");
            }

            JSONArray arrayTemp = new JSONArray(json);

            ret = new ArrayList<MColumnDesc>();

            // Elements with an empty columnType, or one not registered in mMapColumnDesc, are
            // skipped, but an element without columnType makes getString throw and the whole parse
            // returns null.
            for (int i = 0, m = arrayTemp.length(); i < m; ++i) {
                JSONObject objTemp = arrayTemp.getJSONObject(i);
                String key = objTemp.getString(MColumnDesc.C_KEY_TYPE);
                if (null == key || key.isEmpty()) {
                    continue;
                }

                Class<MColumnDesc> cls = mMapColumnDesc.get(key);
                if (null == cls) {
                    continue;
                }

                // newInstance needs an accessible no-argument constructor; the manager is attached
                // before parseJson so the item can launch activities through it.
                MColumnDesc item = cls.newInstance();
                item.setShowManager(this);
                item.parseJson(objTemp);

                ret.add(item);
            }

            // Saved only when every element was read, for setListView to use later.
            mListColumnDesc = ret;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    public boolean setListView(ListView listView) {
        try {
            if (listView == null) {
                throw new Exception("param is invalid");
            }

            // Uses the list from the last successful parseJson; if none has run yet, the adapter
            // shows no rows because getCount treats null as zero.
            Adapter4List adapter = new Adapter4List();
            adapter.setData(mListColumnDesc);

            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private class Adapter4List extends BaseAdapter {
        private List<MColumnDesc> mListData = null;

        public void setData(List<MColumnDesc> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public MColumnDesc getItem(int i) {
            MColumnDesc ret = null;

            try {
                ret = mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row's view comes from its column object, which receives the recycled
            // convertView to reuse.
            MColumnDesc item = getItem(i);

            View ret = item.getView(i, view, viewGroup);

            return ret;
        }
    }
}
