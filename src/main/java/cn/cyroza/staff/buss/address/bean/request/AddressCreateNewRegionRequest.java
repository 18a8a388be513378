package cn.cyroza.staff.buss.address.bean.request;

/**
 * A new consignee address of a member: the consignee, the phone, the four levels of the area
 * and the detail address.
 */
public class AddressCreateNewRegionRequest {
    private String name;
    private String phone;
    private String address;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String townId;
    private String townName;
    private String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public void setTownIName(String townName) {
        this.townName = townName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
