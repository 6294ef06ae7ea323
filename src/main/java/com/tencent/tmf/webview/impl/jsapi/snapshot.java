/*
 * Handles a JavaScript call that captures the activity's content view, the visible web view, or
 * the whole web page as a bitmap, then shrinks it, compresses it and hands it back. handle parses
 * the JSON parameters and picks a capture helper by range. It then scales the bitmap down to fit
 * maxWidth and maxHeight and compresses it once into an in-memory buffer. That one buffer is
 * reused for a base64 data URL, a cache file and a gallery image, as the parameters ask. Each
 * failure is recorded in the callback's ret and errMsg, and success in the returned JSON follows
 * from ret at the end.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.tencent.tmf.base.api.utils.FileUtil;
import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.GsonHelper;
import com.tencent.tmf.webview.api.webview.ITMFWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class snapshot extends JsApi {

    /**
     * Accepted dataType values: dataURL returns the image inline as base64, fileURL writes it to a
     * cache file and returns its URI, and any other value, null included, returns no image data.
     */
    public static final String TYPE_NONE = "none";
    public static final String TYPE_DATA_URL = "dataURL";
    public static final String TYPE_FILE_URL = "fileURL";

    public static final String FORMAT_PNG = "png";
    public static final String FORMAT_JPG = "jpg";


    /**
     * Any range other than viewport or document, null included, falls through to capturing the
     * activity's content view.
     */
    public static final String RANGE_SCREEN = "screen";
    public static final String RANGE_VIEW_PORT = "viewport";
    public static final String RANGE_DOCUMENT = "document";

    /**
     * Bound from the call's JSON; boxed types let absent fields arrive as null so handle can apply
     * defaults.
     */
    protected static class InnerParam {
        public String dataType;
        public String imageFormat;

        public String range;

        /**
         * Null, zero or below, or above 100 are replaced by 75 in handle; Android ignores the
         * value for PNG output.
         */
        public Integer quality; // [1,100]

        /**
         * Null or 1 or less leaves width unconstrained; a limit only ever shrinks the image, never
         * enlarges it.
         */
        public Integer maxWidth; // 1 or less for 100%

        public Integer maxHeight;

        /**
         * Null is treated as true, so the image goes to the gallery unless the caller passes
         * false.
         */
        public Boolean saveToGallery;
    }

    /**
     * Serialized with GsonHelper and passed to the callback; fields not produced on this call stay
     * null.
     */
    protected static class ResultData {
        public Boolean success; // 过程是否成功

        public String dataURL;

        public String fileUrl;
    }

    @Override
    public String method() {
        return snapshot.class.getSimpleName();
    }

    /**
     * Records the web view's whole content as a Picture and replays it into an ARGB_8888 bitmap of
     * the picture's size; returns null when no picture is produced. Used for the document range.
     */
    private Bitmap captureHDFullWebView(BaseTMFWeb tmfWeb) {
        ITMFWebView webView = tmfWeb.getWebViewHolder();
        Picture picture = webView.capturePicture();
        if (picture != null) {
            Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Sizes a bitmap from the web view's content width and height and lets snapshotWholePage draw
     * the full page into it.
     */
    private Bitmap captureFullWebView(BaseTMFWeb tmfWeb) {
        ITMFWebView webView = tmfWeb.getWebViewHolder();

        final int contentWidth = webView.getContentWidth();
        final int contentHeight = webView.getContentHeight();

        final Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        webView.snapshotWholePage(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Captures only the web view's current on-screen area, so the holder's web view object must be
     * an Android View.
     */
    private Bitmap captureWebView(BaseTMFWeb tmfWeb) {
        Object object = tmfWeb.getWebViewHolder().getWebView();
        Bitmap bitmap = null;
        if (object != null) {
            View view = (View) object;
            // From API 28 the view draws straight into a new bitmap, and an unlaid-out view of
            // zero size yields null; older versions take a copy of the drawing cache instead.
            if (Build.VERSION.SDK_INT >= 28) {
                final int width = view.getWidth();
                final int height = view.getHeight();
                if (width > 0 && height > 0) {

                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                }
            } else {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // The copy must be made before destroyDrawingCache frees the cached bitmap, and
                // caching is switched off again afterwards so the view does not keep it.
                bitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    /**
     * Expects the web container's context to be an Activity and captures its android.R.id.content
     * view; returns null if either is missing.
     */
    private Bitmap captureActivity(BaseTMFWeb tmfWeb) {
        Activity activity = (Activity) tmfWeb.getContext();
        if (null == activity) return null;
        View content = activity.findViewById(android.R.id.content);
        if (null == content) return null;
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= 28) {
            final int width = content.getWidth();
            final int height = content.getHeight();
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                content.draw(canvas);
            }
        } else {
            content.setDrawingCacheEnabled(true);
            content.buildDrawingCache();
            bitmap = Bitmap.createBitmap(content.getDrawingCache());
            content.destroyDrawingCache();
            content.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    public void handle(BaseTMFWeb tmfWeb, JsCallParam jsCallParam) {
        // With no context, no callback is sent at all.
        if (tmfWeb.getContext() == null) return;
        InnerParam param = BaseParam.fromJson(jsCallParam.paramStr, InnerParam.class);
        if (param == null) {
            answerError(tmfWeb, jsCallParam, Constants.ERR_MSG_ERR_PARAMS);
            return;
        }
        Bitmap bitmap = null;
        // Picks the capture helper by range; a null bitmap from any helper is reported as "capture
        // failed" below.
        if (RANGE_VIEW_PORT.equals(param.range)) {
            bitmap = captureWebView(tmfWeb);
        } else if (RANGE_DOCUMENT.equals(param.range)) {
            bitmap = captureHDFullWebView(tmfWeb);
        } else {
            // RANGE_SCREEN:
            bitmap = captureActivity(tmfWeb);
        }

        ResultData resultData = new ResultData();
        resultData.success = false;
        if (bitmap != null) {

            // 根据参数中的显示大小进行缩放
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            // Scale factors per axis; e.g. a 1080x2400 capture with maxWidth 540 and no maxHeight
            // gives 0.5 and 1, so scale 0.5 and a 540x1200 result, while maxWidth 2000 is capped
            // at 1 and leaves the bitmap as is.
            float scaleWith = 1f;
            if (param.maxWidth != null && param.maxWidth > 1) {
                scaleWith = (float) param.maxWidth / bitmapWidth;
            }
            float scaleHeight = 1f;
            if (param.maxHeight != null && param.maxHeight > 1) {
                scaleHeight = (float) param.maxHeight / bitmapHeight;
            }

            float scale = Math.min(Math.min(scaleWith, scaleHeight), 1f);
            if (scale < 1f) {
                int width = (int) (bitmapWidth * scale);
                int height = (int) (bitmapHeight * scale);

                // Truncation to int can reach 0 for very small scales; the original bitmap is kept
                // then.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }


            int quality = param.quality == null ? 75 : param.quality;
            if (quality <= 0 || quality > 100) {
                quality = 75;
            }

            // JPEG is the default; only imageFormat exactly "png" switches to PNG, so "jpg" or any
            // other value gives JPEG.
            String mimeType = "image/jpeg";
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (FORMAT_PNG.equals(param.imageFormat)) {
                format = Bitmap.CompressFormat.PNG;
                mimeType = "image/png";
            }
            // The compressed bytes in bos are the single source for the data URL, the cache file
            // and the gallery copy.
            boolean result = bitmap.compress(format, quality, bos);
            if (!result) {
                jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                jsCallParam.mCallback.errMsg = "error compress image data";
            } else {
                // Timestamp with one-second resolution in the device locale; the extension follows
                // the same png test as the format choice.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String dateStr = sdf.format(new Date());
                String fileName = "ScreenShot_" + dateStr + "." + (FORMAT_PNG.equals(param.imageFormat) ? FORMAT_PNG : FORMAT_JPG);

                boolean saveToTempDir = true;
                // Builds a data URL of the form data:image/png;base64,... from the buffered bytes.
                if (TYPE_DATA_URL.equals(param.dataType)) {
                    byte[] imageBytes = bos.toByteArray();
                    String base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    String url = "data:" + mimeType + ";base64," + base64;
                    resultData.dataURL = url;
                    saveToTempDir = false;
                } else if (TYPE_FILE_URL.equals(param.dataType)) {
                    saveToTempDir = true;
                } else {
                    // 不返回结果数据
                    saveToTempDir = false;
                }

                if (saveToTempDir) {
                    // The folder is deleted before every write, so it holds at most the latest
                    // screenshot; if mkdirs then returns false, "create temp file failed" is
                    // reported.
                    final File dir = FileUtil.getCacheDir(tmfWeb.getContext(),"TempScreenShots");
                    if (dir.exists() && dir.isDirectory()) {
                        // 清除
                        FileUtil.deleteFileOrDir(dir);
                    }
                    boolean dirResult = dir.mkdirs();
                    if (dirResult) {
                        FileOutputStream fos = null;
                        File file = new File(dir, fileName);
                        try {
                            fos = new FileOutputStream(file);
                            bos.writeTo(fos);

                            resultData.fileUrl = Uri.fromFile(file).toString();

                        } catch (Exception e) {
                            // A write failure is recorded, but processing still continues to the
                            // gallery step.
                            e.printStackTrace();
                            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                            jsCallParam.mCallback.errMsg = e.getMessage();

                        } finally {
                            if (null != fos) {
                                try {
                                    fos.flush();
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                        jsCallParam.mCallback.errMsg = "create temp file failed";
                    }
                }

                // Runs regardless of dataType, so a "none" request still saves to the gallery
                // unless saveToGallery is false; an error here overwrites any earlier errMsg.
                if (param.saveToGallery == null || param.saveToGallery) {
                    // 保存到相册
                    File dcimDir = tmfWeb.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dcimDir.exists() && dcimDir.isDirectory() || dcimDir.mkdirs()) {
                        ContentResolver resolver = tmfWeb.getContext().getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // The display name carries no extension; the MIME type tells MediaStore
                        // the image format.
                        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "ScreenShot_" + dateStr);
                        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
                        // The new MediaStore row's content URI is opened for writing and the
                        // buffered bytes are streamed into it.
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        OutputStream out = null;
                        try {
                            out = resolver.openOutputStream(uri);
                            bos.writeTo(out);
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                            jsCallParam.mCallback.errMsg = e.getMessage();

                        } finally {
                            if (null != out) {
                                try {
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
                        jsCallParam.mCallback.errMsg = "save to photo failed";
                    }
                }
            }
        } else {
            jsCallParam.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            jsCallParam.mCallback.errMsg = "capture failed";
        }
        // success is true only if no step set ret away from ERROR_NONE.
        if (jsCallParam.mCallback.ret == ErrorCode.ERROR_NONE) {
            resultData.success = true;
        }

        // Past parameter parsing, the callback is invoked exactly once with the serialized
        // ResultData, even on failure.
        jsCallParam.mCallback.callback(tmfWeb, GsonHelper.getInstance().toJson(resultData));
    }
}
