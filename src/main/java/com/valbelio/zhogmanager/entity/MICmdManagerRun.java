package com.valbelio.zhogmanager.entity;

import java.util.List;
import java.util.Map;

public interface MICmdManagerRun {

	public Map<String, MICmdRun> getRegisterCmdRun();

	public boolean syncCmd();

	public List<MCmd> getUnRunCmd();

	public boolean updateCmd(MCmd mCmd);

}
