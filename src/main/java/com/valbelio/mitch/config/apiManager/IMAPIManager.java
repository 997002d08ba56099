/*
 * Resolves an API address string from a group, type and host.
 */
package com.valbelio.mitch.config.apiManager;

public interface IMAPIManager {
    public String getAPI(String apiGroup, String apiType, String host);
}
