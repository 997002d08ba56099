/*
 * Holds one lazily built business object for the whole app. init must store a context before the
 * first getInstance call, or getInstance prints the error and returns null.
 */
package com.valbelio.zhogmanager.business;

import android.content.Context;

import com.valbelio.zhogmanager.business.impl.MBusinessBase2;

public class MBusinessManager {

    private static IBusiness s_instance;
    private static Context s_context;

    /**
     * 初始化数据访问参数
     * 注:调用getInstance()前需要初始化此数据
     */
    public static synchronized void init(Context ctx) throws Exception {
        if (ctx == null) {
            throw new Exception("param context invalid");
        }
        // The application context is kept instead of the passed one so the static field does not
        // hold on to an activity.
        s_context = ctx.getApplicationContext();
    }

    public synchronized static IBusiness getInstance() {
        try {
            if (s_instance == null) {
                if (s_context == null) {
                    throw new Exception("no init ");
                }
                s_instance = new MBusinessBase2(s_context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s_instance;
    }
}
