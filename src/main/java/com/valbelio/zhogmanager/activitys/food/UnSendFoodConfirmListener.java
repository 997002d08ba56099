/*
 * Positive-button handler for the cancel-shipment dialog: it writes the chosen plan's id into the
 * activity's shared parameter, then starts TaskUnSendFood.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;

class UnSendFoodConfirmListener implements DialogInterface.OnClickListener
{
	final SendPlanOfFoodInfoActivity activity;
	final SendingPlanOfFeeds record;

	UnSendFoodConfirmListener(SendPlanOfFoodInfoActivity activity, SendingPlanOfFeeds record)
	{
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		try
		{
			// The id must be set before execute, because the task reads unSendFoodParam in the
			// background.
			activity.unSendFoodParam.setId(record.getId());
			activity.new TaskUnSendFood().execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
