/*
 * Shows a list of strings as rows inflated from rc_item and reports a tap on a row's root layout
 * to an optional listener, together with the row's layout position. The adapter keeps the list it
 * was given rather than a copy, so later changes to that list show only after a notify call.
 */
package com.brarato.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhengtianpet.android.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private List<String> mData;

    public OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(List<String> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself; the row's
        // root must be a RelativeLayout because ViewHolder casts it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item, parent, false);
        RecyclerAdapter.ViewHolder vh = new RecyclerAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder, final int position) {
        holder.tvViewHolder.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvViewHolder;
        public RelativeLayout llViewHolder;

        public ViewHolder(View view) {
            super(view);
            tvViewHolder = (TextView) view.findViewById(R.id.tv_view_holder);
            llViewHolder = (RelativeLayout) view;
            // The holder is its own click handler, so it keeps working each time it is rebound to
            // a new position.
            llViewHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
