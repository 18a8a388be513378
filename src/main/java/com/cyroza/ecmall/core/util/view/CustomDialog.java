/*
 * Builds a dialog from settings gathered on a Builder. create() lays out a white vertical panel
 * from top to bottom in a fixed order: title bar, message, custom content view, item list, footer
 * view, then a row of negative and positive buttons. Each part is added only when it was set. The
 * window's gravity and size then come from the Builder's gravity and screen-share fields.
 * Title-bar buttons, bottom buttons and list rows all report to DialogInterface.OnClickListener
 * callbacks with the dialog and a "which" value, and a DialogListAdapter tracks which list row
 * shows as selected.
 */
package com.cyroza.ecmall.core.util.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The mall's dialog: a title bar (with optional left, right and close buttons), then a message, a
 * custom view or a list of items, a footer, and the negative and positive buttons. Built by Builder.
 */
public class CustomDialog extends android.app.Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter only stores its value and returns the Builder for chaining, and nothing is built
     * until create(). Settings may come in any order, and a later call to the same setter replaces
     * the earlier value.
     */
    public static class Builder {
        private final Context context;
        /**
         * 0 means no theme was given, so create() uses the one-argument constructor and the
         * context's default dialog theme.
         */
        private final int theme;
        private String title;
        private String message;
        private View contentView;
        private View footerView;
        private String positiveText;
        private String negativeText;
        /**
         * Boxed so that null can mean keeping the button's default text colour.
         */
        private Integer positiveColor;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        private boolean closeEnabled;
        private DialogInterface.OnClickListener closeListener;
        private String[] items;
        /**
         * With -1, or any index that matches no row, every row stays unselected.
         */
        private int itemsIndex = -1;
        private DialogInterface.OnClickListener itemListener;
        /** -1 no title bar; 1 a centered title; 2 a list's title with its left and right buttons. */
        private int titleType = 1;
        private int gravity = Gravity.CENTER;
        private float wPercent;
        private float hPercent;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setmFooterView(View footerView) {
            this.footerView = footerView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The title bar's left button, shown when there is a listener. */
        public Builder setLeftButton(DialogInterface.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        /** The title bar's right button, shown when there is a listener. */
        public Builder setRightButton(DialogInterface.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /** A close button in the title bar; it tells the listener, if any, and dismisses. */
        public Builder setCloseButtonCickListener(boolean enabled, DialogInterface.OnClickListener listener) {
            // The enabled flag alone decides whether the close button appears; the listener may be
            // null, and the button still dismisses the dialog.
            this.closeEnabled = enabled;
            this.closeListener = listener;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            // Any non-null array, even an empty one, adds the list to the dialog; the listener
            // receives the clicked row's position as its which argument.
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        /** The item shown as selected, -1 for none. */
        public Builder setItemsIndex(int index) {
            this.itemsIndex = index;
            return this;
        }

        public Builder setTitleType(int titleType) {
            this.titleType = titleType;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The dialog's width as a share of the screen's, 0 to wrap its content. */
        public Builder setWPercent(float percent) {
            this.wPercent = percent;
            return this;
        }

        /** The dialog's height as a share of the screen's, 0 to wrap its content. */
        public Builder setHPercent(float percent) {
            this.hPercent = percent;
            return this;
        }

        /**
         * Each call builds a new dialog and new views from the current settings. The views given
         * to setContentView and setmFooterView are added as they are, and Android refuses to add a
         * view that already has a parent.
         */
        public CustomDialog create() {
            final CustomDialog dialog = theme == 0 ? new CustomDialog(context) : new CustomDialog(context, theme);
            // Must run before setContentView below, because the platform rejects window feature
            // requests once content is set; it removes the dialog's own title so only the custom
            // title bar shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // With titleType 1 and no title, close button, left listener or right listener, no bar
            // is added at all.
            if (titleType != -1 && (!TextUtils.isEmpty(title) || closeEnabled || leftListener != null || rightListener != null)) {
                root.addView(titleBar(dialog));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setGravity(Gravity.CENTER);
                // dp() truncates, so at density 2.625, 16 dp is 42 pixels of padding on each side.
                int padding = dp(16);
                messageView.setPadding(padding, padding, padding, padding);
                root.addView(messageView);
            }
            if (contentView != null) {
                root.addView(contentView);
            }
            if (items != null) {
                // A height of 0 with weight 1 gives the list the height left over after the other
                // parts. With a fixed window height from hPercent, the list scrolls inside that
                // space.
                root.addView(itemList(dialog), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            if (footerView != null) {
                root.addView(footerView);
            }
            // addButton skips an empty text, so when only one text is set, that single button
            // spans the whole row because each button has weight 1.
            if (!TextUtils.isEmpty(negativeText) || !TextUtils.isEmpty(positiveText)) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // Negative is added first, so it sits on the left and positive on the right.
                addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, null);
                addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, positiveColor);
                root.addView(buttons);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, wPercent 0.8 on a 1080-pixel-wide screen gives 864 pixels; the cast
                // truncates, and 0 or a negative share keeps WRAP_CONTENT.
                params.width = wPercent > 0 ? (int) (metrics.widthPixels * wPercent) : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = hPercent > 0 ? (int) (metrics.heightPixels * hPercent) : ViewGroup.LayoutParams.WRAP_CONTENT;
                // Changing the object from getAttributes does not resize the window by itself;
                // setAttributes applies the new gravity, width and height.
                window.setAttributes(params);
            }
            return dialog;
        }

        /**
         * Lays out, left to right, the left button, the title and then the right and close
         * buttons. The title has weight 1, so it fills the space between them. titleType 2 aligns
         * the title to the start; any other value centres it.
         */
        private View titleBar(final CustomDialog dialog) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            if (leftListener != null) {
                // Left sends BUTTON_NEGATIVE, right BUTTON_POSITIVE and close BUTTON_NEUTRAL, so
                // one listener shared between them can tell which was pressed.
                bar.addView(barButton(dialog, "<", leftListener, DialogInterface.BUTTON_NEGATIVE, false));
            }
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(titleType == 2 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            int padding = dp(12);
            titleView.setPadding(padding, padding, padding, padding);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (rightListener != null) {
                bar.addView(barButton(dialog, ">", rightListener, DialogInterface.BUTTON_POSITIVE, false));
            }
            if (closeEnabled) {
                bar.addView(barButton(dialog, "×", closeListener, DialogInterface.BUTTON_NEUTRAL, true));
            }
            return bar;
        }

        /**
         * Calls the listener first, if there is one, then dismisses only when dismiss is true.
         * Left and right buttons therefore leave the dialog open.
         */
        private View barButton(final CustomDialog dialog, String text, final DialogInterface.OnClickListener listener,
                               final int which, final boolean dismiss) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (dismiss) {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        /**
         * A click first moves the selection mark to the row, then reports its position as which.
         * The dialog stays open, so the listener must dismiss it if the choice should close it.
         */
        private View itemList(final CustomDialog dialog) {
            ListView list = new ListView(context);
            final DialogListAdapter adapter = new DialogListAdapter(context, items, itemsIndex);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.changeView(position);
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                }
            });
            return list;
        }

        /**
         * A listener replaces the default action. With a listener, it is called with which and the
         * dialog stays open unless the listener dismisses it; with none, a click only dismisses.
         */
        private void addButton(LinearLayout buttons, final CustomDialog dialog, String text,
                               final DialogInterface.OnClickListener listener, final int which, Integer color) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            if (color != null) {
                button.setTextColor(color);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        /**
         * Multiplies by the screen density and truncates: 12 dp at density 2.625 is 31.5, so 31
         * pixels.
         */
        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }

    /** The rows of an item dialog, one text each; the selected one shows selected. */
    public static class DialogListAdapter extends BaseAdapter {
        private final Context context;
        private final String[] items;
        private int selectedIndex;

        public DialogListAdapter(Context context) {
            this(context, new String[0], -1);
        }

        public DialogListAdapter(Context context, String[] items, int selectedIndex) {
            this.context = context;
            // A null array becomes an empty one, so getCount returns 0 and the list shows no rows.
            this.items = items == null ? new String[0] : items;
            this.selectedIndex = selectedIndex;
        }

        /** Marks the row at position as the selected one. */
        public void changeView(int position) {
            // notifyDataSetChanged makes the list rebind its visible rows, so the previously
            // selected row loses its selected state and this one gains it.
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused, and since padding, text and selected state are all
            // set again below for each position, it carries nothing over from its last position.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Same truncating 12 dp conversion as the Builder's dp().
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(items[position]);
            // The selected state is what state-list drawables or colours on the row react to.
            row.setSelected(position == selectedIndex);
            return row;
        }
    }
}
