/*
 * Connects an emoticon keyboard to one EditText: emoji or emoticon clicks insert their text at the
 * cursor, and the delete button is turned into a simulated backspace key press.
 */
package com.cyroza.im.customerservice.chat.view.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sj.emoji.EmojiBean;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

public class EmoticonInsertListener implements EmoticonClickListener {

    private EditText editText;
    /**
     * Only clicks whose emoticonType equals this value insert text; clicks of any other type are
     * ignored.
     */
    private int emoticonPosition = 1;

    public EmoticonInsertListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onEmoticonClick(Object o, int emoticonType, boolean isDelBtn) {
        if (isDelBtn) {
            sendBackspace(editText);
        } else {
            if (o == null) {
                return;
            }
            if (emoticonType == emoticonPosition) {
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }
                // A null or empty content, or an object of neither known type, inserts nothing.
                if (TextUtils.isEmpty(content))
                    return;
                // Text is inserted at the selection start, so with a selected range the text goes
                // in front of the selection instead of replacing it.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, content);
            }
        }
    }

    private void sendBackspace(EditText editText) {
        // Sending KEYCODE_DEL through onKeyDown makes the EditText delete exactly as a hardware
        // backspace would, including at the cursor position.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
