/*
 * Dialog fragment whose dialog uses the Dialog_Popup_Bottom style, sits at the bottom of the
 * window and spans its full width with a content-sized height.
 */
package com.jalmenia.briterio.functional;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.jalmenia.briterio.R;

public class BottomPopupFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Popup_Bottom);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        return dialog;
    }
}
