/* Stand-in for WindVane (see WVApiPlugin): where a picked or recorded file lies. */
package android.taobao.windvane.jsbridge.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class UriUtils {
    /** The path of a file:, media content: or this app's FileProvider Uri, or null when it has none. */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String provided = fileProviderPath(context, uri);
        if (provided != null) {
            return provided;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A FileProvider Uri is /<name>/<file>, where name is a files-path of the provider's paths
     * XML (its android.support.FILE_PROVIDER_PATHS meta-data), a folder under the app's files.
     */
    private static String fileProviderPath(Context context, Uri uri) {
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(String.valueOf(uri.getAuthority()),
                PackageManager.GET_META_DATA);
        List<String> segments = uri.getPathSegments();
        if (provider == null || !context.getPackageName().equals(provider.packageName) || segments.size() < 2) {
            return null;
        }
        try (XmlResourceParser paths = provider.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            while (paths != null && paths.next() != XmlPullParser.END_DOCUMENT) {
                if (paths.getEventType() == XmlPullParser.START_TAG && "files-path".equals(paths.getName())
                        && segments.get(0).equals(paths.getAttributeValue(null, "name"))) {
                    String path = paths.getAttributeValue(null, "path");
                    return new File(new File(context.getFilesDir(), path == null ? "" : path),
                            String.join(File.separator, segments.subList(1, segments.size()))).getPath();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
