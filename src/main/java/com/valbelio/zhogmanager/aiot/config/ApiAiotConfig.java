/*
 * Builds absolute endpoint URLs by appending relative paths to the single HOSTAPI base, so moving
 * the backend to another host or port means editing only HOSTAPI. Every field is a compile-time
 * constant string, so the concatenation happens at build time. Code that reads these fields gets
 * the values inlined, so it must be recompiled after a change.
 */
package com.valbelio.zhogmanager.aiot.config;

public class ApiAiotConfig {
    /**
     * The trailing slash is required because none of the paths below starts with one; LOGIN, for
     * example, becomes HOSTAPI followed directly by app/login.
     */
    public final static String HOSTAPI = "http://203.0.113.10:10801/";
    public final static String LOGIN = HOSTAPI + "app/login";
    public final static String UPLOAD_PASSWORD = HOSTAPI + "app/resetPwd";
    public final static String IOT_ALL = HOSTAPI + "app/total/iotAll";
    public final static String IOT_DETAIL = HOSTAPI + "app/total/selectEnvironmentForAPPByDate";
    public final static String TOTAL_IOT = HOSTAPI + "app/total/iot";
    public final static String TOTAL_AI = HOSTAPI + "app/total/ai";
    public final static String WARN_AMOUNT = HOSTAPI + "app/warnAI/selectWarnAIAmount";
    public final static String WARN_MSGLIST = HOSTAPI + "app/warnAI/selectWarnMsgList";
    public final static String WARN_MSGINFO = HOSTAPI + "app/warnAI/selectWarnView";
    public final static String WARN_DISPOSE_DICT = HOSTAPI + "app/warnAI/selectDisposeTypeDict";
    public final static String WARN_FILTER = HOSTAPI + "app/warnAI/selectRequirement";
    public final static String GET_WARN_ANALYSIS = HOSTAPI + "app/warnAI/selectWarningAnalysis";
    public final static String WARN_HANDLE = HOSTAPI + "app/warnAI/handleWarn";
    public final static String SELECT_DEPTNAME = HOSTAPI + "app/warnAI/selectDeptByName";

    /**
     * These three also sit under the app/warnAI prefix, like the warning endpoints above, so they
     * move together with HOSTAPI.
     */
    public final static String MSG_LIST = HOSTAPI + "app/warnAI/selectFeedBackMsgList";
    public final static String MSG_READ =HOSTAPI + "app/warnAI/updateReadStatus";
    public final static String GET_TISSUE_TYPE = HOSTAPI + "app/warnAI/selectTissueType";
}
