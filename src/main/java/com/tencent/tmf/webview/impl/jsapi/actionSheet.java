/*
 * Handles the actionSheet call from a page. It builds a list of buttons with an optional header
 * title and a cancel entry, and reports which entry was chosen. Buttons are reported as 1-based
 * indices and the cancel entry as 0, whether or not a title row takes the first list position.
 * Missing buttons or cancel text, or a failure while building the dialog, is reported as a
 * business error with a zero index.
 */
package com.tencent.tmf.webview.impl.jsapi;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.tmf.webview.api.Constants;
import com.tencent.tmf.webview.api.JsApi;
import com.tencent.tmf.webview.api.base.BaseTMFWeb;
import com.tencent.tmf.webview.api.callback.ErrorCode;
import com.tencent.tmf.webview.api.param.BaseParam;
import com.tencent.tmf.webview.api.param.JsCallParam;
import com.tencent.tmf.webview.api.utils.EmptyUtils;
import com.tencent.tmf.webview.api.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import web.SheetDialog;

public class actionSheet extends JsApi {

    /**
     * Each handle call overwrites this field, and the click listener reads it again at click time.
     * Inside handle, a plain "param" means the JsCallParam argument, not this field.
     */
    InnerParam param = null;

    @Override
    public void handle(final BaseTMFWeb web, final JsCallParam param) {
        this.param = BaseParam.fromJson(param.paramStr, InnerParam.class);

        final InnerResult result = new InnerResult();
        if (EmptyUtils.isEmpty(this.param) || EmptyUtils.isEmpty(this.param.buttons) || TextUtils.isEmpty(this.param.cancelButton)) {
            param.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            param.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
            return;
        }
        try{
            List<String> list = new ArrayList<>();
            for(String str : this.param.buttons){
                list.add(str);
            }

            // The dialog is built on the page's activity with the button texts. The title is added
            // as a header row and the cancel text is passed to setTitle.
            final SheetDialog sheetDialog = new SheetDialog(web.mActivity, list);
            sheetDialog.addHeaderItem(this.param.title);
            sheetDialog.setTitle(this.param.cancelButton);
            sheetDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With a title, position 0 is the header row and a click on it is ignored.
                    // Example: with a title set, tapping the second button gives position 2,
                    // reported as 2. With no title, tapping the first button gives position 0,
                    // reported as 1.
                    if(!TextUtils.isEmpty(actionSheet.this.param.title) && position == 0)return;
                    result.clickedButtonIndex = TextUtils.isEmpty(actionSheet.this.param.title) ? position + 1 : position;
                    param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
                    sheetDialog.dismiss();
                }
            });
            sheetDialog.setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.clickedButtonIndex = 0;
                    param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
                    sheetDialog.dismiss();
                }
            });
        } catch (Throwable e){
            param.mCallback.errMsg = Constants.ERR_MSG_ERR_PARAMS;
            param.mCallback.ret = ErrorCode.ERROR_BUSINESS;
            param.mCallback.callback(web, GsonHelper.getInstance().toJson(result));
        }


    }

    @Override
    public String method() {
        return actionSheet.class.getSimpleName();
    }

    protected class InnerParam {
        public String title;
        public String[] buttons;
        public String cancelButton;
    }

    protected class InnerResult{
        public int clickedButtonIndex;
    }
}
