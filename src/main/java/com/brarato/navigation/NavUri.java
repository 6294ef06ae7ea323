/*
 * Fluent builder for navigation URIs over an Android Uri.Builder, started only through
 * scheme(...).host(...) or host(...), then chained with path, segment, param and fragment before
 * build(). navToDestination instead routes a destination string: an embedded web or weex address
 * goes as the "url" extra to the matching container page, and anything else is opened directly.
 */
package com.brarato.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class NavUri {
    protected Uri.Builder mBuilder;

    private NavUri() {
        this.mBuilder = new Uri.Builder();
    }

    public interface Schemed {
        NavUri host(String host);
    }

    /**
     * The Schemed step makes callers give a host before any other call; the authority is stored as
     * given, without encoding.
     */
    public static Schemed scheme(final String scheme) {
        final NavUri nav_uri = new NavUri();
        nav_uri.mBuilder.scheme(scheme);
        return new Schemed() {
            @Override
            public NavUri host(String host) {
                nav_uri.mBuilder.encodedAuthority(host);
                return nav_uri;
            }
        };
    }

    public static NavUri host(String host) {
        NavUri uri = new NavUri();
        uri.mBuilder.scheme("http").encodedAuthority(host);
        return uri;
    }

    public NavUri path(String path) {
        mBuilder.path(path);
        return this;
    }

    /**
     * Segments are appended pre-encoded, so callers must escape reserved characters themselves;
     * param values, in contrast, are encoded by the builder.
     */
    public NavUri segment(String segment) {
        mBuilder.appendEncodedPath(segment);
        return this;
    }

    public NavUri segment(long segment) {
        mBuilder.appendEncodedPath(String.valueOf(segment));
        return this;
    }

    public NavUri segment(int segment) {
        mBuilder.appendEncodedPath(String.valueOf(segment));
        return this;
    }

    public NavUri param(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
        return this;
    }

    public NavUri param(String key, long value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri param(String key, int value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri fragment(String fragment) {
        mBuilder.fragment(fragment);
        return this;
    }

    Uri build() {
        return mBuilder.build();
    }

    public static void navToDestination(Context context, String destination){
        if(destination.contains("?webAddress=")){
            String[] dest = destination.split("\\?webAddress=");
            if(null == dest || dest.length != 2){return;}
            Bundle args = new Bundle();
            args.putString("url",dest[1]);
            Nav.from(context)
                    .withExtras(args)
                    .toUri(NavUrls.NAV_URL_NEW_WEBVIEW);
        } else if(destination.contains("?weexAddress=")){
            String[] dest = destination.split("\\?weexAddress=");
            if(null == dest || dest.length != 2){return;}
            Bundle args = new Bundle();
            args.putString("url",dest[1]);
            Nav.from(context)
                    .withExtras(args)
                    .toUri(NavUrls.NAV_URL_STATION_WEEX_CONTAINER);
        } else{
            Nav.from(context)
                    .toUri(destination);
        }
    }

}
