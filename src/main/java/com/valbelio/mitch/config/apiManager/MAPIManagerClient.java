/*
 * Forwards getAPI to one shared IMAPIManager set through setSource; any exception, including none
 * being set, is printed and yields null.
 */
package com.valbelio.mitch.config.apiManager;

public class MAPIManagerClient implements IMAPIManager {
    public static synchronized void setSource(IMAPIManager source){s_apiManager = source;}

    private static IMAPIManager s_apiManager = null;

    @Override
    public String getAPI(String apiGroup, String apiType, String apiKey){
        String apiURL = null;
        try{
            apiURL = s_apiManager.getAPI(apiGroup,apiType,apiKey);
        }catch (Exception e){
            e.printStackTrace();
        }
        return apiURL;
    }
}
