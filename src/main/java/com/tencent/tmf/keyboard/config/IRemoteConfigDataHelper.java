/*
 * Lets callers plug in the network helper used to fetch remote key-position data.
 */
package com.tencent.tmf.keyboard.config;

import com.tencent.tmf.keyboard.net.IGetKeyPositionDataNetHelper;

/**
 * 描述: 设置远程获取网络数据代理
 */
public interface IRemoteConfigDataHelper {


    void setFetchRemoteConfigDataNetHelper(IGetKeyPositionDataNetHelper netHelper);
}
