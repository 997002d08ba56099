/*
 * Shows a list of people beside a narrow list of index letters, and tapping a letter scrolls the
 * people list to that letter's first row. The two lists are the layout's first and second
 * children, which onLayout captures once. setConfig must run after that. It derives each person's
 * letter, fills both adapters, and hooks up scroll forwarding. Rows of people open a detail screen
 * when the name is tapped, and ask before calling when the phone is tapped.
 */
package com.valbelio.zhogmanager.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.farmer.FarmerInfoActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义右侧拥有导航的ListView
 * 
 */
public class ListViewWithNavgation extends RelativeLayout
{
	/**
	 * Supplies the data for setConfig, which reads only the person list from it.
	 */
	public interface IConfig
	{
		public int GetLayout4Context();

		public int GetLayout4Navgation();

		public List<FeederContext> GetListContext();

		public List<String> GetListNavgation();
	}
	
	/**
	 * One row of the people list. The letter is not set by callers: setConfig fills navagation
	 * from the first character of nameSpill. farmerID is passed to the detail screen when the name
	 * is tapped.
	 */
	public static class FeederContext
	{
		private String name = "";
		private String phone = "";
		private String nameSpill = "";
		private String navagation = "";
		private String farmerID = "";
		public String getFarmerID()
		{
			return farmerID;
		}

		public void setFarmerID(String farmerID)
		{
			this.farmerID = farmerID;
		}

		/**
		 * Defaults to -1 until a caller sets it.
		 */
		private int iFeederID4App = -1;

		public String getNavagation()
		{
			return navagation;
		}

		public void setNavagation(String navagation)
		{
			this.navagation = navagation;
		}

		public int getiFeederID4App()
		{
			return iFeederID4App;
		}

		public void setiFeederID4App(int iFeederID4App)
		{
			this.iFeederID4App = iFeederID4App;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getPhone()
		{
			return phone;
		}

		public void setPhone(String phone)
		{
			this.phone = phone;
		}

		public String getNameSpill()
		{
			return nameSpill;
		}

		public void setNameSpill(String nameSpill)
		{
			this.nameSpill = nameSpill;
		}

	}

	public ListViewWithNavgation(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public ListViewWithNavgation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListViewWithNavgation(Context context)
	{
		super(context);
	}

	@SuppressWarnings("unused")
	private IConfig mConfig = null;
	/**
	 * Maps each index letter to the position of the first person with that letter, and is rebuilt
	 * on every setConfig call.
	 */
	private Map<String, Integer> mMapNavgation = null;
	/**
	 * Cleared on the first changed layout, so the two children are looked up only once, even if
	 * that lookup throws.
	 */
	private boolean mOnceLoad = true;
	private List<FeederContext> mListContext = null;
	private List<String> mListNavgation = null;
	private ListView mListViewContext = null;
	private ListView mListViewNavgation = null;

	/**
	 * The child at index 0 must be the people ListView and the child at index 1 the letter
	 * ListView. A wrong type or a missing child throws inside the try and is only printed.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		try
		{
			if (changed)
			{
				if (mOnceLoad)
				{
					mOnceLoad = false;

					mListViewContext = (ListView) getChildAt(0);
					if (mListViewContext == null)
						throw new Exception("");
					mListViewNavgation = (ListView) getChildAt(1);
					if (mListViewNavgation == null)
						throw new Exception("");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Read each time a scroll event arrives, so it can be set before or after setConfig.
	 */
	private AbsListView.OnScrollListener mScrollListener = null;
	
	public void setOnScrollListener(AbsListView.OnScrollListener mScrollListener)
	{
		this.mScrollListener = mScrollListener;
	}
	
	/**
	 * Needs the list views captured by onLayout and a Context that is an Activity. If either is
	 * missing, the exception is caught and printed and the lists stay empty. A null config returns
	 * before any state changes.
	 */
	public void setConfig(IConfig config)
	{
		try
		{
			mConfig = config;
			if (mConfig == null)
				return;
			// Fresh map and letter list on each call, so an earlier config leaves no stale letters
			// behind.
			mMapNavgation = new HashMap<String, Integer>();
			mListContext = mConfig.GetListContext();
			mListNavgation = new ArrayList<String>();
			int len = 0;
			// Because positions are visited in ascending order, the first occurrence of a letter
			// stores its index. Example: names spelled "li", "liu", "wang" give L→0 and W→2, and
			// the letter list is [L, W] in order of first appearance, not sorted.
			if (mListContext != null && !mListContext.isEmpty())
			{
				len = mListContext.size();
				for (int i = 0; i < len; i++)
				{
					FeederContext item = mListContext.get(i);
					if (item == null)
						continue;
					// Items with a null or empty spelling keep their existing navagation value and
					// get no index entry; this also keeps exChange from reading a character of an
					// empty string.
					String strNameSpill = item.getNameSpill();
					if(strNameSpill == null || strNameSpill.isEmpty())
						continue;
					// A spelling that starts with a non-letter yields "", which becomes its own
					// entry in the map and the letter list.
					String navagation = exChange(strNameSpill);
					item.setNavagation(navagation);
					Integer index = mMapNavgation.get(navagation);
					if (index == null)
					{
						mMapNavgation.put(navagation, i);
						mListNavgation.add(navagation);
					}
					else
					{
						if (i < index)
						{
							mMapNavgation.remove(navagation);
							mMapNavgation.put(navagation, i);
						}
					}
				}
			}
			// The cast requires the hosting Context to be an Activity, since rows start a
			// result-returning activity.
			Adapter4Context adapter1 = new Adapter4Context((Activity) getContext());
			mListViewContext.setAdapter(adapter1);
			adapter1.setData(mListContext);
			Adapter4Navgation adapter2 = new Adapter4Navgation(getContext());
			mListViewNavgation.setAdapter(adapter2);
			adapter2.setData(mListNavgation);
			
			// Replaces any listener on the people list and forwards both callbacks to
			// mScrollListener when one is set.
			mListViewContext.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					if(mScrollListener != null)
						mScrollListener.onScrollStateChanged(view, scrollState);
						
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					if(mScrollListener != null)
						mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Renders the index letters; each row's click looks up the letter in mMapNavgation.
	 */
	private class Adapter4Navgation extends BaseAdapter
	{
		private List<String> mListData = null;

		private Context mContext = null;

		public Adapter4Navgation(Context context)
		{
			mContext = context;
		}

		@Override
		public int getCount()
		{
			return NullUtil.isNotNull(mListData) ? mListData.size() : 0;
		}

		@Override
		public String getItem(int position)
		{
			// An out-of-range position is caught and yields null.
			String value = null;
			try
			{
				value = mListData.get(position);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return value;
		}

		@Override
		public long getItemId(int position)
		{
			long value = 0;
			try
			{
				value = mListData.size();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return value;
		}

		/**
		 * Keeps a reference to the caller's list, not a copy, then asks the ListView to redraw.
		 */
		public void setData(List<String> listData)
		{
			mListData = listData;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = null;
			try
			{
				ViewHolder viewHolder = null;
				if (convertView == null)
				{
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_navgation,
							null);
					viewHolder.mTextViewNavgation = (TextView) view.findViewById(R.id.textView_navgation);
					view.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ViewHolder) convertView.getTag();
					view = convertView;
				}

				String navagation = mListData.get(position);
				viewHolder.mTextViewNavgation.setText(navagation);
				// Reads the letter again at click time and jumps the people list to the first row
				// stored for it. A letter missing from the map does nothing.
				viewHolder.mTextViewNavgation.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String key = mListData.get(position);
						Integer select = mMapNavgation.get(key);
						if(select != null)
							mListViewContext.setSelection(select);
					}
				});
			}
			catch (Exception e)
			{
				// On any failure the row view is dropped and null is returned to the ListView.
				e.printStackTrace();
				view = null;
			}

			return view;
		}

		private class ViewHolder
		{
			private TextView mTextViewNavgation = null;
		}
	}

	/**
	 * Renders one person per row with a coloured initial, name, phone and a letter header.
	 */
	private class Adapter4Context extends BaseAdapter
	{
		private List<FeederContext> mListData = null;

		private Activity mContext = null;

		private int[] mBackGround = null;

		private String strNavagation = "";

		public Adapter4Context(Activity context)
		{
			mContext = context;
		}

		@Override
		public int getCount()
		{
			if (NullUtil.isNotNull(mListData))
				return mListData.size();
			else
				return 0;
		}

		@Override
		public FeederContext getItem(int position)
		{
			FeederContext value = null;
			try
			{
				value = mListData.get(position);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return value;
		}

		@Override
		public long getItemId(int position)
		{
			long value = 0;
			try
			{
				value = mListData.size();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return value;
		}

		public void setData(List<FeederContext> listData)
		{
			mListData = listData;
			// Five backgrounds cycled by position.
			mBackGround = new int[] { R.drawable.shape_surname_yellow,
					R.drawable.shape_surname_brownness, R.drawable.shape_surname_green,
					R.drawable.shape_surname_blue, R.drawable.shape_surname_violet };
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = null;
			try
			{
				ViewHolder viewHolder = null;
				if (convertView == null)
				{
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_feeder_info,
							null);
					viewHolder.mTextViewName = (TextView) view.findViewById(R.id.textView_name);
					viewHolder.mTextViewSurName = (TextView) view.findViewById(R.id.textView_surname);
					viewHolder.mTextViewPhone = (TextView) view.findViewById(R.id.textView_phone);
					viewHolder.mTextViewNavagation = (TextView) view.findViewById(R.id.textView_navgation);
					viewHolder.mLayoutNavagation = (LinearLayout) view.findViewById(R.id.layout_navagation);
					view.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ViewHolder) convertView.getTag();
					view = convertView;
				}
				final FeederContext feederContext = mListData.get(position);
				viewHolder.mTextViewPhone.setText(feederContext.getPhone());
				viewHolder.mTextViewName.setText(feederContext.getName());
				// Shows the first character of the name, or nothing for an empty name.
				viewHolder.mTextViewSurName.setText(feederContext.getName().substring(0,
						Math.min(1, feederContext.getName().length())));
				// Example: position 7 gives 7 % 5 = 2, the green shape, so colours repeat every
				// five rows.
				viewHolder.mTextViewSurName
						.setBackgroundResource(mBackGround[(position % mBackGround.length)]);

				// Shared by the name and the initial. It sends the farmer ID under "feederID4Web"
				// with request code 20, so the hosting Activity receives the result.
				OnClickListener mListenerNameClick = new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(mContext, FarmerInfoActivity.class);
						intent.putExtra("feederID4Web", feederContext.getFarmerID());
						mContext.startActivityForResult(intent, 20);
					}
				};
				
				viewHolder.mTextViewName.setOnClickListener(mListenerNameClick);
				viewHolder.mTextViewSurName.setOnClickListener(mListenerNameClick);

				// Calls only after the user confirms in a dialog. The negative button just closes
				// it.
				OnClickListener mListenerPhone = new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						new android.app.AlertDialog.Builder(mContext)
								.setTitle(mContext.getString(R.string.static_remind))
								.setMessage(mContext.getString(R.string.static_call)
										+ feederContext.getPhone()
										+ mContext.getString(R.string.static_call_))
								.setPositiveButton(mContext.getString(R.string.static_yes),
										new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
												MBusinessManager.getInstance().CallPerson(mContext,
														feederContext.getPhone());
											}
										})
								.setNegativeButton(mContext.getString(R.string.static_no),
										new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
											}
										}).show();

					}
				};
				viewHolder.mTextViewPhone.setOnClickListener(mListenerPhone);
				String current = feederContext.getNavagation();
				viewHolder.mTextViewNavagation.setText(current);
				// The header shows on the first row and wherever the letter differs from the row
				// above. Example: letters L, L, W show headers on rows 0 and 2 only, so the data
				// must be grouped by letter for one header per group.
				if(position == 0)
					viewHolder.mLayoutNavagation.setVisibility(View.VISIBLE);
				else
				{
					String old = mListData.get(position-1).getNavagation();
					if(old.equals(current))
						viewHolder.mLayoutNavagation.setVisibility(View.GONE);
					else
						viewHolder.mLayoutNavagation.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				view = null;
			}

			return view;
		}

		private class ViewHolder
		{
			private TextView mTextViewName = null;
			private TextView mTextViewSurName = null;
			private TextView mTextViewPhone = null;
			private TextView mTextViewNavagation = null;
			private LinearLayout mLayoutNavagation = null;
		}
	}

	/**
	 * Turns a spelling into its upper-case first letter, for example "zhang" becomes "Z" and
	 * "Wang" becomes "W". A null input or a first character that is neither upper nor lower case
	 * returns "".
	 */
	public String exChange(String strStr)
	{
		StringBuffer sb = new StringBuffer();
		if(strStr != null)
		{
			// Calling this with an empty string throws, so setConfig filters empty spellings
			// first.
			char firstchar = strStr.charAt(0);
	        if (Character.isUpperCase(firstchar))
	        { 
	        	return strStr.substring(0, 1);
	        }
	        else if (Character.isLowerCase(firstchar))
	        {
	        	sb.append(Character.toUpperCase(firstchar));
	            return sb.toString();
	        }
		}
        return "";
	}

}
