/*
 * Shows a full-screen dialog listing the accounts stored by SpUtils.getAccount, with the account
 * whose id matches the current user info flagged as checked. Tapping an unchecked row makes it the
 * only checked one, saves it as the current user through SpUtils.saveUserInfo and reports it to
 * the listener's onSwitch, but leaves the dialog open. The add button calls onLogin and then
 * closes the dialog. The list is filled in onCreate, so it reflects the accounts stored when the
 * dialog is first created. The listener must be set before the user taps add or a row, since
 * neither click checks it for null.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetra.baselib.R;
import com.dalbetra.baselib.adapter.MyRecycleAdapter;
import com.dalbetra.baselib.adapter.MyViewHolder;
import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.util.GlideUtils;
import com.dalbetra.baselib.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchDialog extends Dialog {
    private List<User> dataList = new ArrayList<>();
    private Context mContext;
    private MyRecycleAdapter adapter;
    private OnSwitchChange onSwitchChange;

    public SwitchDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    public void addOnSwitchListener(OnSwitchChange onSwitchChange) {
        this.onSwitchChange = onSwitchChange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch, null);
        setContentView(view);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView addView = view.findViewById(R.id.tv_add);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        cancelView.setOnClickListener(v -> dismiss());
        addView.setOnClickListener(v -> {
            onSwitchChange.onLogin();
            dismiss();
        });

        initData();
        initAdapter(recyclerView);
        // The window attributes are set after setContentView so the dialog fills the screen in
        // both directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    private void initData() {
        List<User> account = SpUtils.getAccount(mContext);
        // With no stored accounts, dataList stays empty and the list shows no rows.
        if (account != null && account.size() > 0) {
            dataList.addAll(account);
            for (int i = 0; i < dataList.size(); i++) {
                // Each account's check flag is reset, so exactly the account matching the current
                // user is checked and every other account is unchecked.
                if (dataList.get(i).getId() == SpUtils.getUserInfo(mContext).getId()) {
                    dataList.get(i).setCheck(true);
                } else {
                    dataList.get(i).setCheck(false);
                }
            }
        }
    }

    private void initAdapter(RecyclerView recycler) {
        adapter = new MyRecycleAdapter<User>(mContext, dataList, R.layout.item_switch_phone) {
            @Override
            public void onBindItem(MyViewHolder viewHolder, int position, User data) {
                // This cast works because setViewHolder below creates every holder as a Holder.
                Holder holder = (Holder) viewHolder;
                GlideUtils.intoHead(mContext, data.getHead(), holder.ivHead);
                holder.tvNickName.setText(data.getNickName());
                holder.tvSignature.setText(data.getSignature());
                if (data.isCheck()) {
                    holder.ivSwitch.setImageResource(R.mipmap.ic_switch_true);
                } else {
                    holder.ivSwitch.setImageResource(R.mipmap.ic_switch_false);
                }
            }

            @Override
            public MyViewHolder setViewHolder(View view, int viewType) {
                return new Holder(view);
            }
        };
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping the already-checked row saves nothing and calls no listener; it only clears the
        // other rows' flags, which are already clear. For example, with three accounts where row 0
        // is checked, tapping row 2 checks row 2, saves it, calls onSwitch with it, and unchecks
        // rows 0 and 1.
        adapter.onItemClick((position, view) -> {
            for (int i = 0; i < dataList.size(); i++) {
                if (position == i) {
                    if (!dataList.get(i).isCheck()) {
                        dataList.get(i).setCheck(true);
                        SpUtils.saveUserInfo(mContext, dataList.get(i));
                        onSwitchChange.onSwitch(dataList.get(i));
                    }
                } else {
                    dataList.get(i).setCheck(false);
                }
            }
            // The whole list is rebound because up to two rows change their switch icon on one
            // tap.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Looks up each row's views once by id, so onBindItem only sets their content.
     */
    class Holder extends MyViewHolder {
        CircleImageView ivHead;
        TextView tvNickName;
        TextView tvSignature;
        ImageView ivSwitch;

        protected Holder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvSignature = itemView.findViewById(R.id.tv_signature);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
        }
    }

    /**
     * onSwitch receives the chosen account after it has been saved as the current user; onLogin
     * runs before the dialog closes.
     */
    public interface OnSwitchChange {
        void onSwitch(User data);

        void onLogin();
    }
}
