/*
 * Stand-in for the emoticon keyboard library's cell binder (no registry serves the library).
 */
package sj.keyboard.interfaces;

import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;

/** Shows one cell of an emoticon page: the emoticon t, or the delete button (isDelBtn). */
public interface EmoticonDisplayListener<T> {

    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}
