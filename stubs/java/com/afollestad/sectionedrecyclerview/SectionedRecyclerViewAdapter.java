// Stand-in for sectioned-recyclerview on androidx (not the real library): a RecyclerView adapter
// that lists each section as a header row followed by that section's items. Every section shows
// its header, also when it has no items. absolutePosition counts items only (headers excluded),
// across all sections in order.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    private GridLayoutManager layoutManager;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    /** Headers take the whole row of a grid. */
    public final void setLayoutManager(GridLayoutManager lm) {
        layoutManager = lm;
        if (lm == null) {
            return;
        }
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Where an adapter position falls: {section, relative position (-1 for the header),
     * absolute item position (-1 for the header)}.
     */
    private int[] locate(int position) {
        int start = 0;
        int items = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            int count = getItemCount(s);
            if (position == start) {
                return new int[]{s, -1, -1};
            }
            if (position <= start + count) {
                int relative = position - start - 1;
                return new int[]{s, relative, items + relative};
            }
            start += count + 1;
            items += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " out of " + start);
    }

    public boolean isHeader(int position) {
        return locate(position)[1] == -1;
    }

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            return VIEW_TYPE_HEADER;
        }
        return getItemViewType(at[0], at[1], at[2]);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindViewHolder(holder, at[0], at[1], at[2]);
        }
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            count += getItemCount(s) + 1;
        }
        return count;
    }
}
