package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyroza.fxbim.utils.SmileUtils;

import java.util.List;

import org.cyroza.common.R;

/**
 * Mode 11 shows drawables by resource name and mode 21 decodes image files from paths. Any other
 * mode leaves the row without an image.
 */
public class FaceAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private List<String> resourceNames;
    private List<String> filePaths;
    private int mode;
    private Context context;

    public FaceAdapter(Context context, int textViewResourceId, List<String> objects, int mode) {
        super(context, textViewResourceId, objects);
        this.mode = mode;
        // The list is kept by reference as both the adapter data and this mode's list.
        if (mode == 11) {
            this.resourceNames = objects;

        }
        if (mode == 21) {
            this.filePaths = objects;
        }
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the AbsListView.LayoutParams set below decide the
            // size.
            convertView = inflater.inflate(R.layout.row_expression, null);
            holder.iv = ((ImageView) convertView.findViewById(R.id.iv_expression));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mode == 11) {
            String key = resourceNames.get(position);
            // The "emptyEmotion" placeholder gets no tile background.
            if (!"emptyEmotion".equals(key)) {
                convertView.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);
            } else {
                convertView.setBackgroundResource(0);
            }
            int id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
            int dpHeight = dpToPx(context, 28);
            int dpWidth = dpToPx(context, 28);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(dpWidth, dpHeight);
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv.setLayoutParams(lp);
            // 0 means no drawable with this name exists in the app package, so SmileUtils is asked
            // instead.
            if (id == 0) {
                id = SmileUtils.getRes(resourceNames.get(position));
            }

            holder.iv.setImageResource(id);
        }

        if (mode == 21) {
            String filePath = filePaths.get(position);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the image size, without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            int height = opts.outHeight;
            int width = opts.outWidth;
            int icount = 1;
            int mWidth = 150;
            int mheight = 150;
            // 按2的幂缩小，直到不超过150x150
            while (width / icount > mWidth || height / icount > mheight) {
                icount *= 2;
            }

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = icount;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            int dpWidth = dpToPx(context, 50);
            int dpHeight = dpToPx(context, 50);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(dpWidth, dpHeight);
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv.setLayoutParams(lp);
            holder.iv.setImageBitmap(bitmap);
            return convertView;
        }
        return convertView;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 28dp at density 3 gives 84px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder {
        ImageView iv;
    }
}
