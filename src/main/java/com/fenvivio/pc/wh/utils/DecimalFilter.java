package com.fenvivio.pc.wh.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter that allows unsigned decimal numbers and rejects any edit that would leave more
 * than the set number of digits after the decimal point.
 */
public class DecimalFilter extends DigitsKeyListener{

    // maximum number of digits allowed after the decimal point
    private int digits = 2;
    public DecimalFilter() {
        // No sign and a decimal point allowed, so the base filter drops minus signs and other
        // non-digit characters.
        super(false, true);
    }

    public void setDigits(int d) {
        digits = d;
    }

/*
     * returns the accepted part of the input,
     * or an empty string if the result would
     * have too many digits after the decimal point.
     */


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // The base filter returns null when it keeps the input as is, so only a non-null result
        // replaces the source range.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

// if changed, replace the source

        if (out != null) {

            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;
// if deleting, source is empty
// and deleting can't break anything

        if (len == 0) {
            return source;
        }

        int dlen = dest.length();

// Find the position of the decimal point
// in the existing string, before the insert point

        for (int i = 0; i < dstart; i++) {
            int dec = dest.charAt(i);
            if (dec == '.') {
                // i now indexes the first character after the point, so dlen - i counts the digits
                // already there. With "12.3", a limit of 2 and "4" typed at the end, 1 + 1 = 2 is
                // accepted.
                i += 1;
                /* does the resultant string
                 * have too many digits after
                 * the decimal point?
                 */
                if (((dlen - i) - (dend - dstart) + len) <= digits) {

                    return new SpannableStringBuilder(source, start, end);
                } else {

                    // An empty result rejects the whole insert, not just the extra digits.
                    return "";
                }
            }
        }

// no decimal point before the insert point,
// check whether the inserted text contains one

        for (int i = start; i < end; i++) {

            if (source.charAt(i) == '.') {

// start counting at one after the '.'
                int decplace = (i + 1);

// the digits after the new decimal point plus the
// digits to the right of the replaced part
// must not be above digits
                if ((dlen - dend + (end - decplace)) > digits) {
                    return "";
                }

                return new SpannableStringBuilder(source, start, end);
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }

}
