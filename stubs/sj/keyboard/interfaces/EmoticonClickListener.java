/*
 * Stand-in for the emoticon keyboard library's click callback (no registry serves the library).
 */
package sj.keyboard.interfaces;

/** An emoticon (or a page's delete button, isDelBtn) was tapped; actionType as the caller gives it. */
public interface EmoticonClickListener<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
