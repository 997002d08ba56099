/*
 * Negative-button handler for the cancel-shipment dialog: it keeps the row adapter it was given
 * and does nothing when clicked.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.content.DialogInterface;

class UnSendFoodCancelListener implements DialogInterface.OnClickListener
{
	final SendPlanOfFoodInfoActivity.AdapterSendPlan adapterSendPlan;

	UnSendFoodCancelListener(SendPlanOfFoodInfoActivity.AdapterSendPlan adapterSendPlan)
	{
		this.adapterSendPlan = adapterSendPlan;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
