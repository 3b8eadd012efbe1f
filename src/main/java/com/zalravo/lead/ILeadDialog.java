/*
 * Shows a full-screen, translucent dialog that Back cannot cancel, with pages given as DataItems
 * added through the Builder in order. showLead shows the dialog and then the first page. Each page
 * replaces the previous layout, finds the target view's place on screen, lets the page's listener
 * position the layout, and wires the page's next view to the following page. Once the index passes
 * the last item, the dialog dismisses itself.
 */
package com.zalravo.lead;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen guide over a screen: it shows its pages one after another, each a layout placed by
 * its listener against the view it explains; the page's "next" view goes on, and the last one
 * closes the guide.
 */
public class ILeadDialog extends Dialog {

    public interface addViewListener {
        /** Places the page's views; targetRect is where the target is on the screen. */
        void onLayoutView(ILeadDialog dialog, DataItem data, Rect targetRect, View childView);
    }

    /** One page of the guide. */
    public static class DataItem {
        public final int layoutId;
        public final int nextId;
        public final EnumLocation location;
        public final View targetView;
        public final addViewListener listener;

        public DataItem(@LayoutRes int layoutId, @IdRes int nextId, EnumLocation location, View targetView, addViewListener listener) {
            this.layoutId = layoutId;
            this.nextId = nextId;
            this.location = location;
            this.targetView = targetView;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<DataItem> items = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder build(Context context) {
            return new Builder(context);
        }

        public Builder setData(DataItem item) {
            items.add(item);
            return this;
        }

        public ILeadDialog showLead() {
            ILeadDialog dialog = new ILeadDialog(context, items);
            dialog.show();
            // Pages appear in the order setData added them; with no items, this first showNext
            // dismisses the dialog at once.
            dialog.showNext();
            return dialog;
        }
    }

    private final List<DataItem> items;
    private final FrameLayout root;
    private int index;

    private ILeadDialog(Context context, List<DataItem> items) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.items = items;
        root = new FrameLayout(context);
        setContentView(root);
        // Back does not close it; the guide ends when the last page's next view is tapped or the
        // caller dismisses the returned dialog.
        setCancelable(false);
    }

    private void showNext() {
        if (index >= items.size()) {
            dismiss();
            return;
        }
        // index moves forward before the page is built, so a next tap on this page shows the item
        // after it.
        DataItem data = items.get(index++);
        root.removeAllViews();
        View child = LayoutInflater.from(getContext()).inflate(data.layoutId, root, false);
        root.addView(child);
        int[] at = new int[2];
        data.targetView.getLocationOnScreen(at);
        // A 200x80 target at screen point (40, 300) gives the Rect (40, 300, 240, 380) passed to
        // the listener.
        Rect targetRect = new Rect(at[0], at[1], at[0] + data.targetView.getWidth(), at[1] + data.targetView.getHeight());
        if (data.listener != null) {
            data.listener.onLayoutView(this, data, targetRect, child);
        }
        // A page whose layout lacks nextId gets no way forward from this code.
        View next = child.findViewById(data.nextId);
        if (next != null) {
            next.setOnClickListener(v -> showNext());
        }
    }
}
