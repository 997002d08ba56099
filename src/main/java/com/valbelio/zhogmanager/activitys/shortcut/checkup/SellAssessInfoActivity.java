/*
 * Shows one sell assessment read-only and lets the user open it for editing. onCreate binds the
 * views, reads the msgid extra and starts TaskInit, which on a background thread loads the
 * car_type code list, the level list and the assessment, then on the main thread fills the text
 * views, the grade list and the photo grid from the first returned entry. The right icon is made
 * visible when that entry's canEdit value is 0; tapping it starts SellAssessEditActivity with
 * request code 20, and a RESULT_OK for that code runs TaskInit again. The two lists and the
 * current entry are fields shared between the task and the click handlers.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.EvaLuation;
import com.valbelio.zhogmanager.model.shortcut.EvaluationItem;
import com.valbelio.zhogmanager.model.shortcut.HttpResultSellAssessBean;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

public class SellAssessInfoActivity extends BaseActivity {

  @BindView(R.id.imageView_left)
  ImageView imageViewLeft;
  @BindView(R.id.imageView_right)
  ImageView imageViewRight;
  @BindView(R.id.textView_caption)
  TextView textViewCaption;
  @BindView(R.id.button_submit)
  Button buttonSubmit;
  @BindView(R.id.layoutSubmit)
  LinearLayout layoutSubmit;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_batch)
  TextView tvBatch;
  @BindView(R.id.tv_shangmiaoriqi)
  TextView tvShangmiaoriqi;
  @BindView(R.id.tv_siweiage)
  TextView tvSiweiage;
  @BindView(R.id.tv_cunlanshu)
  TextView tvCunlanshu;
  @BindView(R.id.tv_jihuaxiaoshouriqi)
  TextView tvJihuaxiaoshouriqi;
  @BindView(R.id.tv_jihuachulanshu)
  TextView tvJihuachulanshu;
  @BindView(R.id.tv_yuguchulanjunzhong)
  TextView tvYuguchulanjunzhong;
  @BindView(R.id.tv_daolutongxingqingkuang)
  TextView tvDaolutongxingqingkuang;
  @BindView(R.id.tv_jiankangqingkuang)
  TextView tvJiankangqingkuang;
  @BindView(R.id.rv_grade)
  RecyclerView rvGrade;
  @BindView(R.id.tv_shifoukechulan)
  TextView tvShifoukechulan;
  @BindView(R.id.tv_shifouxuyaoxiacipinggu)
  TextView tvShifouxuyaoxiacipinggu;
  @BindView(R.id.tv_xiacipingguriqi)
  TextView tvXiacipingguriqi;
  @BindView(R.id.ll_xiacipingguriqi)
  LinearLayout ll_xiacipingguriqi;
  @BindView(R.id.tv_remark)
  TextView tvRemark;
  @BindView(R.id.gv_photo)
  NoScrollGridview gvPhoto;
  /**
   * Set in onCreate before TaskInit starts; every load and date conversion goes through it.
   */
  private IBusiness mBusiness;

  /**
   * Read once from the msgid extra and reused by every reload, so each reload fetches the same
   * assessment.
   */
  private String msgid;
  /**
   * Entry currently on screen; null until the first successful load, and handed to the edit screen
   * by the right icon.
   */
  private EvaLuation evaLuation;
  /**
   * Replaced, not merged, by each load; starting empty means the matching loops see no items if a
   * load fails before assignment.
   */
  private List<LevelInfo> mListLevelInfo=new ArrayList<>();
  private List<Option> mListDaolutongxing=new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sell_assess_info);
    ButterKnife.bind(this);

    mBusiness = MBusinessManager.getInstance();

    msgid=getIntent().getStringExtra("msgid");
    // Started after binding, because onPostExecute writes into the bound views.
    new TaskInit().execute();
  }
//------------------------------获取服务------------------------------
  private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Message from the server result, shown in a toast when the call succeeded but carried no
     * data.
     */
    private String errorDesc;
    private HttpResultSellAssessBean sellAssess;
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // If the waiting dialog cannot be shown, the task is cancelled, so onPostExecute is skipped
      // and nothing is displayed.
      try {
        showWaitingDialog(false);
      } catch (Exception ex) {
        ex.printStackTrace();
        this.cancel(true);
        hideWaitingDialog();
      }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      try {
        // The three calls run in this order; an exception in any of them leaves the later values
        // as they were and is only logged.
        mListDaolutongxing = mBusiness.GetSystemCode("car_type");
        mListLevelInfo = mBusiness.GetLevelInfoList();
         sellAssess = mBusiness.getSellAssess(msgid);
        errorDesc = sellAssess.getErrorDesc();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // True only when the assessment arrived and reports success; a failed call or a false result
      // leads to the log-only branch.
      return sellAssess != null && sellAssess.isResult();
    }
//-----------------数据设置----------------------
    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      if(aBoolean){
        // A successful call with no data shows errorDesc in a toast instead of filling the screen.
        if (NullUtil.isNotNull(sellAssess.getData())){
          Log.i("------------", "onPostExecute: ------------");
          // Only the first data entry is shown.
          evaLuation = sellAssess.getData().get(0);
          // Only a canEdit of exactly 0 shows the edit icon; this code never hides it again on a
          // reload.
          if (evaLuation.getCanEdit()==0){
            imageViewRight.setVisibility(View.VISIBLE);
          }
          //日期
          tvDate.setText(mBusiness.DateLong2String("yyyy-MM-dd",evaLuation.getEvaluation()));
          //农户，批次
          tvName.setText(evaLuation.getFarmername());
          tvBatch.setText(evaLuation.getBatchcode());
          //上苗日期 和 年龄
          tvShangmiaoriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd",evaLuation.getSeedlingdate()));
          // Age is shown as the number followed by the unit 天, e.g. 35 gives 35天.
          tvSiweiage.setText(evaLuation.getFeedingage()+"天");
          //存栏数 和 计划销售日期
          tvCunlanshu.setText(evaLuation.getInventory());
          tvJihuaxiaoshouriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd",evaLuation.getSellingdate()));
          //计划出栏数 和 预估出栏均重
          tvJihuachulanshu.setText(evaLuation.getPlantoreleaseacount());
          tvYuguchulanjunzhong.setText(evaLuation.getAverageweight());
          //道路通行情况
          for (int i = 0; i < mListDaolutongxing.size(); i++) {
            if (mListDaolutongxing.get(i).getId().equals(evaLuation.getRoadtraffic())){
              tvDaolutongxingqingkuang.setText(mListDaolutongxing.get(i).getName());
            }
          }
          //健康情况
          List<CheckupItemItemListListBean> checkupItems = evaLuation.getCheckupItems();
          if (NullUtil.isNotNull(checkupItems)){
            String jiankangqingkuang="";
            // Joins item names with 、 and a space, leaving no separator after the last: names A,
            // B, C give "A、 B、 C".
            for (int i = 0; i < checkupItems.size(); i++) {
              if (i == checkupItems.size() - 1) {
                jiankangqingkuang += checkupItems.get(i).getItemname();
              } else {
                jiankangqingkuang += checkupItems.get(i).getItemname() + "、" + " ";
              }
            }
            tvJiankangqingkuang.setText(jiankangqingkuang);
          }else {
            // When NullUtil.isNotNull rejects the list, 无 is shown instead of an empty text.
            tvJiankangqingkuang.setText("无");
          }

          //是否可以出栏,是否需要下次评估
          tvShifoukechulan.setText("1".equals(evaLuation.getWhetherout()) ? "是" : "否");
          tvShifouxuyaoxiacipinggu.setText("1".equals(evaLuation.getWhethernextevaluation()) ? "是" : "否");
          //下次评估日期
          if ("1".equals(evaLuation.getWhethernextevaluation())){
            ll_xiacipingguriqi.setVisibility(View.VISIBLE);
            tvXiacipingguriqi.setText(mBusiness.DateLong2String("yyyy-MM-dd",evaLuation.getNextevaluationdate()));
          }else {
            ll_xiacipingguriqi.setVisibility(View.GONE);
          }
          //等级
          List<EvaluationItem> mList=new ArrayList<>();
          List<EvaluationItem> evaluationItemList;
          evaluationItemList = evaLuation.getEvaluationItemList();

          // Outer loop over levels keeps items in level-list order, drops items whose stageid
          // matches no level, and adds an item once per matching level: levels [L2, L1] with items
          // for L1, L2, L3 give [L2 item, L1 item].
          for (LevelInfo levelInfo : mListLevelInfo) {
            for (EvaluationItem evaluationItem : evaluationItemList) {
              if (evaluationItem.getStageid().equals(levelInfo.getId())){
                mList.add(evaluationItem);
              }
            }
          }

          rvGrade.setNestedScrollingEnabled(false);  //解决ScrollView嵌套RecyclerView
          rvGrade.setLayoutManager(new LinearLayoutManager(mContext));
          // A new adapter per load, so a reload replaces the grade rows rather than appending to
          // them.
          GradeAdapter adapter = new GradeAdapter(mList);
          rvGrade.setAdapter(adapter);

          //图片
          Adapter4Photo adapter4Photo=new Adapter4Photo(mActivity_2);
          // The photo grid is built from the photo string of the displayed entry, parsed by
          // PhotoUtil.strToPhotos.
          List<PictureInfo> pictureInfos = PhotoUtil.strToPhotos(evaLuation.getPhoto());
          adapter4Photo.setData(pictureInfos);
          gvPhoto.setAdapter(adapter4Photo);

          gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
              try {
                // Re-parses the same photo string, so position indexes the list the grid shows; an
                // index or parse failure is caught and only logged.
                List<PictureInfo> pictureInfos = PhotoUtil.strToPhotos(evaLuation.getPhoto());
                PictureInfo pictureInfo = pictureInfos.get(position);
                Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                // Only the picture path is passed; ShowPictureActivity reads it from the picture
                // extra.
                intent.putExtra("picture", pictureInfo.getPath());
                startActivity(intent);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          });
        //备注
          tvRemark.setText(evaLuation.getRemark());
         }else {
            Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
          }
      }else {
        Log.i("------------", "onPostExecute: -----wewewe-------");
      }
      // The dialog is hidden on every path that reaches onPostExecute, success or failure.
      hideWaitingDialog();
    }
  }
//------------------------------获取服务结束------------------------------

  //评估数量等级的 adapter
  public class GradeAdapter extends BaseQuickAdapter<EvaluationItem, BaseViewHolder> {

    public GradeAdapter(List<EvaluationItem> mList) {
      // Each row uses item_sellassess_info_grade, which must contain tv_key and tv_value.
      super(R.layout.item_sellassess_info_grade, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationItem item) {
      helper.getAdapterPosition();
      // Each row shows the item's stage name as key and its amount as value.
      helper.setText(R.id.tv_key,item.getStagename())
            .setText(R.id.tv_value,item.getAmount());
    }
  }


  /**
   * Both the back icon and the submit button just close this screen; only the right icon leads
   * anywhere.
   */
  @OnClick({R.id.imageView_left, R.id.button_submit,R.id.imageView_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imageView_right:
        Intent intent=new Intent();
        intent.putExtra("data",evaLuation);
        intent.setClass(mContext,SellAssessEditActivity.class);
        // Request code 20 is the value onActivityResult checks before reloading.
        startActivityForResult(intent,20);
        break;
      case R.id.imageView_left:
        finish();
        break;
      case R.id.button_submit:
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only RESULT_OK for request 20 reloads; a cancelled edit leaves the screen as it was, and a
    // reload shows the waiting dialog again.
    if (requestCode==20){
      switch (resultCode){
        case RESULT_OK:
          //数据的重新加载
          new TaskInit().execute();
          break;
      }
    }
  }


}
