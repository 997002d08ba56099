package com.valbelio.zhogmanager.entity;

import java.util.List;
import java.util.Map;

public class MCmdManager {

	private MICmdManagerRun mRun = null;

	public synchronized void setRun(MICmdManagerRun run) {
		this.mRun = run;
	}

	public synchronized boolean run() {
		boolean ret = false;
		try {
			// 注册执行器
			Map<String, MICmdRun> mCmdRun = mRun.getRegisterCmdRun();
			if (mCmdRun == null) {
				throw new Exception("no register run class");
			}
			// 同步命令
			mRun.syncCmd();
			// 执行
			List<MCmd> mList = mRun.getUnRunCmd();
			if (mList == null || mList.isEmpty()) {
				return true;
			}
			for (MCmd mCmd : mList) {
				MICmdRun runcls = mCmdRun.get(mCmd.getCmdType());
				if (runcls == null) {
					continue;
				}
				try {
					runcls.runCmd(mCmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCmd.setState(MCmd.C_STATE_DONE);
				mRun.updateCmd(mCmd);
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
