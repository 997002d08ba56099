/*
 * Shows one inspection record received as a serialized intent extra. At the top are header rows
 * for the date, batch code, Pitem005 value and age, and below them a non-scrolling list with one
 * row per hog house, each with its own photo grid. onCreate reads the record, starts TaskInit in
 * the background, then builds the rows at once with initData. TaskInit loads the air-condition
 * options and publishes an id-to-name map that the row adapter reads while binding, so
 * air-condition cells stay empty until it arrives. Tapping a photo opens ShowPictureActivity with
 * that photo's path.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.inspection.HogHouse;
import com.valbelio.zhogmanager.model.inspection.HogHouse2;
import com.valbelio.zhogmanager.model.inspection.Inspection;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionDetailActivity extends BaseActivity
{
  public static final int C_REQUEST_CODE_ADD_PHOTO = 32767;
  private IBusiness mBusiness = null;
  /**
   * Rows built by initData. The adapter is handed this same list, so getView can index it and its
   * own mListData interchangeably.
   */
  private List<HogHouse2> hogHouseList = null;
  private ImageView mImageViewLeft = null;
  private TextLatout layout_date = null;
  private TextLatout layout_contract = null;
  private TextLatout layout_seedingamount = null;
  private TextLatout layout_feed_age = null;
  private NoScrollListview listView = null;
  private MConfigText mConfig_date = null;
  private MConfigText mConfig_contract = null;
  private MConfigText mConfig_seedingamount = null;
  private MConfigText mConfig_feed_age = null;
  private MConfigText mConfig_amount = null;
  private Inspection inspection = null;
  private UseDrugRecordAdapter useDrugRecordAdapter = null;
  /**
   * Maps an air-condition id to its display name. It stays null until TaskInit.onPostExecute
   * assigns it, and every row bind reads it.
   */
  private Map<String, String> mMapAirCondition = null;
  /**
   * Written from TaskInit's background thread; the rows read only mMapAirCondition, never this
   * list.
   */
  private List<Option> mListAirCondition = null;

  private void initData()
  {
    // The header rows are configured before the list, and only the date row is disabled.
    this.mConfig_date.setView(this.inspection.getDailydate());
    this.mConfig_date.setEnable(false);
    this.mConfig_date.setImageID(1);
    this.layout_date.setConfig(this.mConfig_date);
    this.mConfig_contract.setImageID(0);
    this.mConfig_contract.setView(this.inspection.getBatchcode());
    this.layout_contract.setConfig(this.mConfig_contract);
    this.mConfig_seedingamount.setImageID(0);
    this.mConfig_seedingamount.setView(this.inspection.getPitem005());
    this.layout_seedingamount.setConfig(this.mConfig_seedingamount);
    this.mConfig_feed_age.setImageID(0);
    this.mConfig_feed_age.setView(String.valueOf(this.inspection.getAge()));
    this.layout_feed_age.setConfig(this.mConfig_feed_age);
    // Each HogHouse is copied into a HogHouse2 that also carries its parsed photos and its own
    // Adapter4Photo, so two rows never share grid data.
    this.hogHouseList = new ArrayList<>();
    List<HogHouse> itemsList = this.inspection.getItemsList();
    if (itemsList != null)
    {
      for (HogHouse hogHouse : itemsList)
      {
        HogHouse2 hogHouse2 = new HogHouse2();
        hogHouse2.setBuildingnum(hogHouse.getBuildingnum());
        hogHouse2.setAircondition(hogHouse.getAircondition());
        hogHouse2.setSickpignum(hogHouse.getSickpignum());
        hogHouse2.setTemperature(hogHouse.getTemperature());
        hogHouse2.setHumidity(hogHouse.getHumidity());
        hogHouse2.setRemark(hogHouse.getRemark());
        String photos = hogHouse.getPhoto();
        Log.d("cc", "photos=" + photos);
        List<String> photoNames = null;
        List<PictureInfo> pictureInfoList = new ArrayList<>();
        // photo names are stored as one ';'-separated string
        if (photos != null && photos.length() > 0)
          photoNames = Arrays.asList(photos.split(";"));
        // The split gives two names for "a.jpg;b.jpg" and one for "a.jpg;", because String.split
        // drops trailing empty strings. A null or empty field leaves photoNames null, and the row
        // gets an empty list.
        if (photoNames != null && !photoNames.isEmpty())
        {
          for (String photoName : photoNames)
          {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setName(photoName);
            // Only the name is stored on the record; the URL built here is kept as the path and
            // later handed to ShowPictureActivity.
            String url = PhotoUtil.photo2PhotoUrl(photoName);
            Log.d("cc", "strURL=" + url);
            pictureInfo.setPath(url);
            pictureInfoList.add(pictureInfo);
          }
        }
        hogHouse2.setPictureInfoList(pictureInfoList);
        hogHouse2.setAdapter4Photo(new Adapter4Photo(this));
        this.hogHouseList.add(hogHouse2);
      }
      // The adapter is attached only when the record has an items list; with a null list the list
      // view has no adapter and shows no rows.
      this.useDrugRecordAdapter = new UseDrugRecordAdapter(this);
      this.useDrugRecordAdapter.setData(this.hogHouseList);
      this.listView.setAdapter(this.useDrugRecordAdapter);
      this.useDrugRecordAdapter.notifyDataSetChanged();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inspection_detail);
    this.mImageViewLeft = ((ImageView)findViewById(R.id.imageView_left));
    this.layout_date = ((TextLatout)findViewById(R.id.layout_date));
    this.mConfig_date = new MConfigText();
    this.layout_contract = ((TextLatout)findViewById(R.id.layout_contract));
    this.mConfig_contract = new MConfigText();
    this.layout_seedingamount = ((TextLatout)findViewById(R.id.layout_seedingamount));
    this.mConfig_seedingamount = new MConfigText();
    this.layout_feed_age = ((TextLatout)findViewById(R.id.layout_feed_age));
    this.mConfig_feed_age = new MConfigText();
    this.listView = ((NoScrollListview)findViewById(R.id.listView));
    this.mImageViewLeft.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        InspectionDetailActivity.this.finish();
      }
    });
    this.mBusiness = MBusinessManager.getInstance();
    // The record arrives as a Serializable under "data". Without it the screen has nothing to
    // show, so it closes before any task starts.
    this.inspection = ((Inspection)getIntent().getSerializableExtra("data"));
    if (this.inspection == null)
    {
      finish();
      return;
    }
    // The task starts before initData, but its onPostExecute runs on the main thread only after
    // onCreate returns, so the adapter already exists when it is refreshed.
    new TaskInit().execute(new Void[0]);
    initData();
  }

  /**
   * Binds HogHouse2 rows, and during binding it reads the outer activity's air-condition map and
   * hogHouseList directly.
   */
  private class UseDrugRecordAdapter extends BaseAdapter
  {
    private Activity mActivity = null;
    private List<HogHouse2> mListData = null;

    public UseDrugRecordAdapter(Activity activity)
    {
      this.mActivity = activity;
    }

    public void setData(List<HogHouse2> listData)
    {
      this.mListData = listData;
      notifyDataSetChanged();
    }

    public int getCount()
    {
      if (this.mListData == null)
        return 0;
      return this.mListData.size();
    }

    /**
     * An out-of-range position or a null list returns null instead of throwing.
     */
    public HogHouse2 getItem(int position)
    {
      HogHouse2 hogHouse2;
      try
      {
        hogHouse2 = this.mListData.get(position);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        hogHouse2 = null;
      }
      return hogHouse2;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position)
    {
      return 0L;
    }

    /**
     * A recycled view gets its ViewHolder back from the view tag. Any failure while binding is
     * printed, the activity is finished and null is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
      View view = null;
      try
      {
        ViewHolder holder;
        View itemView;
        if (convertView == null)
        {
          holder = new ViewHolder();
          itemView = LayoutInflater.from(this.mActivity).inflate(R.layout.list_item_inspection_detail_item, null);
          holder.textView_houseNo = ((TextView)itemView.findViewById(R.id.textView_houseNo));
          holder.textView_ill_number = ((TextView)itemView.findViewById(R.id.textView_ill_number));
          holder.textView_temperature = ((TextView)itemView.findViewById(R.id.textView_temperature));
          holder.textView_humidity = ((TextView)itemView.findViewById(R.id.textView_humidity));
          holder.textView_air_condition = ((TextView)itemView.findViewById(R.id.textView_air_condition));
          holder.textView_remark = ((TextView)itemView.findViewById(R.id.textView_remark));
          holder.gridviewPhoto = ((NoScrollGridview)itemView.findViewById(R.id.gridView_photo));
          holder.layoutPhoto = ((LinearLayout)itemView.findViewById(R.id.layout_photo));
          itemView.setTag(holder);
        }
        else
        {
          holder = (ViewHolder)convertView.getTag();
          itemView = convertView;
        }
        HogHouse2 hogHouse2 = this.mListData.get(position);
        holder.textView_houseNo.setText(String.valueOf(hogHouse2.getBuildingnum()));
        holder.textView_ill_number.setText(hogHouse2.getSickpignum());
        holder.textView_temperature.setText(hogHouse2.getTemperature());
        holder.textView_humidity.setText(hogHouse2.getHumidity());
        Map<String, String> mapAirCondition = InspectionDetailActivity.this.mMapAirCondition;
        // Looks up the display name by the row's id. If the map is not loaded yet or the id is
        // unknown, the cell gets null text; it fills in once TaskInit refreshes the adapter.
        String airCondition = mapAirCondition == null ? null : mapAirCondition.get(hogHouse2.getAircondition());
        holder.textView_air_condition.setText(airCondition);
        holder.textView_remark.setText(hogHouse2.getRemark());
        final List photoList = hogHouse2.getPictureInfoList();
        if ((photoList != null) && (!photoList.isEmpty()))
        {
          Log.d("cc", "photoList.size=" + photoList.size());
          // 0 and 8 are View.VISIBLE and View.GONE, so the photo area shows only for rows with at
          // least one photo.
          holder.layoutPhoto.setVisibility(0);
          // The row's own Adapter4Photo is taken from the activity's list at the same position,
          // which matches mListData because setData received that same list.
          InspectionDetailActivity.this.hogHouseList.get(position).getAdapter4Photo().setData(photoList);
          holder.gridviewPhoto.setAdapter(InspectionDetailActivity.this.hogHouseList.get(position).getAdapter4Photo());
          // A fresh listener is set on every bind, so a click uses the photoList of the row now
          // shown, not that of the row this recycled view first held.
          holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int photoPosition, long id)
            {
              // A failure opening the viewer is only printed, and the list stays as it is.
              try
              {
                PictureInfo pictureInfo = (PictureInfo)photoList.get(photoPosition);
                Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                intent.putExtra("picture", pictureInfo.getPath());
                mActivity.startActivity(intent);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
          });
        }
        else
        {
          holder.layoutPhoto.setVisibility(8);
        }
        view = itemView;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.mActivity.finish();
      }
      return view;
    }

    class ViewHolder
    {
      TextView textView_houseNo = null;
      TextView textView_ill_number = null;
      TextView textView_temperature = null;
      TextView textView_humidity = null;
      TextView textView_air_condition = null;
      TextView textView_remark = null;
      NoScrollGridview gridviewPhoto = null;
      LinearLayout layoutPhoto = null;

      ViewHolder()
      {
      }
    }
  }

  /**
   * Loads the air-condition options off the main thread while a waiting dialog is shown, then
   * hands the id-to-name map to the activity in onPostExecute.
   */
  private class TaskInit extends AsyncTask<Void, Integer, Boolean>
  {
    private Map<String, String> mMap = null;

    private TaskInit()
    {
    }

    protected void onPreExecute()
    {
      InspectionDetailActivity.this.showWaitingDialog(false);
    }

    protected Boolean doInBackground(Void[] params)
    {
      boolean success;
      try
      {
        // If this call throws, mMap stays null, so the activity's map is set to null and rows show
        // no air-condition text.
        InspectionDetailActivity.this.mListAirCondition = InspectionDetailActivity.this.mBusiness.Y_GetAirConditionList();
        this.mMap = new HashMap<>();
        if ((InspectionDetailActivity.this.mListAirCondition != null) && (!InspectionDetailActivity.this.mListAirCondition.isEmpty()))
        {
          for (Option option : InspectionDetailActivity.this.mListAirCondition)
          {
            // Duplicate ids keep the last name seen: the options (1,A) and (1,B) map 1 to B.
            this.mMap.put(option.getId(), option.getName());
          }
        }
        success = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        success = false;
      }
      return success;
    }

    protected void onPostExecute(Boolean result)
    {
      // The map is published even when loading failed, and the refresh re-binds the rows so the
      // air-condition cells pick it up.
      InspectionDetailActivity.this.mMapAirCondition = this.mMap;
      if (InspectionDetailActivity.this.useDrugRecordAdapter != null)
        InspectionDetailActivity.this.useDrugRecordAdapter.notifyDataSetChanged();
      try
      {
        // A false result only produces a printed stack trace. The screen stays open, and finally
        // always hides the dialog.
        if (!result)
          throw new Exception("");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        InspectionDetailActivity.this.hideWaitingDialog();
      }
      super.onPostExecute(result);
    }
  }
}
