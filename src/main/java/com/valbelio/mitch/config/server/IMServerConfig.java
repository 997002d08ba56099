package com.valbelio.mitch.config.server;

import java.util.List;

/**
 * 服务器配置 接口
 */
public interface IMServerConfig {
    /**
     * 加载配置
     * @param group 组编号
     * @param type  服务类型
     * @return  MServerConfig对象，可能为null
     */
    MServerConfig loadConfig(String group, String type);

    /**
     * 加载配置
     * @param group 组编号
     * @return  MServerConfig对象列表，可能为null
     */
    List<MServerConfig> loadConfig(String group);

    /**
     * 保存服务器配置
     * @param mServerConfig  保存的配置对象
     * @return  true:成功 false:失败
     */
    boolean saveConfig(MServerConfig mServerConfig);

    /**
     * 保存服务器配置
     * 如果相同group_和type的配置已存在，则更新该项，否则添加新项
     * @param listServerConfig  保存的配置对象列表
     * @return  true:成功 false:失败
     */
    boolean saveConfig(List<MServerConfig> listServerConfig);
}
