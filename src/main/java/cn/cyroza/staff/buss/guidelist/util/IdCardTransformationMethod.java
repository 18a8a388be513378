package cn.cyroza.staff.buss.guidelist.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows an identity card number as typed, with the check letter x in upper case.
 */
public class IdCardTransformationMethod extends ReplacementTransformationMethod {

    @Override
    protected char[] getOriginal() {
        return new char[]{'x'};
    }

    @Override
    protected char[] getReplacement() {
        return new char[]{'X'};
    }
}
