package com.valbelio.zhogmanager.activitys.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathInfoActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.RecvDrugFromFactoryInfoOneActivity;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.notification.HttpResultMessage;
import com.valbelio.zhogmanager.model.notification.HttpResultMessageNotRead;
import com.valbelio.zhogmanager.model.notification.MessageInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;
import com.valbelio.zhogmanager.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity
{
	private ImageView 			mIVBack 		= null;
	private TextView			mTVCheck		= null;
	private TextView			mTVWarning		= null;
	private TextView			mTVRemind		= null;
	private RelativeLayout		mRLInfo			= null;
	private RefreshableView   	mRefresh1		= null;
	private RefreshableView 	mRefresh2       = null;
	private RefreshableView 	mRefresh3       = null;
	private Button				mBTNDelete3		= null;
	private Button				mBTNDelete2		= null;
	private Button				mBTNModify3		= null;
	private Button				mBTNModify2		= null;
	private IBusiness 			mBusiness		= null;
	private int 				iOffset 		= 0;
	private List<MessageInfo> mListMessage2 	= null;
	private List<MessageInfo> mListMessage3 	= null;
	
	private int 				iType			= 0;

	private Adapter 			adapter1 		= null;
	private Adapter2 			adapter2 		= null;
	private Adapter3 			adapter3 		= null;
	private RelativeLayout 		layout_type3 	= null;
	private TextView 			textView_type3 	= null;
	private RelativeLayout 		layout_type2 	= null;
	private TextView 			textView_type2 	= null;
	private LinearLayout 		mLLButton3		= null;
	private LinearLayout 		mLLButton2		= null;
	private TextView			mTVCheckNumber	= null;
	private TextView			mTVWarningNumber= null;
	private TextView			mTVRemindNumber	= null;
	private LinearLayout		mLLSelect3		= null;
	private LinearLayout		mLLSelect2		= null;
	private TextView			mTVType3		= null;
	private TextView			mTVType2		= null;
	private CheckBox			mCBAll3			= null;
	private CheckBox			mCBAll2			= null;
	private List<Option> mListWarningType	= null;
	private List<Option> mListRemindType	= null;
	private TextView			mTVNull1		= null;
	private TextView			mTVNull2		= null;
	private TextView			mTVNull3		= null;
	private Option mOptionWarningType	= null;
	private Option mOptionRemindType	= null;
	private LinearLayout 		mLLType			= null;
	private RelativeLayout		mRelaCheck		= null;
	private String 				mStrDstatus		= null;
	private Map<String, Integer> mMapCount1		= null;
	private Map<String, String> mMapCount		= null;
	private HttpResultMessageNotRead httpResultNoticeNotRead	= null;
	private HttpResultMessage httpResultMessage	= null;
	private HttpResultBase httpResultBase		= null;
	private HttpResultMessage httpResultMessageCheck	= null;
	private HttpResultMessage httpResultMessageWarning	= null;
	private HttpResultMessage httpResultMessageRemind	= null;
	private String lastSyncTime3 				= null;
	private String lastSyncTime2 				= null;
	private String lastId3						= null;
	private String lastId2						= null;
	private MConfigText mConfigType2 			= null;
	private MConfigText mConfigType3 			= null;
	private List<News> mListNotice = null;
	private boolean mShowCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		mIVBack 		= (ImageView) 		findViewById(R.id.iv_back);
		mRelaCheck	    = (RelativeLayout)  findViewById(R.id.rela_check);
		mTVCheck		= (TextView)		findViewById(R.id.tv_check);
		mTVCheckNumber	= (TextView)		findViewById(R.id.tv_check_number);

		mTVWarning		= (TextView)		findViewById(R.id.tv_warning);
		mTVWarningNumber= (TextView)		findViewById(R.id.tv_warning_number);

		mTVRemind		= (TextView)		findViewById(R.id.tv_remind);
		mTVRemindNumber	= (TextView)		findViewById(R.id.tv_remind_number);
		mLLType         = (LinearLayout)    findViewById(R.id.ll_type);
		mRLInfo         = (RelativeLayout)  findViewById(R.id.rl_info);

		mBusiness 		= MBusinessManager.getInstance();
		
		new TaskInit().execute();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if ( iType == 0 )
		{
			new TaskRefreshToDown1().execute();
		}
		else if ( iType == 1 )
		{
			new TaskRefreshToDown2().execute();
		}
		else if ( iType == 2 )
		{
			new TaskRefreshToDown3().execute();
		}
	}

	private void initUnreadNumber()
	{
		if ( httpResultNoticeNotRead.isResult() && (httpResultNoticeNotRead.getData()!=null) && !httpResultNoticeNotRead.getData().isEmpty())
		{
			for (HttpResultMessageNotRead.Data item:httpResultNoticeNotRead.getData())
			{
				mMapCount.put(item.getTzdalei(), item.getContent());
			}
		}

		String sValue = mMapCount.get("0");
		if ( TextUtils.isEmpty(sValue) || sValue.equals("0"))
		{
			mTVCheckNumber.setVisibility(View.GONE);
		}
		else
		{
			mTVCheckNumber.setVisibility(View.VISIBLE);
			mTVCheckNumber.setText(sValue);
			if ( Arith.parseD(sValue) > 99 )
			{
				mTVCheckNumber.setText("99+");
			}
		}

		sValue = mMapCount.get("1");
		if ( TextUtils.isEmpty(sValue) || sValue.equals("0"))
		{
			mTVWarningNumber.setVisibility(View.GONE);
		}
		else
		{
			mTVWarningNumber.setVisibility(View.VISIBLE);
			mTVWarningNumber.setText(sValue);
			if ( Arith.parseD(sValue) > 99 )
			{
				mTVWarningNumber.setText("99+");
			}
		}

		sValue = mMapCount.get("2");
		if ( TextUtils.isEmpty(sValue) || sValue.equals("0"))
		{
			mTVRemindNumber.setVisibility(View.GONE);
		}
		else
		{
			mTVRemindNumber.setVisibility(View.VISIBLE);
			mTVRemindNumber.setText(sValue);
			if ( Arith.parseD(sValue) > 99 )
			{
				mTVRemindNumber.setText("99+");
			}
		}
	}

	
	private NoScrollViewPager vPager;
	private List<View> listViews; // Tab页面列表
	
	private void initViewPager()
	{
		vPager = (NoScrollViewPager)findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		listViews.add(inflater.inflate(R.layout.viewpager_message_check, null));
		listViews.add(inflater.inflate(R.layout.viewpager_message_warning, null)); 
		listViews.add(inflater.inflate(R.layout.viewpager_message_warning, null));
		vPager.setAdapter(new MyPagerAdapter(listViews));
		
		if (mShowCheck)
		{
			iType = 0;
		}
		else
		{
			iType = 1;
		}
		vPager.setCurrentItem(iType);
		if ( iType == 1 )
		{
			mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
			mTVWarning.setTextColor(getResources().getColor(R.color.colorWhite));
			mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorTheme));
			mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
		}
		else if ( iType == 2 )
		{
			mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
			mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
			mTVRemind.setTextColor(getResources().getColor(R.color.colorWhite));
			mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorTheme));
		}
		else
		{
			mTVCheck.setTextColor(getResources().getColor(R.color.colorWhite));
			mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorTheme));
			mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
			mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
			mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
		}
		
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mTVCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vPager.setCurrentItem(0);
			}
		});
		mTVWarning.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vPager.setCurrentItem(1);
			}
		});
		mTVRemind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vPager.setCurrentItem(2);
			}
		});
	}
	
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;
		 
		public MyPagerAdapter(List<View> mListViews) {
		  this.mListViews = mListViews;
		}
		 
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}
		 
		@Override
		public void finishUpdate(View container) {}
		 
		@Override
		public int getCount() {
			return mListViews.size();
		}
		 
		@Override
		public Object instantiateItem(View container, int position) {
			if (position< 3)
			{
				((ViewPager) container).addView(mListViews.get(position%3), 0);
			}
			if ( position==0)
			{
				View page1 = mListViews.get(position);
				mTVNull1 = (TextView)page1.findViewById(R.id.tv_null);
				mRefresh1 = (RefreshableView) page1.findViewById(R.id.refreshableView);
				mRefresh1.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
					@Override
					public void onRefresh() {

						new TaskRefreshToDown1().execute();
					}
					@Override
					public void onLoadMore() {

						new TaskRefreshToUp1().execute();
					}
				}, 0);
				mTVNull1.setText("暂无审核信息");
				adapter1 = new Adapter(MessageActivity.this);
				mRefresh1.setAdapter(adapter1);
				mRefresh1.setVisibility(View.GONE);
				new TaskRefreshToDown1().execute();
			}
			if ( position==1)
			{
				View page2 = mListViews.get(position);
				layout_type2 = (RelativeLayout) page2.findViewById(R.id.layout_type);
				textView_type2 = (TextView) page2.findViewById(R.id.textView_type);
				
				mCBAll2 = (CheckBox)page2.findViewById(R.id.cb_all);
				mLLButton2 = (LinearLayout)page2.findViewById(R.id.ll_btn);
				mBTNDelete2 = (Button)page2.findViewById(R.id.btn_delete);
				mBTNModify2 = (Button)page2.findViewById(R.id.btn_modify);
				
				mTVNull2 = (TextView) page2.findViewById(R.id.tv_null);
				mRefresh2 = (RefreshableView) page2.findViewById(R.id.refreshableView);
				mConfigType2 = new MConfigText();
				mRefresh2.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						new TaskRefreshToDown2().execute();
					}

					@Override
					public void onLoadMore()
					{
						new TaskRefreshToUp2().execute();
					}
				}, 0);
				mTVNull2.setText("暂无预警信息");
				adapter2 = new Adapter2(MessageActivity.this);
				mRefresh2.setAdapter(adapter2);
				mRefresh2.setVisibility(View.GONE);
				if (mOptionWarningType != null)
				{
					textView_type2.setText(mOptionWarningType.getName());
				}
				layout_type2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MMenu mMenu = new MMenu();
						mMenu.setData(new MenuDelegate(MessageActivity.this, textView_type2, mListWarningType, new MenuDelegate.Callback() {

							@Override
							public void callback(int index) {
								mOptionWarningType = mListWarningType.get(index);
								textView_type2.setText(mOptionWarningType.getName());
								new TaskRefreshToDown2().execute();
							}
						}));
						mMenu.showMenu();
					}
				});
				
				new TaskRefreshToDown2().execute();
						
				mBTNDelete2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mStrDstatus = "2";
						new TaskModify().execute();
					}
				});
				
				mBTNModify2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mStrDstatus = "1";
						new TaskModify().execute();
					}
				});

				mCBAll2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
					{
						if ( adapter2 != null )
						{
							adapter2.selectAll(isChecked);
						}
					}
				});
			}
			if ( position==2)
			{
				View page3 = mListViews.get(position);
				layout_type3 = (RelativeLayout) page3.findViewById(R.id.layout_type);
				textView_type3 = (TextView) page3.findViewById(R.id.textView_type);
				
				mCBAll3 = (CheckBox)page3.findViewById(R.id.cb_all);
				mLLButton3 = (LinearLayout)page3.findViewById(R.id.ll_btn);
				mBTNDelete3 = (Button)page3.findViewById(R.id.btn_delete);
				mBTNModify3 = (Button)page3.findViewById(R.id.btn_modify);
				
				mTVNull3 = (TextView) page3.findViewById(R.id.tv_null);
				mRefresh3 = (RefreshableView) page3.findViewById(R.id.refreshableView);
				mRefresh3.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						new TaskRefreshToDown3().execute();
					}

					@Override
					public void onLoadMore()
					{
						new TaskRefreshToUp3().execute();
					}
				}, 0);
				mTVNull3.setText("暂无提醒信息");
				adapter3 = new Adapter3(MessageActivity.this);
				mRefresh3.setAdapter(adapter3);
				mRefresh3.setVisibility(View.GONE);
				
				new TaskRefreshToDown3().execute();
				
				if (mOptionRemindType != null)
				{
					textView_type3.setText(mOptionRemindType.getName());
				}
				
				layout_type3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MMenu mMenu = new MMenu();
						mMenu.setData(new MenuDelegate(MessageActivity.this, textView_type3, mListRemindType, new MenuDelegate.Callback() {

							@Override
							public void callback(int index) {
								mOptionRemindType = mListRemindType.get(index);
								textView_type3.setText(mOptionRemindType.getName());
								new TaskRefreshToDown3().execute();
							}
						}));
						mMenu.showMenu();
					}
				});
						
				mBTNDelete3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mStrDstatus = "2";
						new TaskModify().execute();
					}
				});
				
				mBTNModify3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mStrDstatus = "1";
						new TaskModify().execute();
					}
				});

				mCBAll3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
					{
						if ( adapter3 != null )
						{
							adapter3.selectAll(isChecked);
						}
					}
				});
			}
			return mListViews.get(position%3);
		}
		 
		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container==object;
		}
		 
		@Override
		public void restoreState(Parcelable state, ClassLoader arg1) {}
		 
		@Override
		public Parcelable saveState() {
			return null;
		}
		 
		@Override
		public void startUpdate(View container) {}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int position) {
			if ( position==0)
			{
				mTVCheck.setTextColor(getResources().getColor(R.color.colorWhite));
				mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorTheme));
				mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
				mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));

			} else if ( position==1) {
				mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
				mTVWarning.setTextColor(getResources().getColor(R.color.colorWhite));
				mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorTheme));

				mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));

			} else if ( position==2)
			{
				mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
				mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
				mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));

				mTVRemind.setTextColor(getResources().getColor(R.color.colorWhite));
				mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorTheme));

			}
			iType = position;
		}
		 
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		 
		@Override
		public void onPageScrollStateChanged(int state) {}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		mIVBack 	= null;
		mTVCheck	= null;
		mTVRemind	= null;
		mRLInfo		= null;
		mRefresh1		= null;
		mBTNDelete2	= null;
		mBTNModify2	= null;
		mBusiness	= null;
		iOffset		= 0;
		mListMessage2 = null;
		iType			= -1;
		adapter1 		= null;
		mLLButton2	= null;
		mTVCheckNumber	= null;
		mTVRemindNumber	= null;
		mLLSelect2	= null;
		mTVType2	= null;
		mCBAll2		= null;
		mListWarningType		= null;
		mTVNull2	= null;

		mOptionWarningType	= null;
		mLLType		= null;
		mStrDstatus	= null;
		mMapCount	= null;
	}
	
	//初始化
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				mIVBack.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						MessageActivity.this.setResult(RESULT_OK);
						MessageActivity.this.finish();
					}
				});
								
				mMapCount = new HashMap<String, String>();
				
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			try
			{
				Boolean bShow = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
				if (bShow!=null&&bShow)
				{
					mShowCheck = true;
				}
				else
				{
					mShowCheck = false;
				}
				lastId2 = "";
				lastId3 = "";
				mListWarningType	= mBusiness.GetSystemCode("warning_type");
				if (mListWarningType==null)
				{
					mListWarningType = new ArrayList<Option>();
				}
				mListWarningType.add(0, new Option("", "预警类型"));
				if (mOptionWarningType==null)
				{
					mOptionWarningType = mListWarningType.get(0);
				}
				httpResultMessageWarning = mBusiness.getTzMessages(String.valueOf(1), mOptionWarningType.getId(), lastSyncTime2, lastId2);

				lastSyncTime2 = "";
				lastSyncTime3 = "";
				mListRemindType	= mBusiness.GetSystemCode("remind_type");
				if (mListRemindType==null)
				{
					mListRemindType = new ArrayList<Option>();
				}
				mListRemindType.add(0, new Option("", "提醒类型"));
				if (mOptionRemindType==null)
				{
					mOptionRemindType = mListRemindType.get(0);
				}

				httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean isSuccess)
		{
			try
			{
				if (mShowCheck)
				{
					mRelaCheck.setVisibility(View.VISIBLE);
				}
				else
				{
					mRelaCheck.setVisibility(View.GONE);
				}
				initViewPager();
				initUnreadNumber();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}
	
	private class TaskModify extends AsyncTask<Integer, Integer, Boolean>
	{
		private Map<Integer, Long> mMapSelect	= null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			try
			{
				if ( iType == 1 )
				{
					if ( adapter2 == null )
					{
						Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
						throw new Exception("数据错误");
					}
					else
					{
						mMapSelect = adapter2.getSelect();
						if ( mMapSelect==null || mMapSelect.isEmpty() )
						{
							Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
							throw new Exception("");
						}
					}
				}
				else if ( iType == 2 )
				{
					if ( adapter3 == null )
					{
						Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
						throw new Exception("数据错误");
					}
					else
					{
						mMapSelect = adapter3.getSelect();
						if ( mMapSelect==null || mMapSelect.isEmpty() )
						{
							Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
							throw new Exception("");
						}
					}
				}

				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}
		
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			try
			{
				String sList = "";
				Iterator<Long> iterator = mMapSelect.values().iterator();
				while(iterator.hasNext()){
					sList += "," + iterator.next();
				}

				Log.d("cc", "ids= " + sList);
				if ( sList.length() > 1 )
				{
					sList = sList.substring(1);
				}
				Log.d("cc", "ids= " + sList);

				httpResultBase = mBusiness.updateTzMessageStatus(mStrDstatus, sList);
				return httpResultBase.isResult();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			
			try
			{
				if ( (result!=null) && result )
				{
					if ( mStrDstatus.equals("1") )
					{
						Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(mBaseContext, "删除成功", Toast.LENGTH_SHORT).show();
					}

					new TaskInit().execute();
				}
				else
				{
					if ( mStrDstatus.equals("1") )
					{
						Toast.makeText(mBaseContext, "修改失败", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(mBaseContext, "删除失败", Toast.LENGTH_SHORT).show();
					}
					throw new Exception("失败");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}
	
	//更新数据-下拉刷新
	private class TaskRefreshToDown3 extends AsyncTask<Void, Integer, Boolean>
	{
		
		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				lastId3 = "";
				lastSyncTime3 = "";
				httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
				httpResultMessage = mBusiness.getTzMessages(String.valueOf(2), mOptionRemindType.getId(), lastSyncTime3, lastId3);
				mListMessage3 = new ArrayList<MessageInfo>();
				if (httpResultMessage.isResult()&&httpResultMessage.getData()!=null&&!httpResultMessage.getData().isEmpty())
				{
					mListMessage3 = httpResultMessage.getData();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					initUnreadNumber();
					List<MessageInfo> list3 = new ArrayList<MessageInfo>();
					if (mListMessage3!=null)
					{
						list3.addAll(mListMessage3);
					}
					adapter3.setData(list3);
				}
				if (mListMessage3!=null&&!mListMessage3.isEmpty())
				{
					mRefresh3.setVisibility(View.VISIBLE);
					mTVNull3.setVisibility(View.GONE);
					mLLButton3.setVisibility(View.VISIBLE);
				}
				else
				{
					mRefresh3.setVisibility(View.GONE);
					mTVNull3.setVisibility(View.VISIBLE);
					mLLButton3.setVisibility(View.GONE);
				}

				mRefresh3.setLoadMoreText(R.string.public_refresh_null);
				mRefresh3.finishRefreshing();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
			
			super.onPostExecute(result);
		}
	}
	
	//更新数据-上拉刷新
	private class TaskRefreshToUp3 extends AsyncTask<Void, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				if ((mListMessage3 != null) && !mListMessage3.isEmpty())
				{
					SimpleDateFormat Java8601 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d = new Date(mListMessage3.get(mListMessage3.size() - 1).getRecieveAt());
					lastId3 = String.valueOf(mListMessage3.get(mListMessage3.size() - 1).getId());
					lastSyncTime3 = String.valueOf(d.getTime());
				}

				httpResultMessage = mBusiness.getTzMessages(String.valueOf(2), mOptionRemindType.getId(), lastSyncTime3, lastId3);
				if (httpResultMessage.isResult()&&httpResultMessage.getData()!=null&&!httpResultMessage.getData().isEmpty())
				{
					if (mListMessage3==null)
					{
						mListMessage3 = httpResultMessage.getData();
					}
					else
					{
						mListMessage3.addAll(httpResultMessage.getData());
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					List<MessageInfo> list3 = new ArrayList<MessageInfo>();
					if (mListMessage3!=null)
					{
						list3.addAll(mListMessage3);
					}
					adapter3.setData(list3);
				}
				if (mListMessage3!=null&&!mListMessage3.isEmpty())
				{
					mRefresh3.setVisibility(View.VISIBLE);
					mTVNull3.setVisibility(View.GONE);
					mLLButton3.setVisibility(View.VISIBLE);
				}
				else
				{
					mRefresh3.setVisibility(View.GONE);
					mTVNull3.setVisibility(View.VISIBLE);
					mLLButton3.setVisibility(View.GONE);
				}

				mRefresh3.setLoadMoreText(R.string.public_refresh_null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}
	}
	
	//更新数据-下拉刷新
	private class TaskRefreshToDown2 extends AsyncTask<Void, Integer, Boolean>
	{
		
		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				lastId2 = "";
				lastSyncTime2 = "";
				httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
				httpResultMessage = mBusiness.getTzMessages(String.valueOf(1), mOptionWarningType.getId(), lastSyncTime2, lastId2);

				mListMessage2 = new ArrayList<MessageInfo>();
				if (httpResultMessage.isResult()&&httpResultMessage.getData()!=null&&!httpResultMessage.getData().isEmpty())
				{
					mListMessage2 = httpResultMessage.getData();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					initUnreadNumber();
					List<MessageInfo> list2 = new ArrayList<MessageInfo>();
					if (mListMessage2!=null)
					{
						list2.addAll(mListMessage2);
					}
					adapter2.setData(list2);
				}
				if (mListMessage2!=null&&!mListMessage2.isEmpty())
				{
					mRefresh2.setVisibility(View.VISIBLE);
					mTVNull2.setVisibility(View.GONE);
					mLLButton2.setVisibility(View.VISIBLE);
				}
				else
				{
					mRefresh2.setVisibility(View.GONE);
					mTVNull2.setVisibility(View.VISIBLE);
					mLLButton2.setVisibility(View.GONE);
				}

				mRefresh2.finishRefreshing();
				mRefresh2.setLoadMoreText(R.string.public_refresh_null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
			
			super.onPostExecute(result);
		}
	}
	
	//更新数据-上拉刷新
	private class TaskRefreshToUp2 extends AsyncTask<Void, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				if ( (mListMessage2!=null) && !mListMessage2.isEmpty() )
				{
					SimpleDateFormat Java8601 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d = new Date(mListMessage2.get(mListMessage2.size()-1).getRecieveAt());
					lastId2 = String.valueOf(mListMessage2.get(mListMessage2.size() - 1).getId());
					lastSyncTime2 = String.valueOf(d.getTime());
				}
				
				HttpResultMessage httpResult = mBusiness.getTzMessages(String.valueOf(1), mOptionWarningType.getId(), lastSyncTime2, lastId2);
				if (httpResult.isResult()&&httpResult.getData()!=null&&!httpResult.getData().isEmpty())
				{
					if (mListMessage2==null)
					{
						mListMessage2 = httpResult.getData();
					}
					else
					{
						mListMessage2.addAll(httpResult.getData());
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					List<MessageInfo> list2 = new ArrayList<MessageInfo>();
					if (mListMessage2!=null)
					{
						list2.addAll(mListMessage2);
					}
					adapter2.setData(list2);
				}
				if (mListMessage2!=null&&!mListMessage2.isEmpty())
				{
					mRefresh2.setVisibility(View.VISIBLE);
					mTVNull2.setVisibility(View.GONE);
					mLLButton2.setVisibility(View.VISIBLE);
				}
				else
				{
					mRefresh2.setVisibility(View.GONE);
					mTVNull2.setVisibility(View.VISIBLE);
					mLLButton2.setVisibility(View.GONE);
				}

				mRefresh2.setLoadMoreText(R.string.public_refresh_null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}
	}

	//更新数据-下拉刷新
	private class TaskRefreshToDown1 extends AsyncTask<Void, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				iOffset = 0;
				mMapCount1 = mBusiness.GetNotificationMessageUnReadNumber("0,1");
				mListNotice = mBusiness.GetNotificationMessage(Integer.toString(1), "", "", iOffset, 10);

			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					Integer nNumber = mMapCount1.get("1");
					if (nNumber==null||nNumber==0)
					{
						mTVCheckNumber.setVisibility(View.GONE);
					}
					else
					{
						mTVCheckNumber.setVisibility(View.VISIBLE);
						mTVCheckNumber.setText(Integer.toString(nNumber));
					}

					if (mListNotice!=null&&!mListNotice.isEmpty())
					{
						mRefresh1.setVisibility(View.VISIBLE);
						mTVNull1.setVisibility(View.GONE);
					}
					else
					{
						mListNotice = new ArrayList<News>();
						mRefresh1.setVisibility(View.GONE);
						mTVNull1.setVisibility(View.VISIBLE);
					}
					adapter1.setData(mListNotice);
					adapter1.setiType(0);
				}

				mRefresh1.finishRefreshing();
				mRefresh1.setLoadMoreText(R.string.public_refresh_null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}

			super.onPostExecute(result);
		}
	}

	//更新数据-上拉刷新
	private class TaskRefreshToUp1 extends AsyncTask<Void, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				if ( mListNotice != null )
					iOffset = iOffset + 1;

				String sRecordID = null;
				if ( (mListNotice!=null) && !mListNotice.isEmpty() )
					sRecordID = mListNotice.get(mListNotice.size()-1).getSjsj();

				List<News> list = mBusiness.GetNotificationMessage(Integer.toString(1), "", sRecordID, iOffset, 10);

				if ( mListNotice == null )
					mListNotice = list;
				else if ( list != null )
					mListNotice.addAll(list);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				if ((result!=null)&&result)
				{
					List<News> list = new ArrayList<News>();
					if (mListNotice!=null)
					{
						list.addAll(mListNotice);
					}
					adapter1.setData(list);
				}
				if (mListNotice!=null&&!mListNotice.isEmpty())
				{
					mRefresh1.setVisibility(View.VISIBLE);
					mTVNull1.setVisibility(View.GONE);
				}
				else
				{
					mRefresh1.setVisibility(View.GONE);
					mTVNull1.setVisibility(View.VISIBLE);
				}

				mRefresh1.setLoadMoreText(R.string.public_refresh_null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	private class Adapter extends MBaseAdapter<News>
	{
		private int iType = 0;

		public Adapter(Context context)
		{
			super(context);
		}

		public void setiType(int nType)
		{
			iType = nType;
		}

		@Override
		public void setData(List<News> list)
		{
			listData = list;
			if ((listData!=null) && !listData.isEmpty())
			{
			}
			notifyDataSetChanged();
		}

		@Override
		public View getview(final int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
				holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
				holder.tvReaded = (TextView)convertView.findViewById(R.id.tv_readed);
				holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);
				holder.ivRight = (ImageView)convertView.findViewById(R.id.iv_right);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
				holder.llInfo = (LinearLayout)convertView.findViewById(R.id.ll_info);
				convertView.setTag(holder);
			}
			else			
			{
				holder = (Holder) convertView.getTag();
			}
			
			final News news = listData.get(position);
			final String msg = news.getMsg();
			final String msgbt = news.getMsgbt();
			final String newsID = news.getMsgid();
			final String sjsj = news.getSjsj();
			final String strType = news.getTzcode();
			final String ywid = news.getYwid();
			final String zt = news.getZt();
			
			switch (mBusiness.PaseInt(strType))
			{
				case 0:
					holder.tvType.setText("药");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.GONE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTextColor(Color.BLUE);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					break;
				case 1:
					holder.tvType.setText("喂");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 2:
					holder.tvType.setText("疫");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 3:
					holder.tvType.setText("药");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 4:
					holder.tvType.setText("盘");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 5:
					holder.tvType.setText("售");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 6:
					holder.tvType.setText("警");
					holder.tvType.setTextColor(0xffff0000);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvTitle.setTextColor(0xffff0000);
					holder.tvContent.setText(msg);
					holder.tvContent.setTextColor(0xffff0000);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 7:
					holder.tvType.setText("更");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 8:
					holder.tvType.setText("淘");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 9:
					holder.tvType.setText("淘");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				case 10:
					holder.tvType.setText("笺");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
				default:
					holder.tvType.setText("其它");
					holder.tvType.setTextColor(0xffffffff);
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
					holder.tvType.setTextSize(16);
					holder.tvTitle.setText(msgbt);
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvContent.setText(msg);
					holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					break;
			}

			if ( mBusiness.PaseInt(zt) == 0 )
			{
				holder.tvReaded.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.tvReaded.setVisibility(View.GONE);
			}
			
			//设置图标
			if ( iType == 1 )
				holder.ivRight.setVisibility(View.VISIBLE);
			else
				holder.ivRight.setVisibility(View.VISIBLE);

			holder.checkBox.setVisibility(View.GONE);
			holder.llInfo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					switch (mBusiness.PaseInt(strType))
					{
					case 0:
						Intent intent1 = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
						intent1.putExtra("newsID", newsID);
						intent1.putExtra("recordID", ywid);
						startActivityForResult(intent1, 20);
						break;
					case 6:
						Intent intent6 = new Intent(mContext, DeathInfoActivity.class);
						intent6.putExtra("newsID", newsID);
						intent6.putExtra("recordID", ywid);
						startActivityForResult(intent6, 20);
						break;
					case 8:
						Intent intent8 = new Intent(MessageActivity.this, DeathCheckActivity.class);
						intent8.putExtra("newsID", newsID);
						intent8.putExtra("recordID", ywid);
						startActivityForResult(intent8, 20);
						break;
					case 9:
						Intent intent = new Intent(MessageActivity.this, DeathCheckActivity.class);
						intent.putExtra("newsID", newsID);
						intent.putExtra("recordID", ywid);
						startActivityForResult(intent, 20);
						break;
					case 10:
						Intent intent4 = new Intent(MessageActivity.this, PrescriptionCheckActivity.class);
						intent4.putExtra("newsID", newsID);
						intent4.putExtra("recordID", ywid);
						startActivityForResult(intent4, 20);
						break;
					}
				}
			});
			
			return convertView;
		}
		
		class Holder
		{
			TextView tvType;
			TextView tvReaded;
			TextView tvTitle;
			TextView tvContent;
			ImageView ivRight;
			CheckBox checkBox;
			LinearLayout llInfo;
		}
	}

	private class Adapter2 extends MBaseAdapter<MessageInfo>
	{
		private int iType 				= 1;
		private Map<Integer, Long>	mMapSelect	= null;

		public Adapter2(Context context)
		{
			super(context);
		}
		
		public void setiType(int nType)
		{
			iType = nType;
		}
		
		public Map<Integer, Long> getSelect()
		{
			return mMapSelect;
		}
		
		public void selectAll(boolean bSelect)
		{
			if ( (mMapSelect!=null) && (listData!=null) && !listData.isEmpty() )
			{
				if ( bSelect )
				{
					for (int i=0; i<listData.size(); i++)
					{
						mMapSelect.put(i, listData.get(i).getId());
					}
				}
				else
				{
					mMapSelect = new HashMap<Integer, Long>();
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public void setData(List<MessageInfo> list)
		{
			listData = list;
			if ((listData!=null) && !listData.isEmpty())
			{
				mMapSelect = new HashMap<Integer, Long>();
			}
			notifyDataSetChanged();
		}

		@Override
		public View getview(final int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
				holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
				holder.tvReaded = (TextView)convertView.findViewById(R.id.tv_readed);
				holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);
				holder.ivRight = (ImageView)convertView.findViewById(R.id.iv_right);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
				holder.llInfo = (LinearLayout)convertView.findViewById(R.id.ll_info);
				convertView.setTag(holder);
			}
			else			
			{
				holder = (Holder) convertView.getTag();
			}
			
			final MessageInfo messageInfo = listData.get(position);
			final String content = messageInfo.getContent();
			final String warnstage = messageInfo.getWarnstage();
			final Long messageId = messageInfo.getId();
			final String s = String.valueOf(messageInfo.getRecieveAt());
			final String tztype = messageInfo.getTztype();
			final String ywid = messageInfo.getG001();
			final String dstatus = messageInfo.getDstatus();
			final String strType = messageInfo.getWarnstage();

			if ( tztype.equals("0") ) {
				holder.tvType.setText("审");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y10") ) {
				holder.tvType.setText("淘");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y20") ) {
				holder.tvType.setText("疫");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y30") ) {
				holder.tvType.setText("温");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y40") ) {
				holder.tvType.setText("湿");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y50") ) {
				holder.tvType.setText("食");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T10") ) {
				holder.tvType.setText("疫");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T20") ) {
				holder.tvType.setText("喂");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T30") ) {
				holder.tvType.setText("售");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else {
				holder.tvType.setText("其它");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvType.setTextSize(16);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			if ( dstatus.equals("0") )
			{
				holder.tvReaded.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.tvReaded.setVisibility(View.GONE);
			}
			
			//设置图标
			if ( iType == 1 )
				holder.ivRight.setVisibility(View.GONE);
			else
				holder.ivRight.setVisibility(View.GONE);
			
			holder.checkBox.setVisibility(View.VISIBLE);
			// a recycled row still carries the listener of its previous position
			holder.checkBox.setOnCheckedChangeListener(null);
			Long value = mMapSelect.get(position);
			if ( (value==null) || (value==0) )
			{
				holder.checkBox.setChecked(false);
			}
			else
			{
				holder.checkBox.setChecked(true);
			}
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
				{
					if ( isChecked )
					{
						mMapSelect.put(position, listData.get(position).getId());
					}
					else
					{
						mMapSelect.remove(position);
					}
				}
			});
			
			return convertView;
		}
		
		class Holder
		{
			TextView tvType;
			TextView tvReaded;
			TextView tvTitle;
			TextView tvContent;
			ImageView ivRight;
			CheckBox checkBox;
			LinearLayout llInfo;
		}
	}

	private class Adapter3 extends MBaseAdapter<MessageInfo>
	{
		private int iType 				= 2;
		private Map<Integer, Long>	mMapSelect	= null;

		public Adapter3(Context context)
		{
			super(context);
		}
		
		public void setiType(int nType)
		{
			iType = nType;
		}
		
		public Map<Integer, Long> getSelect()
		{
			return mMapSelect;
		}
		
		public void selectAll(boolean bSelect)
		{
			if ( (mMapSelect!=null) && (listData!=null) && !listData.isEmpty() )
			{
				if ( bSelect )
				{
					for (int i=0; i<listData.size(); i++)
					{
						mMapSelect.put(i, listData.get(i).getId());
					}
				}
				else
				{
					mMapSelect = new HashMap<Integer, Long>();
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public void setData(List<MessageInfo> list)
		{
			listData = list;
			if ((listData!=null) && !listData.isEmpty())
			{
				mMapSelect = new HashMap<Integer, Long>();
			}
			notifyDataSetChanged();
		}

		@Override
		public View getview(final int position, View convertView, ViewGroup parent)
		{
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
				holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
				holder.tvReaded = (TextView)convertView.findViewById(R.id.tv_readed);
				holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);
				holder.ivRight = (ImageView)convertView.findViewById(R.id.iv_right);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
				holder.llInfo = (LinearLayout)convertView.findViewById(R.id.ll_info);
				convertView.setTag(holder);
			}
			else			
			{
				holder = (Holder) convertView.getTag();
			}
			
			final MessageInfo messageInfo = listData.get(position);
			final String content = messageInfo.getContent();
			final String warnstage = messageInfo.getWarnstage();
			final Long messageId = messageInfo.getId();
			final String s = String.valueOf(messageInfo.getRecieveAt());
			final String tztype = messageInfo.getTztype();
			final String ywid = messageInfo.getG001();
			final String dstatus = messageInfo.getDstatus();
			final String strType = messageInfo.getWarnstage();

			if ( tztype.equals("0") ) {
				holder.tvType.setText("审");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y10") ) {
				holder.tvType.setText("淘");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y20") ) {
				holder.tvType.setText("疫");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y30") ) {
				holder.tvType.setText("温");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y40") ) {
				holder.tvType.setText("湿");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("Y50") ) {
				holder.tvType.setText("食");
				holder.tvType.setTextColor(0XFFFFFFFF);
				if ( strType.equals("红色预警") ) {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
				} else {
					holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
				}
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T10") ) {
				holder.tvType.setText("疫");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T20") ) {
				holder.tvType.setText("喂");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if ( tztype.equals("T30") ) {
				holder.tvType.setText("售");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else {
				holder.tvType.setText("其它");
				holder.tvType.setTextColor(0XFFFFFFFF);
				holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
				holder.tvType.setTextSize(16);
				holder.tvTitle.setText(warnstage);
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvContent.setText(content);
				holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			if ( dstatus.equals("0") )
			{
				holder.tvReaded.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.tvReaded.setVisibility(View.GONE);
			}

			//设置图标
			holder.ivRight.setVisibility(View.GONE);
			
			holder.checkBox.setVisibility(View.VISIBLE);
			// a recycled row still carries the listener of its previous position
			holder.checkBox.setOnCheckedChangeListener(null);
			Long value = mMapSelect.get(position);
			if ( (value==null) || (value==0) )
			{
				holder.checkBox.setChecked(false);
			}
			else
			{
				holder.checkBox.setChecked(true);
			}
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
				{
					if ( isChecked )
					{
						mMapSelect.put(position, listData.get(position).getId());
					}
					else
					{
						mMapSelect.remove(position);
					}
				}
			});
			
			return convertView;
		}
		
		class Holder
		{
			TextView tvType;
			TextView tvReaded;
			TextView tvTitle;
			TextView tvContent;
			ImageView ivRight;
			CheckBox checkBox;
			LinearLayout llInfo;
		}
	}

}
