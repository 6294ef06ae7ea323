package com.tencent.tmf.keyboard.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于子键盘资源的resType<br>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResSubKeyboard {
}
