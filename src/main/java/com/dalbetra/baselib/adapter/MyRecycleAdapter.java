/*
 * Inflates the one row layout for each new holder and lets the subclass wrap it in setViewHolder.
 * Each bind passes the row's item to onBindItem and sets a click handler that forwards taps to the
 * listener stored by onItemClick. The list is held by reference, so after changing it the caller
 * must notify the adapter.
 */
package com.dalbetra.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one row layout: subclasses make the holder and bind each item; a tap on a
 * row goes to the listener set with onItemClick.
 */
public abstract class MyRecycleAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {

    private Context context;
    private List<T> list;
    private int layoutRes;
    private OnItemClickListener listener;

    public MyRecycleAdapter(Context context, List<T> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false so
        // that RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return setViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBindItem(holder, position, list.get(position));
        // The listener is read when the tap happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than at bind time, so it follows later
                // moves of the row.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void onItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void onBindItem(MyViewHolder viewHolder, int position, T data);

    public abstract MyViewHolder setViewHolder(View view, int viewType);

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
