package com.tencent.tmf.keyboard.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用作resType的annotation<br>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResPrimaryKey {
}
