/* Stand-in for WindVane (see WVApiPlugin): saving a video to the album before Android Q. */
package android.taobao.windvane.jsbridge.utils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {
    /** Moves the file into the public Movies folder and adds it to the media store. */
    public static void insertVideoUnderQ(Context context, File video, WVCallBackContext callback) {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), video.getName());
        target.getParentFile().mkdirs();
        try {
            if (!FileUtils.copyFile(video.getPath(), new FileOutputStream(target))) {
                throw new IOException("copy failed");
            }
            video.delete();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, target.getPath());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            callback.success();
            callback.fireEvent("WVVideo.Event.saveVideoSuccess");
        } catch (IOException e) {
            WVResult result = new WVResult();
            result.addData("msg", "save video failed: " + e.getMessage());
            callback.error(result);
            callback.fireEvent("WVVideo.Event.saveVideoFailed", result.toJsonString());
        }
    }
}
