/*
 * Builds a full-screen bottom sheet popup listing strings, shows it as soon as it is constructed,
 * and dims the activity window while it is open. Tapping the background container or the title
 * dismisses it, and the dismiss listener restores full window opacity after a short delay.
 * Headers, title text and click listeners are set after construction, while the popup is already
 * showing.
 */
package web;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmf.webview.R;

import java.util.List;

public class SheetDialog extends PopupWindow {

    private Activity activity;
    private final ListView list;
    private final TextView title;

    public SheetDialog(Activity activity, List<String> items) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_sheet_dialog, null);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        title = (TextView) view.findViewById(R.id.btn);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new SheetAdapter(activity, items));
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Animation);


        // Anchored to the decor view at bottom centre with no offset; because width and height are
        // match-parent, it covers the whole window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.65f,activity);
        setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
                // The Handler binds to the looper of the thread running onDismiss, and the opacity
                // is restored 290 ms later on that thread.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        setWindowAlpha(1.0f,activity);
                    }
                }, 290);
            }
        });
    }

    public void addHeaderItem(String str){
        if(list!=null&&!TextUtils.isEmpty(str)){
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_sheet_item, null);
            TextView text = (TextView) view.findViewById(R.id.item);
            text.setText(str);
            // Header views sit above the adapter rows and count in item click positions: with one
            // header, the first string of the list arrives at position 1.
            list.addHeaderView(view);
        }
    }
    
    public void setTitle(String str){
        if(title!=null){
            title.setText(str);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if(list!=null){
            list.setOnItemClickListener(listener);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener){
        // A non-null listener replaces the dismiss-on-click set in the constructor, so the title
        // no longer closes the popup unless the new listener does.
        if(title!=null&&listener!=null){
            title.setOnClickListener(listener);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.65 dims everything behind the popup and 1.0
     * restores it.
     */
    public void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
