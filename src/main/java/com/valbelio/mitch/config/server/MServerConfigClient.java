/*
 * Forwards every IMServerConfig call to one process-wide implementation installed through
 * setSource. All instances share that source, and any exception from it becomes a logged stack
 * trace with a null or false result.
 */
package com.valbelio.mitch.config.server;

import java.util.List;

public class MServerConfigClient implements IMServerConfig {
    private static IMServerConfig s_serverConfig = null;

    /**
     * 设置某个具体实现类的对象
     * @param serverConfig 实现类对象
     */
    public static void setSource(IMServerConfig serverConfig) {
        // Locks on the class object so that concurrent setSource calls replace the source one at a
        // time.
        synchronized (MServerConfigClient.class) {
            s_serverConfig = serverConfig;
        }
    }

    @Override
    public MServerConfig loadConfig(String group, String type) {
        try {
            // If setSource was never called, this call throws inside the try, so the method
            // returns null and the save methods return false.
            return s_serverConfig.loadConfig(group, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<MServerConfig> loadConfig(String group) {
        try {
            return s_serverConfig.loadConfig(group);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean saveConfig(MServerConfig mServerConfig) {
        try {
            return s_serverConfig.saveConfig(mServerConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean saveConfig(List<MServerConfig> listServerConfig) {
        try {
            return s_serverConfig.saveConfig(listServerConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
