/*
 * Drives a two-level fault picker built on SecondaryListAdapter, where each DataTree pairs a
 * FaultVo group with its FaultVo sub items. A group that has sub items acts as an expandable
 * header with an arrow. A group without sub items, and every sub item, is a priced entry whose
 * isIscheck flag toggles on click. Each toggle is reported to the ProblemItemClickLister with the
 * entry's price and name. notifyDataSetChanged then rebinds all rows so their colors follow the
 * flags. Until setData is called the list is empty.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.FaultVo;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends SecondaryListAdapter<RecyclerAdapter.GroupItemViewHolder, RecyclerAdapter.SubItemViewHolder> {
    /**
     * Shared by every bind and click method, indexed by group position and then by child position.
     */
    private List<DataTree<FaultVo, FaultVo>> dts = new ArrayList<>();
    private boolean isexpand = false;

    private Context context;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    private ProblemItemClickLister mListener;

    public void setOnProblemListener(ProblemItemClickLister mListener) {
        this.mListener = mListener;
    }

    /**
     * Elements must be DataTree<FaultVo, FaultVo>, or the casts in the bind and click methods fail
     * with ClassCastException. The list is kept by reference, so later toggles change the caller's
     * FaultVo objects.
     */
    public void setData(List dts) {
        this.dts = dts;
        notifyNewData(this.dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_problem, parent, false);
        // item_sub_problem also holds an arrow; sub items never expand, so it is hidden once when
        // the view is created.
        view.findViewById(R.id.arrow).setVisibility(View.GONE);
        return new SubItemViewHolder(view);

    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupItemViewHolder viewHolder = (GroupItemViewHolder) holder;
        viewHolder.tvGroup.setText(dts.get(groupPosition).getGroupItem().getName());

        // A group with sub items is styled as a header: plain colors, arrow shown, no price. Any
        // other group is a selectable entry styled by its check flag.
        if (dts.get(groupPosition).getSubItems() != null && dts.get(groupPosition).getSubItems().size() > 0) {
            viewHolder.tvGroup.setTextColor(context.getResources().getColor(R.color.main_text_color));
            viewHolder.tvGroup.setBackground(    context.getResources().getDrawable(R.drawable.shape_fault_item));
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.money.setVisibility(View.GONE);
        } else {
            // Checked entries use main_button_text_color on bg_home_seckill; unchecked ones use
            // main_text_color on shape_fault_item, with the price in settlement_item_text_color.
            viewHolder.tvGroup.setTextColor(dts.get(groupPosition).getGroupItem().isIscheck()?context.getResources().getColor(R.color.main_button_text_color)   :  context.getResources().getColor(R.color.main_text_color));
            viewHolder.tvGroup.setBackground(dts.get(groupPosition).getGroupItem().isIscheck()? context.getResources().getDrawable(R.drawable.bg_home_seckill) : context.getResources().getDrawable(R.drawable.shape_fault_item));
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.money.setVisibility(View.VISIBLE);
            // The price is prefixed with ￥; for example, a price of 30 shows as ￥30.
            viewHolder.money.setText("￥" + dts.get(groupPosition).getGroupItem().getPrice());
            viewHolder.money.setTextColor(  dts.get(groupPosition).getGroupItem().isIscheck() ? context.getResources().getColor(R.color.main_button_text_color):   context.getResources().getColor(R.color.settlement_item_text_color));
        }

    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        // Sub rows use the same checked and unchecked colors and price format as a group without
        // sub items.
        subItemViewHolder.tvSub.setText(dts.get(groupPosition).getSubItems().get(childPosition).getName());
        subItemViewHolder.tvSub.setTextColor(dts.get(groupPosition).getSubItems().get(childPosition).isIscheck() ? context.getResources().getColor(R.color.main_button_text_color)   :  context.getResources().getColor(R.color.main_text_color));
        subItemViewHolder.tvSub.setBackground(dts.get(groupPosition).getSubItems().get(childPosition).isIscheck() ? context.getDrawable(R.drawable.bg_home_seckill) : context.getResources().getDrawable(R.drawable.shape_fault_item));
        subItemViewHolder.money.setText("￥" + dts.get(groupPosition).getSubItems().get(childPosition).getPrice());
        subItemViewHolder.money.setTextColor( dts.get(groupPosition).getSubItems().get(childPosition).isIscheck() ? context.getResources().getColor(R.color.main_button_text_color) :  context.getResources().getColor(R.color.settlement_item_text_color));
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {

        FaultVo faultVo = dts.get(groupPosition).getGroupItem();
        // Only groups without sub items toggle. This check reads FaultVo.getSublist(), while
        // binding reads DataTree.getSubItems(), so the two must agree for the styling and the
        // toggling to match.
        if (faultVo.getSublist() == null || faultVo.getSublist().size() <= 0) {
            // Example: an unchecked entry priced 30 and named A becomes checked and reports
            // itemclick(1, 30, A); a second click unchecks it and reports itemclick(2, 30, A).
            if (dts.get(groupPosition).getGroupItem().isIscheck()) {
                dts.get(groupPosition).getGroupItem().setIscheck(false);
                if (mListener != null) {
                    mListener.itemclick(2, faultVo.getPrice(), faultVo.getName());
                }
            } else {
                dts.get(groupPosition).getGroupItem().setIscheck(true);
                if (mListener != null) {
                    mListener.itemclick(1, faultVo.getPrice(), faultVo.getName());
                }
            }
        }

        // The arrow shows arrow_down when isExpand is true and arrow_up otherwise; binding hides
        // it on groups without sub items.
        holder.arrow.setImageResource(isExpand ? R.drawable.arrow_down : R.drawable.arrow_up);
        // Rebinding every row repaints the toggled colors.
        notifyDataSetChanged();
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int childPosition) {
        DataTree<FaultVo, FaultVo> listItemData = dts.get(groupPosition);
        FaultVo faultVo = listItemData.getSubItems().get(childPosition);


        // Same toggle as a group without sub items: type 1 when the sub item becomes checked, 2
        // when it becomes unchecked.
        if (dts.get(groupPosition).getSubItems().get(childPosition).isIscheck()) {
            dts.get(groupPosition).getSubItems().get(childPosition).setIscheck(false);
            if (mListener != null) {
                mListener.itemclick(2, faultVo.getPrice(), faultVo.getName());
            }
        } else {
            dts.get(groupPosition).getSubItems().get(childPosition).setIscheck(true);
            if (mListener != null) {
                mListener.itemclick(1, faultVo.getPrice(), faultVo.getName());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * type is 1 when an entry becomes checked and 2 when it becomes unchecked; money is the
     * entry's price and content is its name.
     */
    public interface ProblemItemClickLister {
        void itemclick(int type, int money, String content);
    }

    /**
     * Holds a group row's text, price and expand arrow, looked up once from item_problem.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroup;
        TextView money;
        ImageView arrow;

        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroup = itemView.findViewById(R.id.tv);
            arrow = itemView.findViewById(R.id.arrow);
            money = itemView.findViewById(R.id.money);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvSub;
        TextView money;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSub = itemView.findViewById(R.id.tv);
            money = itemView.findViewById(R.id.money);

        }
    }

}
