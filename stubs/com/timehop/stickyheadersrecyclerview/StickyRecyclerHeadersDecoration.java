// Stand-in for the sticky-headers library's item decoration: reserves room above the first item
// of each header group, draws the groups' headers there and pins the current group's header at
// the top, pushed up by the next group's header.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Works only for vertical lists laid out top to bottom; the real decoration also handles
 * horizontal and reversed layouts.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter<?> adapter;

    // One header view per header id.
    private final LongSparseArray<View> headers = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (startsGroup(position)) {
            outRect.set(0, header(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (headerId(position) == -1 || (pinned && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            int top = child.getTop() - header.getHeight();
            if (!pinned) {
                // The topmost group's header stays at the top until the next header reaches it.
                pinned = true;
                top = Math.max(0, top);
                View next = nextGroupStart(parent, i + 1);
                if (next != null) {
                    int nextPosition = parent.getChildAdapterPosition(next);
                    int nextTop = next.getTop() - header(parent, nextPosition).getHeight();
                    top = Math.min(top, nextTop - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextGroupStart(RecyclerView parent, int from) {
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (startsGroup(parent.getChildAdapterPosition(child))) {
                return child;
            }
        }
        return null;
    }

    private long headerId(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return -1;
        }
        return adapter.getHeaderId(position);
    }

    // True for the first item of a header group.
    private boolean startsGroup(int position) {
        long id = headerId(position);
        return id != -1 && (position == 0 || headerId(position - 1) != id);
    }

    // The header view for the position's group, created and bound once per id, and measured to
    // the RecyclerView's width.
    private View header(RecyclerView parent, int position) {
        long id = headerId(position);
        View header = headers.get(id);
        if (header == null) {
            header = create(adapter, parent, position);
            headers.put(id, header);
        }
        int width = parent.getWidth();
        if (header.getWidth() != width || header.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    private static <VH extends RecyclerView.ViewHolder> View create(StickyRecyclerHeadersAdapter<VH> adapter, RecyclerView parent, int position) {
        VH holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        return holder.itemView;
    }
}
