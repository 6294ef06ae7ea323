package com.tencent.tmf.keyboard.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 键盘配置数据的方式 <br>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResKeyboardConfigMode {
}
