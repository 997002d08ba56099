package com.valbelio.zhogmanager.activitys.drug;

/**
 * Edits a drug delivery for the users who enter deliveries by scanning (permission
 * "FuncRecvDrugScan"); SendDrugToFarmerInfoActivity starts it with the extras of
 * SendDrugToFarmerEditActivity (feederID4Web, contractID4Web, recvDrugID). A delivery that exists
 * has its drugs already chosen, so its quantities are changed in the same editor: the record's
 * drugs with the stock left, checked and uploaded as there.
 */
public class SendDrugToFarmerScanEditActivity extends SendDrugToFarmerEditActivity {
}
