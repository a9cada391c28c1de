// Stand-in for AndroidX RecyclerView (not served by any registry here), written for this project: a ScrollView showing every adapter item in grid rows, no recycling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private LayoutManager layout;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        buildRows();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.owner = null;
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        buildRows();
    }

    public Adapter getAdapter() { return adapter; }

    private void buildRows() {
        rows.removeAllViews();
        if (adapter != null) fill(adapter, layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).spanCount : 1);
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> adapter, int span) {
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span); // a short last row keeps the grid's column widths
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = holder.itemView;
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT;
            if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
            row.addView(item, new LinearLayout.LayoutParams(0, height, 1f));
        }
    }

    public static abstract class LayoutManager { }

    public static abstract class ViewHolder {
        public final View itemView;
        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView owner;
        public abstract int getItemCount();
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public final void notifyDataSetChanged() { if (owner != null) owner.buildRows(); }
    }
}
