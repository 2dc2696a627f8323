/*
 * Feeds a RecyclerView from a list of WindStormBean items. The first two positions get a
 * title-and-author layout, and every later position gets a content, time and picture layout.
 * getItemViewType picks the type by position, onCreateViewHolder inflates the matching layout into
 * one of two holders, and onBindViewHolder fills that holder from the item at the same position. A
 * click on any row goes to the listener set through setListener, which is told the layout type and
 * the row position.
 */
package com.welremex.layx.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welremex.layx.R;
import com.dalbetra.baselib.entity.WindStormBean;
import com.dalbetra.baselib.util.GlideUtils;
import com.dalbetra.baselib.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied; getItemCount returns 0 when it is null, so no rows are bound
     * in that case.
     */
    private List<WindStormBean> list;
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private OnClickViewListener listener;

    public StoreAdapter(List<WindStormBean> list) {
        this.list = list;
    }

    public WindStormBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two values returned by getItemViewType reach this method. Each is inflated into
        // its own layout without attaching to parent, because RecyclerView adds the view itself.
        if (viewType == TYPE_ONE) {
            return new StoreOneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_top_item, parent, false));
        } else if (viewType == TYPE_TWO) {
            return new StoreTwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_info_item, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WindStormBean bean = list.get(position);
        // The holder's class decides which views are filled. In both branches the time shown is
        // publishTime minus 28,800,000 ms (8 hours); for example, 1,000,000,000 becomes
        // 971,200,000 before TimeUtil formats it.
        if (holder instanceof StoreOneHolder) {
            ((StoreOneHolder) holder).tvTitle.setText(bean.getTitle());
            ((StoreOneHolder) holder).tvContent.setText(bean.getContent());
            ((StoreOneHolder) holder).tvAuthor.setText(bean.getAuthor());
            ((StoreOneHolder) holder).tvTime.setText(TimeUtil.getTime(bean.getPublishTime() - 8 * 60 * 60 * 1000));
        } else if (holder instanceof StoreTwoHolder) {
            ((StoreTwoHolder) holder).tvContent.setText(bean.getContent());
            ((StoreTwoHolder) holder).tvTime.setText(TimeUtil.getTime(bean.getPublishTime() - 8 * 60 * 60 * 1000));
            // Only the lower layout shows a picture, loaded from the item's picture value into
            // that holder's image view.
            GlideUtils.intoNormal(holder.itemView.getContext(), bean.getPicture(), ((StoreTwoHolder) holder).imageView);
        }
        // Set again on every bind because holders are reused across rows. The lambda reports the
        // position passed to this bind call, and a click does nothing until a listener has been
        // set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.listeners(holder instanceof StoreOneHolder ? TYPE_ONE : TYPE_TWO, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setListener(OnClickViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 get TYPE_ONE and all others get TYPE_TWO; with five items, rows 0–1
        // use the top layout and rows 2–4 use the info layout.
        if (position <= 1) {
            return TYPE_ONE;
        } else {
            return TYPE_TWO;
        }
    }

    static class StoreOneHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvAuthor;
        TextView tvTime;

        public StoreOneHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    static class StoreTwoHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        ImageView imageView;

        public StoreTwoHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Called with TYPE_ONE (1) or TYPE_TWO (2) as type, plus the adapter position of the row that
     * was clicked.
     */
    public interface OnClickViewListener {
        void listeners(int type, int position);
    }
}
