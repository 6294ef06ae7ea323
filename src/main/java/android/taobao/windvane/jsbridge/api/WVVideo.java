/*
 * Serves the two JavaScript bridge actions chooseVideo and saveVideoToPhotosAlbum. For saving,
 * saveVideosToAlbum checks the url and wraps startDownload in a Runnable. startDownload hands a
 * one-item request to the Downloader and blocks on a latch until the getListener listener releases
 * it in onFinish, while onDownloadFinish passes the file to saveVideo. For choosing, chooseVideo
 * keeps the callback in mVideoCallback and starts the camera or a picker for a result;
 * onActivityResult reads that result later and handleSingleVideo answers the stored callback.
 */
package android.taobao.windvane.jsbridge.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.utils.FileUtils;
import android.taobao.windvane.jsbridge.utils.UriUtils;
import android.taobao.windvane.jsbridge.utils.VideoUtils;
import android.taobao.windvane.runtimepermission.a;
import android.taobao.windvane.util.i;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video 插件，视频相关处理，选择、保存
 */

public class WVVideo extends WVApiPlugin {

    private static final String TAG = "WVVideo";

    /**
     * Action names returned by getMethods. Keep them in step with the two constants checked in
     * execute.
     */
    private static final String[] METHODS = {"chooseVideo", "saveVideoToPhotosAlbum"};

    private static final String CHOOSE_VIDEO = "chooseVideo";

    private static final String SAVE_VIDEO_TO_PHOTOS_ALBUM = "saveVideoToPhotosAlbum";

    /**
     * The two request codes must differ from each other, because onActivityResult tells the picker
     * result from the camera result only by this value.
     */
    private static final int REQUEST_SELECT_VIDEO = 82;

    private static final int REQUEST_TAKE_VIDEO = 83;

    /**
     * Set by chooseVideo and read only when an activity result arrives, so chooseVideo must run
     * before onActivityResult. A second chooseVideo call before the first result replaces it, and
     * the earlier caller gets no answer.
     */
    private WVCallBackContext mVideoCallback = null;
    /** Where useCamera asked the camera app to write the video. */
    private Uri mCameraOutputUri = null;

    /**
     * Returns the shared array itself, not a copy.
     */
    public static Object getMethods() {
        return METHODS;
    }

    /**
     * Returns true once either known action has been dispatched, even though the JavaScript answer
     * comes later through the callback. Returns false for any other action, or if building the
     * Runnable chain throws.
     */
    @Override
    protected boolean execute(final String action, final String params, final WVCallBackContext callback) {
        if (CHOOSE_VIDEO.equals(action)) {
            try {
                a.a(mContext,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"})
                        .a(new Runnable() {
                            public void run() {
                                // isAlive is set just before the work runs, because chooseVideo
                                // and saveVideosToAlbum return without answering while it is
                                // false.
                                isAlive = true;
                                chooseVideo(params, callback);
                            }
                        })
                        .b(new Runnable() {
                            public void run() {
                                // When the second Runnable runs, the caller gets an error with msg
                                // NO_PERMISSION and no action is started.
                                WVResult result = new WVResult();
                                result.addData("msg", "NO_PERMISSION");
                                callback.error(result);
                            }
                        }).b();
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (SAVE_VIDEO_TO_PHOTOS_ALBUM.equals(action)) {
            try {
                // Saving asks for only the two storage permissions, not CAMERA, since nothing is
                // recorded.
                a.a(mContext,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                        .a(new Runnable() {
                            public void run() {
                                isAlive = true;
                                saveVideosToAlbum(params, callback);
                            }
                        })
                        .b(new Runnable() {
                            public void run() {
                                WVResult result = new WVResult();
                                result.addData("msg", "NO_PERMISSION");
                                callback.error(result);
                            }
                        }).b();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    private synchronized void saveVideosToAlbum(final String params, final WVCallBackContext callback) {
        if(!isAlive){
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(params);
            // A missing "url" key yields "" through optString, so the empty check below covers
            // both absent and blank values.
            final String url = dataObj.optString("url","");
            if (TextUtils.isEmpty(url)) {
                WVResult result = new WVResult();
                result.addData("msg", "url can not be empty");
                callback.error(result);
                return;
            }
            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                // invalid param
                WVResult result = new WVResult();
                result.addData("msg", "url is not http url or https url");
                callback.error(result);
                return;
            }
            // startDownload blocks until the download finishes, so it is wrapped in a Runnable
            // here rather than called directly inside this synchronized method.
            android.taobao.windvane.h.a.a().a(new Runnable() {
                @Override
                public void run() {
                    startDownload(url, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            WVResult result = new WVResult();
            result.addData("msg", "parse param error: " + e.getMessage());
            callback.error(result);
        }
    }

    /**
     * Downloads one file into the windvane folder under the app cache directory and then waits.
     * The outcome is reported through the listener callbacks, not through a return value.
     */
    private void startDownload(String url, WVCallBackContext callback) {
        String filePath = mContext.getCacheDir() + "/windvane";
        List<Item> downloadList = new ArrayList<Item>(1);
        Item item = new Item();
        item.url = url;
        // The current millisecond count keeps names distinct between saves; for example, 1234
        // gives "1234_windvane.mp4".
        item.name = System.currentTimeMillis() + "_windvane.mp4";
        downloadList.add(item);
        final Param downloadParam = new Param();
        DownloadRequest request = new DownloadRequest();
        request.downloadList = downloadList;
        request.downloadParam = downloadParam;
        downloadParam.network = 7;
        downloadParam.fileStorePath = filePath;
        downloadParam.callbackCondition = 0;
        downloadParam.bizId = "windvane";
        downloadParam.priority = 20;
        // The count of 1 matches the single onFinish call that releases it. If onFinish never
        // fires, this thread stays blocked.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Downloader.getInstance().download(request, getListener(countDownLatch, callback));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If the wait is interrupted, the caller gets an error, but the download request
            // itself stays registered with the Downloader.
            i.b(TAG, "WVVideo countDownLatch await error", e);
            WVResult result = new WVResult();
            result.addData("msg", "error: " + e.getMessage());
            callback.error(result);
        }
    }

    /**
     * Builds the listener that links the Downloader to the JavaScript callback. Errors and saving
     * are reported from here, and onFinish releases the latch that startDownload waits on.
     */
    public DownloadListener getListener(final CountDownLatch countDownLatch, final WVCallBackContext callback) {
        return new DownloadListener() {
            @Override
            public void onPreDownload() {
            }

            @Override
            public void onDownloadProgress(int percent) {
                i.b(TAG, "on process " + percent);
            }

            @Override
            public void onDownloadStateChange(String s, boolean b) {
                i.b("WVVideo", "onDownloadStateChange: " + s + ", b: " + b);
            }

            @Override
            public void onStartFileMd5Valid(String s, String s1) {

            }

            @Override
            public void onFinishFileMd5(boolean b) {

            }

            @Override
            public void onDownloadError(String configName, int errorCode, String errorMsg) {
                // Failures are reported twice, as an error on the callback and as the
                // saveVideoFailed event carrying the same JSON.
                i.e(TAG, "onDownloadError " + errorCode + ">" + errorMsg);
                WVResult result = new WVResult();
                result.addData("msg", "download error: " + errorCode + " -> msg");
                callback.error(result);
                callback.fireEvent("WVVideo.Event.saveVideoFailed", result.toJsonString());
            }

            /**
             * 全部下载结束回调，释放等待的下载线程
             */
            @Override
            public void onFinish(boolean result) {
                i.b(TAG, "onFinish " + result);
                countDownLatch.countDown();
            }

            @Override
            public void onDownloadFinish(String configName, String videoPath) {
                i.b(TAG, "onDownloadFinish " + videoPath);
                // An empty path ends the flow with an error and no album insert. The latch is
                // still released later by onFinish.
                if (TextUtils.isEmpty(videoPath)) {
                    WVResult result = new WVResult();
                    result.addData("msg", "download error" + ": videoPath is empty");
                    callback.error(result);
                    return;
                }
                saveVideo(videoPath, callback);
            }

            @Override
            public void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback) {

            }
        };
    }

    /**
     * Copies a downloaded file into the shared video collection. On API 29 and above this is done
     * through MediaStore; below that, the work is handed to VideoUtils.insertVideoUnderQ together
     * with the callback.
     */
    private void saveVideo(String videoPath, WVCallBackContext callback) {
        File downloadFile = new File(videoPath);
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, downloadFile.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, downloadFile.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            ContentResolver contentResolver = mContext.getContentResolver();
            // The inserted row gets its title and display name from the file name, for example
            // "1234_windvane.mp4", and its MIME type is fixed to video/mp4.
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                i.b(TAG, "insert file to resolver failed.");
                WVResult result = new WVResult();
                result.addData("msg", "insert video to album failed");
                callback.error(result);
                callback.fireEvent("WVVideo.Event.saveVideoFailed", result.toJsonString());
                return;
            }

            try {
                OutputStream newVideo = contentResolver.openOutputStream(uri);
                boolean copySuccess = FileUtils.copyFile(videoPath, newVideo);
                // The cached download is deleted whether or not the copy succeeded, so a failed
                // copy cannot be retried from this file.
                boolean delete = downloadFile.delete();
                i.b(TAG, "deleted download file is: " + delete);
                if (copySuccess) {
                    callback.success();
                    callback.fireEvent("WVVideo.Event.saveVideoSuccess");
                } else {
                    WVResult result = new WVResult();
                    result.addData("msg", "copy file by uri failed");
                    callback.error();
                    callback.fireEvent("WVVideo.Event.saveVideoFailed", result.toJsonString());
                }

            } catch (IOException e) {
                e.printStackTrace();
                // When the output stream cannot be opened, the empty MediaStore row inserted above
                // is removed, so no blank entry is left in the album.
                contentResolver.delete(uri, null, null);
                WVResult result = new WVResult();
                result.addData("msg", "open video by uri failed");
                callback.error(result);
                callback.fireEvent("WVVideo.Event.saveVideoFailed", result.toJsonString());
            }
        } else {
            VideoUtils.insertVideoUnderQ(mContext, downloadFile, callback);
        }
    }

    /**
     * The "mode" value picks the path: "camera" records a new video, and "video" opens the picker.
     * Any other mode, or a params string that fails to parse, returns without answering the
     * callback. The callback is still stored in mVideoCallback.
     */
    private synchronized void chooseVideo(final String params, final WVCallBackContext callback) {
        if(!isAlive){
            return;
        }
        mVideoCallback = callback;
        try {
            JSONObject dataObj = new JSONObject(params);
            String mode = dataObj.optString("mode");
            if ("camera".equals(mode)) {
                useCamera(callback);
            } else if ("video".equals(mode)) {
                int isMulti = 0;
                // Only a value of 1 turns on multiple selection in selectVideo; a missing key or
                // any other number, such as 2, keeps single selection.
                if (dataObj.has("multiSelect")){
                    isMulti = dataObj.optInt("multiSelect");
                }
                selectVideo(isMulti, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the output Uri first and stores it in mCameraOutputUri, because onActivityResult
     * falls back to it when the camera returns no data Uri.
     */
    private void useCamera(WVCallBackContext callback) {
        // create temp file
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            String fileLocation = getNewFileLocation(Environment.DIRECTORY_MOVIES);
            videoUri = FileProvider.getUriForFile(mContext, getFileProviderAuthority(), new File(fileLocation));
        } else {
            String videoFileLocation = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() +
                    File.separator +
                    UUID.randomUUID().toString() + ".mp4";
            videoUri = Uri.fromFile(new File(videoFileLocation));
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        mCameraOutputUri = videoUri;
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_TAKE_VIDEO);
        } else {
            WVResult result = new WVResult();
            result.addData("msg", "context is not activity");
            callback.error(result);
        }
    }

    /**
     * Only DIRECTORY_MOVIES maps to a subfolder, giving filesDir/movies/<random UUID>.mp4. Any
     * other format leaves the folder name empty, so the file is placed directly in filesDir.
     * mkdirs only creates the folder; no file is created here.
     */
    private String getNewFileLocation(String mediaFormat) {
        String mediaDirectoryPath = "";
        if (mediaFormat.equals(Environment.DIRECTORY_MOVIES))
            mediaDirectoryPath = "movies";

        File mediaDirectory = new File(mContext.getFilesDir(), mediaDirectoryPath);

        mediaDirectory.mkdirs();

        File mediaFile = new File(mediaDirectory.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".mp4");

        return mediaFile.getAbsolutePath();
    }

    private String getFileProviderAuthority() {
        // For a package named "pkg.demo" this gives "pkg.demo.windvane.fileprovider". It must
        // match the authority of the FileProvider declared for the app, or getUriForFile fails.
        return mContext.getPackageName() + ".windvane.fileprovider";
    }

    private void selectVideo(int isMulti, WVCallBackContext callback) {
        i.b(TAG, "start to pick video from system album.");
        // 调用选择视频及获取选择视频的回调
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // EXTRA_ALLOW_MULTIPLE exists from API 18, so older devices always get a single pick.
        if (isMulti == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        intent.setType("video/*");
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_SELECT_VIDEO);
        } else {
            WVResult result = new WVResult();
            result.addData("msg", "context is not activity");
            callback.error(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK continues with the returned Intent, or for the camera with the EXTRA_OUTPUT
        // Uri alone. Every other outcome of these two requests is reported as CANCELED_BY_USER.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == REQUEST_TAKE_VIDEO)) {
            // On API 16 and above, a result that carries ClipData is treated as a multiple
            // selection. Below API 16 only the single data Uri is read.
            if (requestCode == REQUEST_SELECT_VIDEO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ClipData newClipData = data.getClipData();
                    // Multiple-selection results are answered with an error.
                    if (newClipData != null) {
                        i.b(TAG, "multiSelect video is not supported");
                        WVResult result = new WVResult();
                        result.addData("msg", "multiSelect video is not supported");
                        mVideoCallback.error(result);
                    } else {
                        Uri uri = data.getData();
                        handleSingleVideo(uri);
                    }
                } else {
                    Uri uri = data.getData();
                    handleSingleVideo(uri);
                }

            } else if (requestCode == REQUEST_TAKE_VIDEO) {
                // The camera result is read from the returned Intent's data, or else from the
                // EXTRA_OUTPUT Uri set in useCamera.
                Uri videoUri = data != null && data.getData() != null ? data.getData() : mCameraOutputUri;
                handleSingleVideo(videoUri);
            }
        } else if (requestCode == REQUEST_SELECT_VIDEO || requestCode == REQUEST_TAKE_VIDEO) {
            WVResult result = new WVResult();
            result.addData("msg", "CANCELED_BY_USER");
            mVideoCallback.error(result);
            mVideoCallback.fireEvent("WVVideo.Event.chooseVideoFailed", result.toJsonString());
        }
    }


    /**
     * A null uri, or a uri that cannot be turned into a file path, is answered with an error. In
     * every other case the callback gets success and a chooseVideoSuccess event.
     */
    private void handleSingleVideo(Uri uri) {
        if (uri == null) {
            WVResult result = new WVResult();
            result.addData("msg", "select video uri is null");
            mVideoCallback.error(result);
            return;
        }

        String videoPath = UriUtils.getFileAbsolutePath(mContext, uri);
        if (TextUtils.isEmpty(videoPath)) {
            WVResult result = new WVResult();
            result.addData("msg", "video path is null");
            mVideoCallback.error(result);
        } else {
            // File.length returns 0 when the file cannot be read, so fileSize can be 0 even though
            // a path was found.
            long fileSize = new File(videoPath).length();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // If metadata reading throws, these stay as empty strings and success is still
            // reported. extractMetadata returns null when a key is missing, and duration is in
            // milliseconds.
            String duration = "";
            String width = "";
            String height = "";
            try {
                // 读取视频时长和宽高
                retriever.setDataSource(mContext, uri);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } catch(Exception ex) {
                i.e(TAG, "retriever video metadata error: " + Log.getStackTraceString(ex));
            } finally {
                try {
                    // Released in finally so the native retriever is freed even when setDataSource
                    // or extractMetadata throws.
                    retriever.release();
                } catch (IOException ignored) {
                    // Since Android Q release declares IOException; there is nothing left to free.
                }
            }
            WVResult result = new WVResult();
            result.setSuccess();
            result.addData("path", videoPath);
            result.addData("fileSize", fileSize);
            result.addData("duration", duration);
            result.addData("width", width);
            result.addData("height", height);

            // The success answer and the chooseVideoSuccess event carry the same JSON, with path,
            // fileSize, duration, width and height.
            mVideoCallback.success(result);
            i.b(TAG, "choose video success: " + result.toJsonString());
            mVideoCallback.fireEvent("WVVideo.Event.chooseVideoSuccess", result.toJsonString());
        }
    }

}
