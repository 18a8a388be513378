/*
 * Carries media-picker settings (camera, grid columns, selection limit, crop, compression and
 * output file options) as a Parcelable, so they can be passed between components. Callers fill the
 * nested Builder through chained setters and then call builder(), which copies each Builder field
 * into a new PickerBuilder. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order, because Parcel values carry no names. Built instances mostly expose
 * getters, and setSupportVedio is the only setter.
 */
package com.cyroza.mediaPicker;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.mediaPicker.crop.UCrop;

import java.util.ArrayList;

public class PickerBuilder  implements Parcelable {

    private   boolean showCamera=true;
    private boolean showOriginPic;
    //默认4列
    private   int colNum =4;
    //最多选择图片数
    private   int maxCount;
    private   boolean crop;
    private   boolean compress;
    private   int width;
    private   int height;
    //设置图像最佳配置选项
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    //设置图像压缩格式和质量
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    //设置图像压缩格式和质量
    private   int bitmapQuality = 95;
    //设置loader保存图片路径
    private   String destinationDirectoryPath;
    //设置loader保存图片前缀
    private   String fileNamePrefix;
    //设置保存的loader图片文件名
    private   String fileName;
    //设置裁剪引导线条的显示方式
    private int guidelinesMode;
    // 是否支持视频拍摄
    private   boolean supportVedio;
    private boolean supportNumber;
    private boolean allowEmpty;
    private boolean systemCrop;
    private boolean square;
    /**
     * Paths of pictures already selected. This is null when the Builder never received a list, and
     * it is then written to the parcel as a null list.
     */
    private ArrayList<String> selectedPics;
    private boolean gif;
    private String rightTitle;

    /**
     * The two parts of the crop aspect ratio. The default 1 and 1 gives a square.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    // cropOptions 自定义options
    private UCrop.Options cropOptions;
    private boolean card;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go into
     * the same position in both methods, or every later value is read as the wrong type.
     */
    protected PickerBuilder(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false.
        showCamera = in.readByte() != 0;
        colNum = in.readInt();
        maxCount = in.readInt();
        crop = in.readByte() != 0;
        compress = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        int tmpBitmapConfig = in.readInt();
        // An enum is stored as its ordinal, with -1 for null. For example, ARGB_8888 is written as
        // its ordinal and comes back through values()[ordinal]. This only maps back correctly if
        // both sides have the same enum order.
        bitmapConfig = tmpBitmapConfig == -1 ? null : Bitmap.Config.values()[tmpBitmapConfig];
        int tmpCompressFormat = in.readInt();
        compressFormat = tmpCompressFormat == -1 ? null : Bitmap.CompressFormat.values()[tmpCompressFormat];
        bitmapQuality = in.readInt();
        destinationDirectoryPath = in.readString();
        fileNamePrefix = in.readString();
        fileName = in.readString();
        guidelinesMode = in.readInt();
        showOriginPic = in.readByte() != 0;
        supportVedio = in.readByte() != 0;
        supportNumber = in.readByte() != 0;
        allowEmpty = in.readByte() != 0;
        systemCrop = in.readByte() != 0;
        square = in.readByte() != 0;
        // Returns null when a null list was written.
        selectedPics = in.createStringArrayList();
        gif = in.readByte() != 0;
        rightTitle = in.readString();
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        card = (in.readByte() != 0);
        // Uses the Options class loader so the nested Parcelable can be created again. It is the
        // last value, matching its position in writeToParcel.
        cropOptions = in.readParcelable(UCrop.Options.class.getClassLoader());

    }


    /**
     * The Parcelable factory that the framework uses to rebuild instances from a parcel and to
     * create typed arrays of a given size.
     */
    public static final Creator<PickerBuilder> CREATOR = new Creator<PickerBuilder>() {
        @Override
        public PickerBuilder createFromParcel(Parcel in) {
            return new PickerBuilder(in);
        }

        @Override
        public PickerBuilder[] newArray(int size) {
            return new PickerBuilder[size];
        }
    };

    public boolean getSupportVedio(){
        return supportVedio;
    }

    public void setSupportVedio(boolean supportVedio) {
        this.supportVedio = supportVedio;
    }

    public boolean getShowCamera(){
        return showCamera;
    }
    public boolean getShowOriginPic(){
        return showOriginPic;
    }


    public int getColNum(){
        return colNum;
    }
    public int getMaxCount(){
        return maxCount;
    }
    public boolean getCrop(){
        return crop;
    }
    public int getWidth(){
        return width;
    }
    public int getHeight(){
        return height;
    }

    public Bitmap.Config getBitmapConfig(){
        return bitmapConfig;
    }

    public Bitmap.CompressFormat getCompressFormat(){
        return compressFormat;
    }
    public int getBitmapQuality(){
        return bitmapQuality;
    }

    public String getDestinationDirectoryPath(){
        return destinationDirectoryPath;
    }
    public String getFileName(){
        return fileName;
    }

    public UCrop.Options getCropOptions() {
        return cropOptions;
    }


    public boolean getSupportNumber() {
        return supportNumber;
    }

    public boolean getAllowEmpty() {
        return allowEmpty;
    }

    public boolean getSystemCrop(){
        return systemCrop;
    }

    /**
     * Returns the list held by this object, not a copy, so changes the caller makes are also seen
     * here.
     */
    public ArrayList<String> getSelectedPics() {
        return selectedPics;
    }

    public String getRightTitle() {
        return rightTitle;
    }
    public boolean getGif(){
        return gif;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public boolean getCard() {
        return card;
    }

    /**
     * Copies every Builder field, including isCrompress into compress and options into
     * cropOptions. selectedPics and cropOptions keep the Builder's references rather than copies.
     */
    public PickerBuilder(Builder builder){
        this.showCamera = builder.showCamera;
        this.colNum = builder.colNum;
        this.maxCount = builder.maxCount;
        this.crop = builder.isCrop;
        this.compress = builder.isCrompress;
        this.width = builder.width;
        this.height = builder.height;
        this.bitmapConfig = builder.bitmapConfig;
        this.compressFormat = builder.compressFormat;
        this.bitmapQuality = builder.bitmapQuality;
        this.destinationDirectoryPath = builder.destinationDirectoryPath;
        this.fileNamePrefix = builder.fileNamePrefix;
        this.fileName = builder.fileName;
        this.supportVedio = builder.isSupportVedio;
        this.guidelinesMode = builder.guidelinesMode;
        this.showOriginPic = builder.isShowOriginPic;
        this.supportNumber = builder.isSupportNumber;
        this.allowEmpty = builder.isAllowEmpty;
        this.systemCrop = builder.isSystemCrop;
        this.square = builder.isSquare;
        this.selectedPics = builder.arrayList;
        this.rightTitle = builder.rightTitle;
        this.gif = builder.gif;
        this.aspectRatioX = builder.aspectRatioX;
        this.aspectRatioY = builder.aspectRatioY;
        this.card = builder.card;
        this.cropOptions = builder.options;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format that the parcel constructor mirrors field by field.
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeInt(colNum);
        dest.writeInt(maxCount);
        dest.writeByte((byte) (crop ? 1 : 0));
        dest.writeByte((byte) (compress ? 1 : 0));
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // Null enums are written as -1, so the reader can tell them apart from ordinal 0.
        dest.writeInt(this.bitmapConfig == null ? -1 : this.bitmapConfig.ordinal());
        dest.writeInt(this.compressFormat == null ? -1 : this.compressFormat.ordinal());
        dest.writeInt(this.bitmapQuality);
        dest.writeString(this.destinationDirectoryPath);
        dest.writeString(this.fileNamePrefix);
        dest.writeString(this.fileName);
        dest.writeInt(this.guidelinesMode);
        dest.writeByte((byte) (showOriginPic ? 1 : 0));
        dest.writeByte((byte) (supportVedio ? 1 : 0));
        dest.writeByte((byte) (supportNumber ? 1 : 0));
        dest.writeByte((byte) (allowEmpty ? 1 : 0));
        dest.writeByte((byte) (systemCrop ? 1 : 0));
        dest.writeByte((byte) (square ? 1 : 0));
        // writeStringList accepts a null list and records it as null.
        dest.writeStringList(this.selectedPics);
        dest.writeByte((byte) (gif ? 1 : 0));
        dest.writeString(rightTitle);
        dest.writeInt(this.aspectRatioX);
        dest.writeInt(this.aspectRatioY);
        dest.writeByte((byte) (card ? 1 : 0));
        // writeParcelable also writes the class name, which is why the reader has to pass a class
        // loader.
        dest.writeParcelable(this.cropOptions, flags);
    }

    /**
     * Mutable collector for the picker settings. Each setter returns this for chaining, and
     * builder() copies the current values into a PickerBuilder. The Builder's own defaults are: no
     * camera, 4 columns, ARGB_8888, JPEG at quality 95, a 1:1 aspect ratio and a fresh
     * UCrop.Options.
     */
    public static class Builder{
        private   boolean showCamera;
        //默认4列
        private   int colNum =4;
        private   int maxCount;
        private   boolean isCrop;
        private   boolean isCrompress;
        private   int width;
        private   int height;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;//设置图像最佳配置选项
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;//设置图像压缩格式和质量
        private   int bitmapQuality = 95;//设置图像压缩格式和质量
        private   String destinationDirectoryPath;//设置loader保存图片路径
        private   String fileNamePrefix;//设置loader保存图片前缀
        private   String fileName;//设置保存的loader图片文件名
        private   boolean isSquare;
        private   boolean isSupportVedio;// 是否支持视频拍摄
        private   int guidelinesMode;//设置裁剪引导线条的显示方式
        private boolean isShowOriginPic = false;
        private boolean isSupportNumber;
        private boolean isAllowEmpty;
        private boolean isSystemCrop = false;
        /**
         * Stored by reference, and builder() passes this same list on.
         */
        private ArrayList<String> arrayList;
        private String rightTitle;
        private boolean gif;
        /**
         * 等比例裁剪
         */
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        /**
         * Created up front so that setFreeStyleCropEnabled has an object to write into. This same
         * object, not a copy, ends up in every PickerBuilder made from this Builder.
         */
        private UCrop.Options options = new UCrop.Options();
        private boolean card;

        public Builder setSystemCrop(boolean systemCrop) {
            isSystemCrop = systemCrop;
            return this;
        }

        public Builder setSquareCrop(boolean square) {
            isSquare = square;
            return  this;
        }

        /**
         * Keeps the given list itself, so later changes by the caller show up in the built object.
         */
        public Builder setSelectedPic(ArrayList<String> arrayList) {
            this.arrayList = arrayList;
            return this;
        }

        public Builder setGuidelinesMode(int guidelinesMode) {
            this.guidelinesMode = guidelinesMode;
            return this;
        }

        public Builder setSupportVedio(boolean supportVedio) {
            isSupportVedio = supportVedio;
            return this;
        }
        public Builder setShowCamera(boolean showCamera){
            this.showCamera = showCamera;
            return  this;
        }
        public Builder  setShowOriginPic(boolean showOriginPic){
            this.isShowOriginPic = showOriginPic;
            return  this;
        }

        public Builder setColNum(int colNum){
            this.colNum = colNum;
            return  this;
        }
        public Builder setMaxCount(int maxCount){
            this.maxCount = maxCount;
            return this;
        }

        public Builder setCrop(boolean isCrop){
            this.isCrop = isCrop;
            return this;
        }
        public Builder setCrompress(boolean crompress){
            this.isCrompress = crompress;
            return  this;
        }
        public Builder setWidth(int width){
            this.width = width;
            return  this;
        }

        public Builder setHeight(int height){
            this.height = height;
            return  this;
        }

        public Builder setBitmapConfig(Bitmap.Config config){
            this.bitmapConfig = config;
            return  this;
        }
        public Builder setCompressFormat(Bitmap.CompressFormat format){
            this.compressFormat = format;
            return  this;
        }

        public Builder setBitmapQuality(int quality){
            this.bitmapQuality = quality;
            return  this;
        }
        public Builder setDestinationDirectoryPath(String path){
            this.destinationDirectoryPath = path;
            return  this;
        }
        public Builder setFileNamePrefix(String fileNamePrefix){
            this.fileNamePrefix = fileNamePrefix;
            return  this;
        }

        public Builder setFileName(String fileName){
            this.fileName = fileName;
            return  this;
        }

        public Builder setSupportNumber(boolean supportNumber) {
            isSupportNumber = supportNumber;
            return this;
        }

        public Builder setIsAllowEmpty(boolean isAllowEmpty) {
            this.isAllowEmpty = isAllowEmpty;
            return this;
        }

        public Builder setRightTxt(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setGifEnable(boolean gifEnable) {
            this.gif = gifEnable;
            return this;
        }

        /**
         * Together with setAspectRatioY this forms the ratio X:Y, so 3 and 4 give 3:4.
         */
        public Builder setAspectRatioX(int aspectRatioX) {
            this.aspectRatioX = aspectRatioX;
            return this;
        }

        public Builder setAspectRatioY(int aspectRatioY) {
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /**
         * Writes into the options object rather than a field of its own, so the flag travels
         * inside cropOptions. options is only assigned when it is declared, so the null check
         * always passes.
         */
        public Builder setFreeStyleCropEnabled(boolean freeStyleCropEnabled) {
            if(options != null){
                options.setFreeStyleCropEnabled(freeStyleCropEnabled);
            }
            return this;
        }

        public Builder setCard(boolean b) {
            this.card = b;
            return  this;
        }


        /**
         * Each call makes a new PickerBuilder from the current values, so one Builder can produce
         * several. They share the selected list and the options object.
         */
        public PickerBuilder builder(){
            return  new PickerBuilder(this) ;
        }
    }

}
