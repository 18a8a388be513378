/*
 * Stand-in for the PassGuard secure password keyboard SDK (cn.yyt.passguard), which no registry
 * serves; not rebuilt (no scrambled keyboard is drawn, no native library is used). The edit box
 * takes the typed characters itself, up to setMaxLength, digits only with useNumberPad; with
 * setEncrypt, getSM4Ciphertext gives them encrypted with SM4 (ECB, PKCS#7 padding) under the cipher
 * key, 32 hex digits (16 bytes), as upper-case hex, which a server holding the key can check.
 */
package cn.yyt.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

public class PassGuardEdit extends EditText {
    /** setReorder: the keys change places on each press (no keyboard is drawn here). */
    public static final int KEY_CHAOS_PRESS_KEY = 1;
    /** setReorder: the keys change places each time the keyboard's view switches (the pay SDK's screens). */
    public static final int KEY_CHAOS_SWITCH_VIEW = 2;

    private boolean encrypt;
    private String cipherKey;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void useNumberPad(boolean numberPad) {
        setInputType(numberPad ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** Whether the text may be copied and pasted. */
    public void setClip(boolean clip) {
        setLongClickable(clip);
    }

    /** Whether a pressed key shows its press: no keyboard is drawn here. */
    public void setButtonPress(boolean buttonPress) {
    }

    /** How the keys change places: no keyboard is drawn here. */
    public void setReorder(int reorder) {
    }

    /** Readies the keyboard for the settings made: the box takes input from now on. */
    public void initPassGuardKeyBoard() {
        setFocusableInTouchMode(true);
    }

    /** Opens the keyboard on the box: here the system's, on the focused box. */
    public void StartPassGuardKeyBoard() {
        requestFocus();
        ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this, 0);
    }

    public int getLength() {
        return getText().length();
    }

    public void clear() {
        setText("");
    }

    /** The typed text encrypted under the cipher key; null without setEncrypt or a valid key. */
    public String getSM4Ciphertext() {
        if (!encrypt || cipherKey == null || cipherKey.length() != 32) {
            return null;
        }
        try {
            PaddedBufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            sm4.init(true, new KeyParameter(Hex.decode(cipherKey)));
            byte[] in = getText().toString().getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[sm4.getOutputSize(in.length)];
            int n = sm4.processBytes(in, 0, in.length, out, 0);
            sm4.doFinal(out, n);
            return Hex.toHexString(out).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }
}
