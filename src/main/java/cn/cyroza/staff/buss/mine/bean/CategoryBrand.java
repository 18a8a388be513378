package cn.cyroza.staff.buss.mine.bean;

/**
 * A category with the brands the staff member is good at in it, as one comma-separated string.
 */
public class CategoryBrand {
    private String categoryName;
    private String brandName;

    public String getCategoryName() {
        return categoryName;
    }

    public String getBrandName() {
        return brandName;
    }
}
