// Stands in for the gtomato CarouselView: a horizontal list that keeps one item centred.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselView extends RecyclerView {
    private static final int LOOP_COUNT = Integer.MAX_VALUE;

    private final LinearLayoutManager layoutManager;
    private ViewTransformer transformer;
    private OnItemClickListener onItemClickListener;
    private Adapter items;
    private boolean infinite;
    // Layout position of the centred item.
    private int centre;

    public interface ViewTransformer {
        void transform(View view, float position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position, int adapterPosition);
    }

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false) {
            // Pads so the first and last items can reach the centre; an item is centred at the padding edge.
            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                if (getItemCount() > 0) {
                    View item = getChildCount() > 0 ? getChildAt(0) : recycler.getViewForPosition(0);
                    if (getChildCount() == 0) {
                        measureChildWithMargins(item, 0, 0);
                        recycler.recycleView(item);
                    }
                    int padding = Math.max(0, (getWidth() - getDecoratedMeasuredWidth(item)) / 2);
                    CarouselView.this.setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                }
                super.onLayoutChildren(recycler, state);
            }
        };
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        if (items != null) {
            setAdapter(items);
        }
    }

    // In infinite mode the items repeat: the list shows a wrapper whose position p is item p % count.
    @Override
    public void setAdapter(Adapter adapter) {
        items = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        super.setAdapter(infinite && adapter != null ? new Loop(adapter) : adapter);
        centre = infinite && count > 0 ? LOOP_COUNT / 2 - LOOP_COUNT / 2 % count : 0;
        layoutManager.scrollToPositionWithOffset(centre, 0);
    }

    public int getCurrentAdapterPosition() {
        int count = items == null ? 0 : items.getItemCount();
        return count == 0 ? 0 : centre % count;
    }

    public void scrollToAdapterPosition(int adapterPosition) {
        int count = items == null ? 0 : items.getItemCount();
        centre = infinite && count > 0 ? centre - centre % count + adapterPosition : adapterPosition;
        layoutManager.scrollToPositionWithOffset(centre, 0);
    }

    // Calls the item click listener for the item holding view (the item view or a view inside it).
    public boolean performItemClick(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        int position = view == null ? NO_POSITION : getChildLayoutPosition(view);
        if (position == NO_POSITION || onItemClickListener == null) {
            return false;
        }
        int count = items.getItemCount();
        onItemClickListener.onItemClick(items, view, position, count == 0 ? position : position % count);
        return true;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        child.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                performItemClick(view);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        update();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        update();
    }

    // Finds the centred item and hands each child its distance from the centre, in item widths.
    private void update() {
        float middle = getWidth() / 2f;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = (child.getLeft() + child.getWidth() / 2f - middle) / Math.max(1, child.getWidth());
            int layoutPosition = getChildLayoutPosition(child);
            if (Math.abs(position) < nearest && layoutPosition != NO_POSITION) {
                nearest = Math.abs(position);
                centre = layoutPosition;
            }
            if (transformer != null) {
                transformer.transform(child, position);
            }
        }
    }

    private static final class Loop extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> items;

        Loop(Adapter<ViewHolder> items) {
            this.items = items;
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        public int getItemCount() {
            return items.getItemCount() == 0 ? 0 : LOOP_COUNT;
        }

        public int getItemViewType(int position) {
            return items.getItemViewType(position % items.getItemCount());
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return items.onCreateViewHolder(parent, viewType);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            items.onBindViewHolder(holder, position % items.getItemCount());
        }
    }
}
