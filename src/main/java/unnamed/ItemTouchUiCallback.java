/*
 * Declares callbacks for a RecyclerView item touch interaction: selecting a row, moving it,
 * drawing it with dX and dY offsets, and clearing its view.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchUiCallback {
    void onClearView(RecyclerView.ViewHolder viewHolder, int actionState);

    void onDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    void onMoved(RecyclerView.ViewHolder viewHolder, int actionState);

    void onSelected(RecyclerView.ViewHolder viewHolder, int actionState);
}
