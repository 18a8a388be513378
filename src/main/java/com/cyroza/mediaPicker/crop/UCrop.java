package com.cyroza.mediaPicker.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds the request that opens a crop page: the picture, where the result goes and how it is
 * cut and saved.
 */
public class UCrop {

    public static final String EXTRA_INPUT_URI = "crop.InputUri";
    public static final String EXTRA_OUTPUT_DIR = "crop.OutputDir";
    public static final String EXTRA_ASPECT_RATIO_X = "crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "crop.MaxSizeY";
    public static final String EXTRA_BITMAP_CONFIG = "crop.BitmapConfig";
    public static final String EXTRA_COMPRESS_FORMAT = "crop.CompressFormat";
    public static final String EXTRA_QUALITY = "crop.Quality";
    public static final String EXTRA_FILE_NAME = "crop.FileName";
    public static final String EXTRA_CARD = "crop.Card";
    public static final String EXTRA_OPTIONS = "crop.Options";
    /** true: the result goes back to the caller; false: to the picker's listener. */
    public static final String EXTRA_RETURN_RESULT = "crop.ReturnResult";
    public static final int REQUEST_CROP = 69;

    /** Lets a Flutter page start the crop page itself. */
    public interface FlutterCropListener {
        void onStartActivityForResult(Intent intent, int requestCode);
    }

    private final Bundle extras = new Bundle();
    private Class<? extends Activity> cropActivity;

    private UCrop(Uri source, String destinationDirectory) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putString(EXTRA_OUTPUT_DIR, destinationDirectory);
    }

    /** A crop of source, saved under destinationDirectory. */
    public static UCrop of(Uri source, String destinationDirectory) {
        return new UCrop(source, destinationDirectory);
    }

    /** The aspect ratio of the cut; 0 and 0 keep the picture's own. */
    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** The largest size of the result, in pixels. */
    public UCrop withMaxResultSize(int maxWidth, int maxHeight) {
        extras.putInt(EXTRA_MAX_SIZE_X, maxWidth);
        extras.putInt(EXTRA_MAX_SIZE_Y, maxHeight);
        return this;
    }

    /** Whether the picture is an identity card, cut to the card's shape. */
    public UCrop withCard(boolean card) {
        extras.putBoolean(EXTRA_CARD, card);
        return this;
    }

    public UCrop withBitmapConfig(Bitmap.Config config) {
        extras.putString(EXTRA_BITMAP_CONFIG, config == null ? null : config.name());
        return this;
    }

    public UCrop withCompressFormat(Bitmap.CompressFormat format) {
        extras.putString(EXTRA_COMPRESS_FORMAT, format == null ? null : format.name());
        return this;
    }

    /** The compression quality, 0 to 100. */
    public UCrop withQuality(int quality) {
        extras.putInt(EXTRA_QUALITY, quality);
        return this;
    }

    /** The result's file name; empty gives a name from the time. */
    public UCrop withFileName(String fileName) {
        extras.putString(EXTRA_FILE_NAME, fileName);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putParcelable(EXTRA_OPTIONS, options);
        return this;
    }

    /** The page that does the crop. */
    public UCrop withCropActivity(Class<? extends Activity> activity) {
        this.cropActivity = activity;
        return this;
    }

    /** @param returnResult whether the caller reads the result, instead of the picker's listener */
    public UCrop withReturnResult(boolean returnResult) {
        extras.putBoolean(EXTRA_RETURN_RESULT, returnResult);
        return this;
    }

    /** The intent that opens the crop page. */
    public Intent getIntent(Context context) {
        return new Intent(context, cropActivity).putExtras(extras);
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }


    /** How the crop page behaves. */
    public static class Options implements Parcelable {
        private boolean freeStyleCropEnabled;
        private boolean hideBottomControls;

        public Options() {
        }

        /** Whether the crop page hides its bottom controls (rotate, scale). */
        public void setHideBottomControls(boolean hide) {
            this.hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            this.freeStyleCropEnabled = enabled;
        }

        public boolean isFreeStyleCropEnabled() {
            return freeStyleCropEnabled;
        }

        protected Options(Parcel in) {
            freeStyleCropEnabled = in.readByte() != 0;
            hideBottomControls = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (freeStyleCropEnabled ? 1 : 0));
            dest.writeByte((byte) (hideBottomControls ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                return new Options(in);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }
}
