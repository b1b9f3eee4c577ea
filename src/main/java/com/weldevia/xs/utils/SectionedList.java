/*
 * Flattens several typed lists into one positional sequence for a RecyclerView adapter. Sections
 * live in a LinkedHashMap keyed by type, so they appear in the order each type was first set, and
 * replacing or clearing a section keeps its place. Every lookup walks the sections from the start,
 * subtracting each section's size until the position falls inside one, so the cost grows with the
 * number of sections.
 */
package com.weldevia.xs.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类型分段的列表，按各段第一次设置的顺序首尾相接，供 RecyclerView 按位置取条目与类型
 */
public class SectionedList {
    /**
     * Raw List so that sections can hold different item types; callers cast items according to the
     * type.
     */
    private final Map<Integer, List> sections = new LinkedHashMap<>();

    /**
     * 设置（替换）某类型的一段，直接使用传入的列表
     */
    public void setSection(int type, List items) {
        // A null list becomes an empty one. The caller's list is kept by reference, so its later
        // changes show up in size and lookups.
        sections.put(type, items == null ? new ArrayList() : items);
    }

    /**
     * 清空某类型的一段（保留其位置）
     */
    public void clearSection(int type) {
        // A type that was never set is ignored, so clearing never adds a new section.
        if (sections.containsKey(type)) {
            sections.put(type, new ArrayList());
        }
    }

    public int size() {
        int size = 0;
        for (List items : sections.values()) {
            size += items.size();
        }
        return size;
    }

    public Object getItem(int position) {
        // Example: with sections A of 3 items and B of 2, position 4 skips A (4-3=1) and returns
        // B's item 1; positions past the end give null.
        for (List items : sections.values()) {
            if (position < items.size()) {
                return items.get(position);
            }
            position -= items.size();
        }
        return null;
    }

    /**
     * position 所在段的类型，越界时返回 -1
     */
    public int getItemType(int position) {
        // Same walk as getItem: in that example, position 3 gives B's type.
        for (Map.Entry<Integer, List> entry : sections.entrySet()) {
            if (position < entry.getValue().size()) {
                return entry.getKey();
            }
            position -= entry.getValue().size();
        }
        return -1;
    }

    /**
     * position 在所在段内的下标，越界时返回 -1
     */
    public int getPositionInSection(int position) {
        for (List items : sections.values()) {
            if (position < items.size()) {
                // Same walk, returning the reduced position: in that example, position 4 gives 1.
                return position;
            }
            position -= items.size();
        }
        return -1;
    }
}
