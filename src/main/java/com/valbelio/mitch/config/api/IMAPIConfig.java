package com.valbelio.mitch.config.api;

import java.util.List;

/**
 * Config entries are keyed by group plus type; implementations read and write a database.
 */
public interface IMAPIConfig {
    MAPIConfig loadConfig(String Group, String type);// read from db
    List<MAPIConfig> loadConfig(String Group);// read from db
    boolean saveConfig(MAPIConfig APIConfig);// write to db
    boolean saveConfig(List<MAPIConfig> configList);// write to db
}
