package com.brarato.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the screen that the manifest routes a URI to, with the extras, after every registered
 * preprocessor has seen (and may have rewritten) the intent; a preprocessor answering false stops
 * the navigation.
 */
public class Nav {
    private static final List<NavPreprocessor> PREPROCESSORS = new CopyOnWriteArrayList<>();
    private final Context mContext;
    private Bundle mExtras;

    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent);
    }

    private Nav(Context context) {
        mContext = context;
    }

    public static void registerPreprocessor(NavPreprocessor preprocessor) {
        PREPROCESSORS.add(preprocessor);
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    /** False when a preprocessor stops it or no screen of this app takes the URI. */
    public boolean toUri(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(mContext.getPackageName());
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        for (NavPreprocessor preprocessor : PREPROCESSORS) {
            if (!preprocessor.beforeNavTo(intent)) {
                return false;
            }
        }
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            return false;
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    /** As toUri(String), for a built NavUri. */
    public boolean toUri(NavUri uri) {
        return toUri(uri.build().toString());
    }
}
