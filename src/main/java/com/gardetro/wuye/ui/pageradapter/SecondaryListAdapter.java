/*
 * Shows a two-level expandable list in one RecyclerView, with each group row able to reveal its
 * sub rows directly beneath it. notifyNewData takes a list of DataTree objects and rebuilds a
 * parallel list of expanded flags, one per group. getItemCount and getItemStatusByPosition both
 * walk these flags to map a flat adapter position to a group index and, for sub rows, a sub index.
 * onBindViewHolder uses that mapping to call the abstract bind and click hooks that subclasses
 * implement.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound holders are cast to GVH for group clicks and to SVH for sub clicks, so the holders
 * returned by groupItemViewHolder and subItemViewHolder must be of those types.
 */
public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 记录一级菜单展开状态
     */
    private List<Boolean> groupItemStatus = new ArrayList<>();
    /**
     * 一、二级菜单的数据
     */
    private List<DataTree> dataTrees = new ArrayList<>();

    /**
     * 用来更新数据
     *
     * @param data
     */
    public void notifyNewData(List data) {
        setDataTrees(data);
    }

    /**
     * Replaces the data and collapses every group. The flags are rebuilt before
     * notifyDataSetChanged so that getItemCount sees one flag per new group.
     */
    private final void setDataTrees(List dataTrees) {
        this.dataTrees = dataTrees;
        groupItemStatus.clear();
        initGroupItemStatus(groupItemStatus);
        notifyDataSetChanged();
    }

    /**
     * Adds one false (collapsed) entry per group, which keeps the flags index-aligned with
     * dataTrees.
     */
    private void initGroupItemStatus(List statusList) {
        for (int i = 0; i < this.dataTrees.size(); i++) {
            statusList.add(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemStatus.VIEW_TYPE_GROUPITEM) {
            return groupItemViewHolder(parent);
        } else if (viewType == ItemStatus.VIEW_TYPE_SUBITEM) {
            return subItemViewHolder(parent);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The status and the DataTree are captured at bind time, and the click listeners below
        // reuse them.
        final ItemStatus itemStatus = getItemStatusByPosition(position);
        final DataTree dt = dataTrees.get(itemStatus.getGroupItemIndex());
        if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_GROUPITEM) {
            onGroupItemBindViewHolder(holder, itemStatus.getGroupItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = itemStatus.getGroupItemIndex();
                    // The hook gets the state before the toggle: false means the group is being
                    // expanded and true means it is being collapsed. The sub rows are then
                    // reported as inserted or removed just after the group's current position. A
                    // group whose sub items are null only flips its flag.
                    if (!groupItemStatus.get(index)) {
                        onGroupItemClick(false, (GVH) holder, index);
                        groupItemStatus.set(index, true);
                        if (dt.getSubItems() != null) {
                            notifyItemRangeInserted(holder.getAdapterPosition() + 1, dt.getSubItems().size());
                        }
                    } else {
                        onGroupItemClick(true, (GVH) holder, index);
                        groupItemStatus.set(index, false);
                        if (dt.getSubItems() != null) {
                            notifyItemRangeRemoved(holder.getAdapterPosition() + 1, dt.getSubItems().size());
                        }
                    }
                }
            });
        } else if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_SUBITEM) {
            onSubItemBindViewHolder(holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubItemClick((SVH) holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // With no flags, because no data has been set or the list is empty, the list has no rows.
        if (groupItemStatus.size() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            // An expanded group counts itself plus its sub rows, while a collapsed group, or one
            // with null sub items, counts one. For example, A expanded with 2 subs and B collapsed
            // gives 3 + 1 = 4.
            if (groupItemStatus.get(i) && dataTrees.get(i).getSubItems() != null) {
                count += dataTrees.get(i).getSubItems().size() + 1;
            } else {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemStatusByPosition(position).getViewType();
    }

    /**
     * flag holds the flat position of the current group's row and advances past that row plus, if
     * the group is expanded, its sub rows. When flag overshoots position, the row is a sub of the
     * previous group. Example: A expanded with 2 subs, B collapsed, position 2. After A, flag is 3
     * > 2, so this is sub 2 - (3 - 2) = 1 of A.
     */
    private ItemStatus getItemStatusByPosition(int position) {
        ItemStatus itemStatus = new ItemStatus();
        int groupItemIndex = 0;
        int flag = 0;
        while (groupItemIndex < groupItemStatus.size()) {
            if (flag == position) {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_GROUPITEM);
                itemStatus.setGroupItemIndex(groupItemIndex);
                break;
            }
            if (flag <= position) {
                flag++;
                if (groupItemStatus.get(groupItemIndex) && dataTrees.get(groupItemIndex).getSubItems() != null) {
                    flag +=  dataTrees.get(groupItemIndex).getSubItems().size();
                }
                groupItemIndex++;
            } else {
                itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
                groupItemIndex--;
                itemStatus.setGroupItemIndex(groupItemIndex);
                itemStatus.setSubItemIndex(position - (flag - dataTrees.get(groupItemIndex).getSubItems().size()));
                break;
            }
        }
        // Reached when the walk passes the last group without a match, meaning the position is a
        // sub row of the last, expanded group. The same formula as above applies.
        if (groupItemIndex >= groupItemStatus.size()) {
            groupItemIndex--;
            itemStatus.setGroupItemIndex(groupItemIndex);
            itemStatus.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
            itemStatus.setSubItemIndex(position - (flag - dataTrees.get(groupItemIndex).getSubItems().size()));
        }
        return itemStatus;
    }

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    public abstract void onGroupItemClick(Boolean groupItemStatus, GVH holder, int groupItemIndex);

    /**
     * 记录ViewHolder的信息，包括ViewHolder是一级菜单还是二级菜单、所在group的下标、所在groupItem中sub的下标
     */
    private static class ItemStatus {
        public static final int VIEW_TYPE_GROUPITEM = 0;
        public static final int VIEW_TYPE_SUBITEM = 1;
        private int viewType;
        private int groupItemIndex = 0;
        /**
         * Stays -1 for group rows, since only sub rows set it.
         */
        private int subItemIndex = -1;

        public ItemStatus() {

        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }
    }

    /**
     * 一、二级菜单的数据
     */
    public static final class DataTree<K, V> {
        private K groupItem;
        /**
         * The counting and toggling code treats null as a group with no sub rows.
         */
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
