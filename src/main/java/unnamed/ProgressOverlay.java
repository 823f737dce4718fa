package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows one centered spinner per progress id. bars keeps the latest bar for each id, and a second
 * show with the same id removes the earlier spinner and replaces the entry.
 */
public class ProgressOverlay implements ProgressListener2 {
    public SparseArray<ProgressBar> bars = new SparseArray<>();
    public ProgressOverlay() {}
    @Override
    public void onStart(int progressId) {

    }
    @Override
    public void onFinish(int progressId) {
        ProgressBar bar = bars.get(progressId);
        if (bar == null) {
            return;
        }
        // The entry stays in bars. A second finish for the same id finds no parent and does
        // nothing.
        ViewGroup parent = (ViewGroup) bar.getParent();
        if (parent != null) {
            parent.removeView(bar);
        }
    }
    @Override
    public void show(int progressId, FrameLayout layout) {
        onFinish(progressId);
        Context context = layout.getContext();
        int progressBarSize = dpToPx(context, 50.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(progressBarSize, progressBarSize);
        layoutParams.gravity = Gravity.CENTER;

        ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(layoutParams);
        // Adding at the child count puts the bar last, so it draws above the existing children.
        layout.addView(bar, layout.getChildCount());
        bars.put(progressId, bar);
    }

    public final int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5, which
        // is 138 px.
        return (int) (0.5F + dpValue * density);
    }
}
