package com.tencent.tmf.hybrid.internal.event;

/**
 * A click on the title bar: back_click, close_click, main_title_click, sub_title_click,
 * option_0_click or option_1_click.
 */
public class ViewClickEvent {
    private final String id;

    public ViewClickEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
