/*
 * Implements ChatHolderFactory. createViewHolder picks a holder class for a view type and wraps
 * the row view it is given; it does not inflate anything. The class keeps no state, so one
 * instance can serve any number of lists.
 */
package com.cyroza.im.chat.provider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.factory.ChatHolderFactory;
import com.cyroza.im.chat.viewholder.ChatNullHolder;
import com.cyroza.im.chat.viewholder.ChatRecordCardHolder;
import com.cyroza.im.chat.viewholder.ChatRecordFileHolder;
import com.cyroza.im.chat.viewholder.ChatRecordHolder;
import com.cyroza.im.chat.viewholder.ChatRecordImgHolder;
import com.cyroza.im.chat.viewholder.ChatRecordLocationHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTextHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTimeAxisHolder;
import com.cyroza.im.chat.viewholder.ChatRecordVideoHolder;

/**
 * The rows of the chat record screen, by ChatRecordAdapter's view types: 1 text, 2 picture,
 * 3 video, 4 file, 5 location, 6 a nested record, 7 share card, 8 the time axis; any other the
 * empty row.
 */
public class ChatRecordProvider implements ChatHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, View itemView) {
        // These numbers must stay equal to the view types the adapter returns. A mismatch shows a
        // row with the wrong holder rather than failing.
        switch (viewType) {
            case 1:
                return new ChatRecordTextHolder(itemView);
            case 2:
                return new ChatRecordImgHolder(itemView);
            case 3:
                return new ChatRecordVideoHolder(itemView);
            case 4:
                return new ChatRecordFileHolder(itemView);
            case 5:
                return new ChatRecordLocationHolder(itemView);
            case 6:
                return new ChatRecordHolder(itemView);
            case 7:
                return new ChatRecordCardHolder(itemView);
            case 8:
                return new ChatRecordTimeAxisHolder(itemView);
            // Any unmapped type, including 0 or a negative one, falls back to ChatNullHolder. A
            // new record kind therefore appears as an empty row until a case is added here.
            default:
                return new ChatNullHolder(itemView);
        }
    }
}
