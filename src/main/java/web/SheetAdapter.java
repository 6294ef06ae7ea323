/*
 * Backs a ListView with a list of strings, one row per string; each row inflates the sheet item
 * layout and is reused through a holder stored in the view's tag.
 */
package web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmf.webview.R;

import java.util.List;

public class SheetAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public SheetAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // TextView cached in a holder; a recycled row reuses its holder and skips the findViewById
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sheet_item, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item);
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row, new or recycled, gets its text set here, so a recycled view never shows its
        // old string.
        String str = items.get(position);
        viewHolder.text.setText(str);

        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
