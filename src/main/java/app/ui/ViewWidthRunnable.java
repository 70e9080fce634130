/*
 * Sets a row bar's width to a fraction of its parent's width, and runs after layout through
 * View.post. Mode 0 works on a RecordViewHolder's bar and any other mode works on a
 * ScanItemViewHolder's colorBar. The holder must be of the matching type or the cast throws.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewWidthRunnable implements Runnable {

    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final float widthRatio;

    public ViewWidthRunnable(RecyclerView.ViewHolder holder, float widthRatio, int mode) {

        this.mode = mode;
        this.holder = holder;
        this.widthRatio = widthRatio;

    }

    @Override
    public void run() {

        // Width in pixels used when the bar has no View parent.
        int defaultWidth = 200;
        View parentView = null;
        // Minimum width in pixels, so a zero or tiny fraction still shows a sliver; e.g. a parent
        // of 300 with fraction 0.01 gives 3, which is raised to 4.
        int minWidth = 4;

        switch (mode) {

            case 0: {

                RecordViewHolder recordHolder = (RecordViewHolder)this.holder;
                ViewParent barParent = recordHolder.bar.getParent();
                if (barParent instanceof View) {
                    parentView = (View)barParent;
                }
                int parentWidth = parentView != null ? parentView.getWidth() : defaultWidth;
                View bar = recordHolder.bar;
                ViewGroup.LayoutParams lp = bar.getLayoutParams();
                // The cast truncates toward zero; e.g. a width of 1000 with ratio 0.375 gives 375.
                int w = (int)((float)parentWidth * widthRatio);
                lp.width = w >= minWidth ? w : minWidth;
                // Setting the params back makes the view request a new layout with the changed
                // width.
                bar.setLayoutParams(lp);
                return;
            }

            default: {

                ScanItemViewHolder scanHolder = (ScanItemViewHolder)this.holder;
                ViewParent barParent = scanHolder.colorBar.getParent();
                if (barParent instanceof View) {
                    parentView = (View)barParent;
                }
                View bar = scanHolder.colorBar;
                ViewGroup.LayoutParams lp = bar.getLayoutParams();
                int w = (int)((float)(parentView != null ? parentView.getWidth() : defaultWidth) * widthRatio);
                lp.width = w >= minWidth ? w : minWidth;
                bar.setLayoutParams(lp);
                return;
            }

        }

    }
}
