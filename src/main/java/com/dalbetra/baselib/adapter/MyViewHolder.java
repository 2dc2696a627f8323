/*
 * Holds one inflated row so that MyRecycleAdapter can reuse it.
 */
package com.dalbetra.baselib.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of MyRecycleAdapter; subclasses look up their row's views.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View itemView) {
        // itemView must not be null, because RecyclerView.ViewHolder rejects a null view.
        super(itemView);
    }
}
