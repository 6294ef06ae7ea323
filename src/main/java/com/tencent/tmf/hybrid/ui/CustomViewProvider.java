package com.tencent.tmf.hybrid.ui;

/**
 *
 *  自定义View 实现接口
 */
public interface CustomViewProvider extends IH5ViewProvider {

}
