package com.gardetro.wuye.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter that inflates one row layout per item and hands each row to bindData.
 * Row clicks and long clicks go to the listeners set here, read at the moment of the touch.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> mDatas;
    private final int layoutId;
    private onItemClickListener mOnItemClickListener;
    private onLongClickListener mOnLongClickListener;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void bindData(VH holder, T data, int position);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) return;
                try {
                    mOnItemClickListener.onClick(v, holder.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener == null) return false;
                try {
                    mOnLongClickListener.onLongClick(v, holder.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Bound after the row listeners, so a subclass may replace them for its own rows.
        bindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLongClickListener(onLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    /**
     * Refills the adapter's own list in place, so lists shared with the caller stay the same
     * object. Does not redraw; callers notify afterwards.
     */
    public void setData(List<T> data) {
        mDatas.clear();
        mDatas.addAll(data);
    }

    public void cleanData() {
        mDatas.clear();
    }

    public interface onItemClickListener {
        void onClick(View view, int position) throws Exception;
    }

    public interface onLongClickListener {
        void onLongClick(View view, int position) throws Exception;
    }
}
