/*
 * Keeps a Material text field showing thousands separators while the user types. After each
 * change, a TextWatcher strips the commas, regroups the text with withCommas and writes it back.
 * Callers read the bare number through getTextWithoutCommas. The watcher unhooks itself while it
 * writes, so its own edit does not call it again.
 */
package ir.tordarex.tsp.ui.generic;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A number field that groups the integer part of what is typed in threes with commas (1234567.5 shows as
 * 1,234,567.5); {@link #getTextWithoutCommas()} gives the number back without them.
 */
public class TSPCommaSeparatedEditText extends TextInputEditText {

    /**
     * This is the only constructor, and it takes attributes, so the field is built from a layout.
     */
    public TSPCommaSeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = withCommas(s.toString().replace(",", ""));
                // Text that is already grouped, empty text included, is left as it is, so the
                // cursor is not moved for nothing.
                if (formatted.equals(s.toString())) return;
                // The cursor keeps its distance from the end, which the added or dropped commas before it don't change.
                int fromEnd = s.length() - Math.max(getSelectionEnd(), 0);
                // Without this, replace would call afterTextChanged again from inside itself.
                removeTextChangedListener(this);
                s.replace(0, s.length(), formatted);
                addTextChangedListener(this);
                // Typing 4 at the end of 123 gives fromEnd 0, so the cursor goes to 5, after
                // "1,234". max keeps the cursor from going before the start.
                setSelection(Math.max(formatted.length() - fromEnd, 0));
            }
        });
    }

    public String getTextWithoutCommas() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(",", "");
    }

    /** Puts a comma before every third digit of the integer part, counting from its end; a leading minus stays. */
    static String withCommas(String plain) {
        int point = plain.indexOf('.');
        String integer = point < 0 ? plain : plain.substring(0, point);
        int first = integer.startsWith("-") ? 1 : 0;
        StringBuilder out = new StringBuilder(integer.substring(0, first));
        // For -1234567, first is 1 and the length is 8, so commas go before i 2 and i 5, giving
        // -1,234,567. The i > first test keeps a comma from leading.
        for (int i = first; i < integer.length(); i++) {
            if (i > first && (integer.length() - i) % 3 == 0) out.append(',');
            out.append(integer.charAt(i));
        }
        // The point and everything after it are copied unchanged.
        return out + (point < 0 ? "" : plain.substring(point));
    }
}
