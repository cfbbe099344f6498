/*
 * Rewrites an EditText's numeric text while it is edited. When an edit starts at the first
 * character, a leading 0 without a dot gets a dot appended and a leading dot gets a 0 put in
 * front. After each edit, any decimal part longer than maxDigits is cut.
 */
package com.renromex.tutuba.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renromex.tutuba.utils.StringUtils;

/**
 * Normalizes numeric input ("0" -> "0.", ".x" -> "0.x") and limits the number of decimal digits.
 */
public class NumberTextWatcher implements TextWatcher {

    private EditText editText;
    private int maxDigits;
    private boolean hasChange;
    private String startStr;

    public NumberTextWatcher(EditText editText, int maxDigits) {
        this.editText = editText;
        this.maxDigits = maxDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        startStr = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (start == 0) {
            String editStr = s.toString();
            if (!TextUtils.isEmpty(editStr) && editStr.startsWith("0") && !editStr.contains(".")) {
                editText.setText(editStr + ".");
                editText.setSelection(2);
            } else if (!TextUtils.isEmpty(editStr) && editStr.startsWith(".")) {
                editText.setText("0" + editStr);
                editText.setSelection(2);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Compared with the text stored by beforeTextChanged, so it reflects only the most recent
        // edit.
        hasChange = !TextUtils.equals(startStr, content);

        if (StringUtils.strDecimalDigits(content) > maxDigits) {

            // Keeps everything up to the last dot plus maxDigits characters, e.g. 1.2345 with
            // maxDigits 2 gives substring(0, 1 + 2 + 1) = 1.23; setText then runs the watcher
            // again on the shortened text.
            content = content.substring(0, content.lastIndexOf(".") + maxDigits + 1);
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    public boolean isHasChange() {
        return hasChange;
    }
}
