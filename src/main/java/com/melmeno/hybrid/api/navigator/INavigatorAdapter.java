package com.melmeno.hybrid.api.navigator;

/**
 * The app's own navigation for the Navigator plug-in. push and pop take the page's JSON params
 * and answer whether they handled them; the plug-in calls any other public method
 * name(String params) of the adapter for an action of that name.
 */
public interface INavigatorAdapter {
    boolean push(String params);

    boolean pop(String params);
}
