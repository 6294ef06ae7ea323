/*
 * Lays out a full-screen SurfaceView with a title bar over its top edge, opens the camera once the
 * surface exists, and sets this activity as the preview-frame callback. Each frame's luminance
 * plane is handed to zxing. Frames without a code are skipped, and the first decode sets the
 * result and finishes. If the camera cannot be set up, the screen ends as cancelled. The camera is
 * released when the surface goes away, which also happens after finish.
 */
package com.melmeno.hybrid.api.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * The scanner that WVScan opens: the camera preview under the "title" extra, with the flash on
 * for "openFlight". Each preview frame is decoded with zxing; the first code found comes back as
 * the "content" and "format" extras of RESULT_OK.
 */
public class EmasHybridScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Open only between surfaceCreated and surfaceDestroyed, null otherwise.
     */
    private Camera camera;
    /**
     * One reader serves every frame, which is why onPreviewFrame resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextColor(Color.WHITE);
        // 0x99000000 is black at alpha 0x99 (153 of 255, about 60%), so the preview shows faintly
        // through the title.
        title.setBackgroundColor(0x99000000);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera; it throws RuntimeException when
            // the camera cannot be reached, and that exception is caught below.
            camera = Camera.open();
            if (getIntent().getBooleanExtra("openFlight", false)) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
            // The display and the callback are both set before startPreview, so the first frames
            // already reach onPreviewFrame.
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any setup failure, an IOException from the display or a RuntimeException from the
            // camera, ends the screen with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The window spans the whole frame from 0,0 and false means no horizontal mirroring; the
        // source reads the first width*height bytes, the Y plane of the default NV21 preview
        // format.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent()
                    .putExtra("content", result.getText())
                    .putExtra("format", result.getBarcodeFormat().name()));
            // After finish the surface is torn down, and surfaceDestroyed releases the camera.
            finish();
        } catch (NotFoundException e) {
            // no code in this frame; the next one is tried
        } finally {
            // Runs on both paths, so nothing from this frame's attempt carries into the next
            // decode.
            reader.reset();
        }
    }
}
