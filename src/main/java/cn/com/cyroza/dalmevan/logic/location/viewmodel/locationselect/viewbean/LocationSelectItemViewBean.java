package cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean;

import androidx.databinding.BaseObservable;

/**
 * One row of the place list: the place and whether it is the first row and the selected one.
 */
public class LocationSelectItemViewBean extends BaseObservable {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String cityCode;
    public String cityName;
    public String provinceName;
    public String addressDetail;
    public boolean isFirst;
    public boolean isSelected;

}
