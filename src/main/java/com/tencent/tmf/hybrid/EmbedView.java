/*
 * A ConstraintLayout that hosts a web container and relays the page lifecycle. Its onResume,
 * onPause, onStop and onDestroy each pass through to one registered WebViewLifeCycleWatcher, and
 * do nothing while none is set.
 */
package com.tencent.tmf.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.tmf.hybrid.internal.api.WebViewLifeCycleWatcher;

public class EmbedView extends ConstraintLayout implements WebViewLifeCycleWatcher {
    /**
     * Tag the container view must carry for getContainerView to find it.
     */
    public static final String TAG_OF_WEB_CONTAINER = "inside_web_container";


    /**
     * Only one watcher is kept; registering again replaces the previous one.
     */
    WebViewLifeCycleWatcher lifeCycleWatcher;

    public EmbedView(Context context) {
        super(context);
    }

    public EmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmbedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Searches this view and its descendants for the view tagged TAG_OF_WEB_CONTAINER, and returns
     * null when no such view exists.
     */
    public View getContainerView() {
        return this.findViewWithTag(TAG_OF_WEB_CONTAINER);
    }


    public void addWebViewWebViewLifeCycleWatcher(WebViewLifeCycleWatcher anyProomise) {
        this.lifeCycleWatcher = anyProomise;
    }


    @Override
    public void onResume() {
        if (null != lifeCycleWatcher) {
            lifeCycleWatcher.onResume();
        }
    }

    @Override
    public void onPause() {
        if (null != lifeCycleWatcher) {
            lifeCycleWatcher.onPause();
        }
    }

    @Override
    public void onStop() {
        if (null != lifeCycleWatcher) {
            lifeCycleWatcher.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (null != lifeCycleWatcher) {
            lifeCycleWatcher.onDestroy();
        }
    }
}
