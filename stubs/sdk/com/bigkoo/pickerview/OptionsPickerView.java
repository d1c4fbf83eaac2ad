// Stand-in for Android-PickerView (com.bigkoo.pickerview.OptionsPickerView): a one-column options
// picker. show opens a single-choice dialog over the options, starting at the selected one; a
// choice closes it and reports the option's index (the second and third columns are unused: 0).
// With linked second and third columns (setPicker with three lists), a choice in one column opens
// the dialog of the next, and the last choice reports all three indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options = new ArrayList<>();
    private boolean cyclic;
    private int selected;
    private OnOptionsSelectListener listener;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private int selected2, selected3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options == null ? new ArrayList<T>() : options;
    }

    /** Whether the wheel wraps around; a list dialog has no wheel, so it is only kept. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (options2 != null && options3 != null) {
            // Opens the columns one dialog after another, where the library shows all three wheels
            // side by side in one view.
            showColumn(options, selected, 1, 0, 0);
            return;
        }
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        int checked = selected >= 0 && selected < items.length ? selected : -1;
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap reports at once, while the library's picker reports only when its
                        // confirm button is pressed.
                        selected = which;
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }

    /**
     * The linkage flag is ignored and the columns are always chained; the library uses it to
     * choose linked or independent wheels.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        setPicker(options1);
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = option1;
        selected2 = option2;
        selected3 = option3;
    }

    private void showColumn(final ArrayList<T> column, int checked, final int level, final int first, final int second) {
        CharSequence[] items = new CharSequence[column.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(column.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked >= 0 && checked < items.length ? checked : -1,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (level == 1) {
                            selected = which;
                            showColumn(options2.get(which), selected2, 2, which, 0);
                        } else if (level == 2) {
                            selected2 = which;
                            showColumn(options3.get(first).get(which), selected3, 3, first, which);
                        } else {
                            selected3 = which;
                            if (listener != null) {
                                listener.onOptionsSelect(first, second, which);
                            }
                        }
                    }
                })
                .show();
    }
}
