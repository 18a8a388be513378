package cn.cyroza.staff.buss.guidelist.view.wheel.common;

import java.io.Serializable;

/** An entry of a wheel that shows an image beside its text. */
public class WheelData implements Serializable {
    private int image;
    private String text;

    public WheelData() {
    }

    public WheelData(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
