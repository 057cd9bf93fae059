/*
 * Recolours tags after every edit through a TextWatcher and offers two read-outs of the current
 * text. Both markTags and getLabels pair '#' characters left to right, each even-numbered one
 * closing the one before it.
 */
package custom.widgets.tagedittext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText for posts with topic tags written as "#name#". Each closed tag is shown in blue;
 * getTagCharCount counts the '#' characters, so an odd count means a tag is still open.
 */
public class TagEditText extends EditText {
    private static final char TAG_CHAR = '#';
    private static final int TAG_COLOR = 0xff2196f3;

    public TagEditText(Context context) {
        super(context);
        init();
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor, so each instance keeps its colours in step with its text.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markTags(s);
            }
        });
    }

    /**
     * Clears the old tag colours and colours each "#...#" pair again.
     */
    private void markTags(Editable s) {
        // Every ForegroundColorSpan in the text is dropped, whatever added it, so moved or broken
        // tags lose their old colour.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        // E.g. "#a#b#": the first two '#' colour "#a#", and the third opens a tag that stays plain
        // until another '#' follows.
        int open = -1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == TAG_CHAR) {
                if (open < 0) {
                    open = i;
                } else {
                    // The span covers both '#'; EXCLUSIVE_EXCLUSIVE keeps text typed at either
                    // edge out of it.
                    s.setSpan(new ForegroundColorSpan(TAG_COLOR), open, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    open = -1;
                }
            }
        }
    }

    /**
     * Number of '#' characters in the text.
     */
    public int getTagCharCount() {
        // Counts paired and unpaired '#' alike.
        int count = 0;
        CharSequence text = getText();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == TAG_CHAR) {
                count++;
            }
        }
        return count;
    }

    /**
     * Names of the closed tags in order, e.g. "#a# x #b#" gives [a, b]; an open tag at the end is left out.
     */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        String text = getText().toString();
        int open = -1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == TAG_CHAR) {
                if (open < 0) {
                    open = i;
                } else {
                    // The name excludes both '#', so "##" yields an empty name.
                    labels.add(text.substring(open + 1, i));
                    open = -1;
                }
            }
        }
        return labels;
    }
}
