/*
 * Forwards each config load and save to one process-wide IMAPIConfig registered through setSource,
 * so any number of client instances share that backing store. Every call catches whatever the
 * source throws, including the NullPointerException raised when no source has been set, prints it
 * and returns null or false instead.
 */
package com.valbelio.mitch.config.api;

import java.util.List;

public class MAPIConfigClient implements IMAPIConfig {
    public static synchronized void setSource(IMAPIConfig source){s_apiConfig = source;}

    /**
     * Shared by all instances; it stays null until setSource is called, and replacing it redirects
     * every existing client at once.
     */
    private static IMAPIConfig s_apiConfig = null;

    @Override
    public MAPIConfig loadConfig(String group, String type){
        MAPIConfig mapiConfig = null;
        try{
            mapiConfig = s_apiConfig.loadConfig(group,type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapiConfig;
    }

    @Override
    public List<MAPIConfig> loadConfig(String group){
        List<MAPIConfig> mapiConfigList = null;
        try{
            mapiConfigList = s_apiConfig.loadConfig(group);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapiConfigList;
    }

    @Override
    public boolean saveConfig(MAPIConfig APIConfig){
        boolean result = false;
        try{
            result = s_apiConfig.saveConfig(APIConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean saveConfig(List<MAPIConfig> configList){
        boolean result = false;
        try{
            result = s_apiConfig.saveConfig(configList);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
