package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.business.MBusinessManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRun4Manager implements MICmdManagerRun {

	@Override
	public Map<String, MICmdRun> getRegisterCmdRun() {
		Map<String, MICmdRun> mMap = null;
		try {
			mMap = new HashMap<String, MICmdRun>();
			mMap.put("CMD_TYPE_DB", new MCmdRunDB());
		}
		catch (Exception e) {
			mMap = null;
			e.printStackTrace();
		}
		return mMap;
	}

	@Override
	public boolean syncCmd() {
		boolean ret = false;
		try {
			MBusinessManager.getInstance().Y_DownloadCmd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<MCmd> getUnRunCmd() {
		List<MCmd> mRet = null;
		try {
			mRet = MBusinessManager.getInstance().Y_GetCmdUndo();
		} catch (Exception e) {
			mRet = null;
			e.printStackTrace();
		}
		return mRet;
	}

	@Override
	public boolean updateCmd(MCmd mCmd) {
		boolean ret = false;
		try {
			MBusinessManager.getInstance().Y_SaveCmd(mCmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
