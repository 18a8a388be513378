package cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean;

import java.io.Serializable;

/**
 * A located place with its administrative parts. The friend circle's place list also marks its
 * fixed rows on it (不显示位置, the city, the add row, an empty-view row), the chosen row, and the
 * search words its title is matched against.
 */
public class LocationItemBean implements Serializable {
    private String country;
    private String title;
    private String adCode;
    private String addressDetail;
    private String cityCode;
    private String city;
    private String districtName;
    private String provinceName;
    private String provinceCode;
    private double longitude;
    private double latitude;
    private boolean invisibleItem;
    private boolean cityItem;
    private boolean locationAddItem;
    private boolean emptyView;
    private boolean selected;
    private String filterKeyword;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCountry() {
        return country;
    }

    public String getTitle() {
        return title;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isInvisibleItem() {
        return invisibleItem;
    }

    public void setInvisibleItem(boolean invisibleItem) {
        this.invisibleItem = invisibleItem;
    }

    public boolean isCityItem() {
        return cityItem;
    }

    public void setCityItem(boolean cityItem) {
        this.cityItem = cityItem;
    }

    public boolean isLocationAddItem() {
        return locationAddItem;
    }

    public void setLocationAddItem(boolean locationAddItem) {
        this.locationAddItem = locationAddItem;
    }

    public boolean isEmptyView() {
        return emptyView;
    }

    public void setEmptyView(boolean emptyView) {
        this.emptyView = emptyView;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFilterKeyword() {
        return filterKeyword;
    }

    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    /** The same place: same name, address and point (the server's copy of a chosen place). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationItemBean)) {
            return false;
        }
        LocationItemBean other = (LocationItemBean) o;
        return java.util.Objects.equals(title, other.title) && java.util.Objects.equals(addressDetail, other.addressDetail)
                && latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(title, addressDetail, latitude, longitude);
    }
}
