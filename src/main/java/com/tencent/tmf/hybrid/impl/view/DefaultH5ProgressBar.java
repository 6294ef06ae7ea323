/*
 * A determinate progress bar that animates toward targets instead of jumping. updateProgress
 * squeezes each raw value into the top quarter of the range and records where to start and stop.
 * scheduleProgressUpdate turns that gap into a step interval and posts ProgressUpdater on the main
 * looper. The updater moves the bar by elapsed time, reports start and finish to the listener, and
 * resets once past the maximum. While a step runs, setVisibility calls that are not VISIBLE are
 * held until the animation passes its target.
 */
package com.tencent.tmf.hybrid.impl.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.tmf.hybrid.internal.log.TmfLogger;
import com.tencent.tmf.hybrid.ui.IH5ProgressBarProvider;

public class DefaultH5ProgressBar extends ProgressBar implements IH5ProgressBarProvider {

  public interface ProgressListener {

    public void onProgressStarted();

    public void onProgressFinished();
  }

  /**
   * Each run computes startProgress plus elapsed time times progressDelta over duration. For
   * example, start 75, target 100 and duration 1200 ms give a 48 ms interval and a value of 87
   * after 600 ms.
   */
  class ProgressUpdater implements Runnable {

    private int progressDelta;
    private int interval;

    public void setProgressDelta(int progressDelta) {
      this.progressDelta = progressDelta;
    }

    public void setInterval(int interval) {
      this.interval = interval;
    }

    @Override
    public void run() {

      // Marks an animation step in progress, so setVisibility stores any hide request made
      // meanwhile, including one made by the listener.
      visibilityPending = true;

      int max = getMax();
      if (max == 0) {
        handler.removeCallbacks(this);
        visibilityPending = false;
        return;
      }

      long currentTime = System.currentTimeMillis();
      long timeFromStarted = currentTime - startTime;
      // Stops when duration times delta over max is zero. This also catches a zero duration before
      // it is used as a divisor below.
      if ((duration * progressDelta / max) == 0) {
        handler.removeCallbacks(this);
        visibilityPending = false;
        return;
      }

      int progress = startProgress + (int) (timeFromStarted * progressDelta / duration);

      // Passing the target ends this run and applies any held visibility; only overshooting the
      // maximum counts as finished.
      if (progress > targetProgress) {
        if (progress > getMax()) {
          if (progressListener != null) {
            // this is the end
            progressListener.onProgressFinished();
          }
        }
        if (pendingVisibility != -1) {
          visibilityPending = false;
          setVisibility(pendingVisibility);
          pendingVisibility = -1;
        }
      } else {
        // Zero means no step has been drawn since a reset, so this step is reported as a start.
        if (currentProgress == 0) {
          if (progressListener != null) {
            // we should start update
            progressListener.onProgressStarted();
          }
        }
        DefaultH5ProgressBar.this.setProgress(progress);
        currentProgress = progress;
      }

      if (progress > targetProgress) {
        if (progress > getMax()) {
          // Clears all progress so the next updateProgress animates again from zero and reports a
          // new start.
          resetProgress();
        }
        handler.removeCallbacks(this);
        visibilityPending = false;
      } else {
        handler.postDelayed(this, interval);
      }
    }
  }

  /**
   * Posts the updater to the UI thread, where the view may be changed.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ProgressUpdater progressUpdater = new ProgressUpdater();
  private long minDuration;
  private int currentProgress;
  private int targetProgress; // anim terminal progress
  private int startProgress; // anim start progress
  private boolean visibilityPending = false;
  /**
   * A value of -1 means no visibility change is waiting.
   */
  private int pendingVisibility;
  private ProgressListener progressListener;

  private long startTime;
  private long duration;

  private long firstUpdateTime;

  public DefaultH5ProgressBar(Context context) {
    super(context);
    initDefaults();
  }

  public DefaultH5ProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDefaults();
  }

  public DefaultH5ProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDefaults();
  }

  public void setMinDuration(long minDuration) {
    this.minDuration = minDuration;
  }

  @Override
  public ProgressBar getProgressView() {
    return this;
  }

  @Override
  public void setProgressColor(int color) {
    TmfLogger.log("set progress color " + color);
    if (Build.VERSION.SDK_INT < 21) {
      // Before API 21 the drawable is mutated first, so the color filter does not affect other
      // bars that share it.
      Drawable drawable = getProgressDrawable().mutate();
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      setProgressDrawable(drawable);
    } else {
      TmfLogger.log("setProgressTintList " + color);
      setProgressTintList(ColorStateList.valueOf(color));
    }
  }

  @Override
  public void setProgressBackgroundColor(int progressBackgroundColor) {
  }

  public void setProgressListen(ProgressListener listener) {
    this.progressListener = listener;
  }

  /**
   * 动画进行中时，非可见状态会被暂存，待动画结束后再应用
   */
  @Override
  public void setVisibility(int v) {
    TmfLogger.log("DefaultH5ProgressBar setVisibility:" + v);
    if (visibilityPending && v != View.VISIBLE) {
      pendingVisibility = v;
    } else {
      super.setVisibility(v);
    }
  }

  private void resetProgress() {
    firstUpdateTime = 0;
    targetProgress = 0;
    startProgress = 0;
    currentProgress = 0;
  }

  private void scheduleProgressUpdate() {
    if (isIndeterminate()) {
      TmfLogger.logTagged("DefaultH5ProgressBar", "isIndeterminate ");
      return;
    }
    duration = minDuration;
    // The final stretch to max from above half takes 300 ms; for example, 80 to 100 steps every 15
    // ms.
    if (targetProgress == getMax() && startProgress > getMax() / 2) {
      duration = 300;
    }

    int diff = targetProgress - startProgress;
    if (diff > 0 && duration > 0) {
      int duration = (int) (this.duration / diff);
      // Removing first keeps a single pending updater, restarted with the new interval and delta.
      handler.removeCallbacks(progressUpdater);
      progressUpdater.setInterval(duration);
      progressUpdater.setProgressDelta(diff);
      handler.postDelayed(progressUpdater, duration);
    }
  }

  private void initDefaults() {
    minDuration = 1200;
    setMax(100);
    pendingVisibility = -1;

    resetProgress();
  }

  public void updateProgress(int newProgress) {
    long time = System.currentTimeMillis();
    if (firstUpdateTime == 0) {
      firstUpdateTime = time;
    }

    int max = getMax();
    // Maps 0..max onto the last quarter of the range: with max 100, 40 becomes 85 and 100 stays
    // 100. The first update therefore animates from 0 to at least 75.
    int trueProgress = (int) (newProgress * .25d + max * .75d);
    // make sure progress is always growing
    if (trueProgress < currentProgress) {
      return;
    }
    // never update for progress values over max
    if (trueProgress > max) {
      return;
    }

    startProgress = currentProgress;
    startTime = time;
    targetProgress = trueProgress;
    scheduleProgressUpdate();
  }
}
