package com.mpaas.demo.analytics.api;

import com.mpaas.demo.analytics.R$color;
import com.mpaas.demo.analytics.R$id;
import com.mpaas.demo.analytics.R$layout;
import com.mpaas.demo.analytics.R$string;

public final class R {
  public static final class color_2 {
    public static final int view1 = R$color.view1;
    public static final int view2 = R$color.view2;
    public static final int white = R$color.white;
  }
  public static final class id {
    public static final int analytics_title = R$id.analytics_title;
    public static final int anr_log_btn = R$id.anr_log_btn;
    public static final int automation_log_btn = R$id.automation_log_btn;
    public static final int automation_title = R$id.automation_title;
    public static final int behavior_log_btn = R$id.behavior_log_btn;
    public static final int block_log_btn = R$id.block_log_btn;
    public static final int container = R$id.container;
    public static final int crash_log_btn = R$id.crash_log_btn;
    public static final int log_report_btn = R$id.log_report_btn;
    public static final int open_launch_anr_btn = R$id.open_launch_anr_btn;
    public static final int tab = R$id.tab;
    public static final int text1 = R$id.text1;
    public static final int text2 = R$id.text2;
    public static final int user_active_btn = R$id.user_active_btn;
    public static final int user_active_tips = R$id.user_active_tips;
    public static final int view_tab = R$id.view_tab;
  }
  public static final class layout {
    public static final int activity_analytics = R$layout.activity_analytics;
    public static final int activity_automation = R$layout.activity_automation;
    public static final int fragment_1 = R$layout.fragment_1;
    public static final int fragment_2 = R$layout.fragment_2;
  }
  public static final class string {
    public static final int analytic_title = R$string.analytic_title;
    public static final int anr_log_btn = R$string.anr_log_btn;
    public static final int anr_log_result = R$string.anr_log_result;
    public static final int anr_log_tips = R$string.anr_log_tips;
    public static final int automation_fragment1 = R$string.automation_fragment1;
    public static final int automation_fragment2 = R$string.automation_fragment2;
    public static final int automation_log_btn = R$string.automation_log_btn;
    public static final int automation_log_tips = R$string.automation_log_tips;
    public static final int automation_scroll_tips = R$string.automation_scroll_tips;
    public static final int automation_tab1 = R$string.automation_tab1;
    public static final int automation_tab2 = R$string.automation_tab2;
    public static final int automation_title = R$string.automation_title;
    public static final int automation_view1 = R$string.automation_view1;
    public static final int automation_view2 = R$string.automation_view2;
    public static final int automation_view_tab1 = R$string.automation_view_tab1;
    public static final int automation_view_tab2 = R$string.automation_view_tab2;
    public static final int behavior_log_btn = R$string.behavior_log_btn;
    public static final int behavior_log_result = R$string.behavior_log_result;
    public static final int block_log_btn = R$string.block_log_btn;
    public static final int block_log_result = R$string.block_log_result;
    public static final int block_log_tips = R$string.block_log_tips;
    public static final int close_launch_anr_switch = R$string.close_launch_anr_switch;
    public static final int crash_log_btn = R$string.crash_log_btn;
    public static final int crash_log_tips = R$string.crash_log_tips;
    public static final int log_report_btn = R$string.log_report_btn;
    public static final int mock_crash = R$string.mock_crash;
    public static final int open_launch_anr_btn = R$string.open_launch_anr_btn;
    public static final int open_launch_anr_switch = R$string.open_launch_anr_switch;
    public static final int open_launch_anr_switch_tips = R$string.open_launch_anr_switch_tips;
    public static final int performance_log_result = R$string.performance_log_result;
    public static final int report_log_result = R$string.report_log_result;
    public static final int report_log_tips = R$string.report_log_tips;
    public static final int user_active_btn = R$string.user_active_btn;
    public static final int user_active_result = R$string.user_active_result;
    public static final int user_active_tips = R$string.user_active_tips;
  }
}
