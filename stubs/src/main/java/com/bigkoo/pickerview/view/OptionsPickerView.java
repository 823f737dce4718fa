// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview): a bottom dialog with one wheel
// (NumberPicker) per column, later columns following the choice in the ones before; "确定" reports
// the chosen indexes and closes it, "取消" closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * This picker is always a Dialog, while Android-PickerView by default lays its picker over the
 * activity's decor view and uses a Dialog only when the builder's isDialog is set.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int option1;

    /** Made by OptionsPickerBuilder.build(). */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", Gravity.START);
        TextView confirm = button(context, "确定", Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            // A NumberPicker wraps from its last item back to the first once the column has more
            // items than the wheel shows at once, whereas the wheels of Android-PickerView do not
            // loop unless setCyclic turns that on.
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns[i].setVisibility(View.GONE);
            final int next = i + 1;
            if (next < columns.length) columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> fill(next));
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onOptionsSelect(value(0), value(1), value(2), v);
            dialog.dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked columns: options2Items.get(i) are the choices under options1Items' i-th, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(0);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        fill(0);
    }

    public void show() {
        dialog.show();
    }

    /** Chosen index of a column; 0 for a hidden column. */
    private int value(int column) {
        return columns[column].getVisibility() == View.VISIBLE ? columns[column].getValue() : 0;
    }

    /** Refills the column and the ones after it from the choices before them. */
    private void fill(int from) {
        for (int column = from; column < columns.length; column++) {
            List<?> items = column == 0 ? options1
                    : column == 1 ? pick(options2, value(0))
                    : pick(pick(options3, value(0)), value(1));
            NumberPicker picker = columns[column];
            if (items == null) {
                picker.setVisibility(View.GONE);
                continue;
            }
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(column == 0 ? Math.max(0, Math.min(option1, names.length - 1)) : 0);
            picker.setVisibility(View.VISIBLE);
        }
    }

    /** The index-th list in lists, or an empty list when there is none. */
    private static <E> List<E> pick(List<List<E>> lists, int index) {
        if (lists == null) return null;
        return index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.emptyList();
    }
}
