package cn.cyroza.staff.buss.guide.orderlist.bean.response;

public class BrandListEntity {

    public String name, code, pinyin;
    public boolean isSelect;
    public String selectName;

    /**
     * Equal only when both hold equal selectName text; name, code, pinyin and isSelect
     * play no part.
     */
    @Override
    public boolean equals(Object obj) {
        //obj为空
        if (obj == null) {
            return false;
        }
        if (obj instanceof BrandListEntity) {
            BrandListEntity temp = (BrandListEntity) obj;
            //比较两个对象的 selectName 内容是否相同
            if (this.selectName == null ? temp.selectName == null : this.selectName.equals(temp.selectName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return selectName == null ? 0 : selectName.hashCode();
    }

}
