/*
 * Prepares an EditText for plate entry with the system keyboard. It sets a capitals input type,
 * appends an AllCaps filter after the field's existing filters, and makes a tap ask for the soft
 * keyboard.
 */
package com.dorromex.port.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Plate input: the system keyboard with letters turned to capitals.
 */
public class InputPlateKeyBoardUtils {
    private static final InputPlateKeyBoardUtils instance = new InputPlateKeyBoardUtils();

    public static InputPlateKeyBoardUtils getInstance() {
        return instance;
    }

    public void bindKeyBoard(Activity activity, EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // copyOf keeps the current filters and adds one empty slot at the end for AllCaps, so
        // earlier filters still run before letters are raised.
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter.AllCaps();
        editText.setFilters(filters);
        // The tap listener replaces any click listener set before. SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        editText.setOnClickListener(v -> ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
    }
}
