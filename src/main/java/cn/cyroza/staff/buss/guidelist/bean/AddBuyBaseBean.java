/*
 * Holds one row of an add-on purchase list as public mutable fields: a view type fixed at
 * construction, an optional item-shop entry and a list of main item infos. Callers mostly read and
 * write the fields directly; only the title has both a setter and a getter.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.guidelist.bean.response.ItemShopListsEntity;
import cn.cyroza.staff.buss.guidelist.bean.response.MainShopInfosEntity;

import java.util.List;

public class AddBuyBaseBean {
    public String cardId;// 套装or礼包
    public String title;
    public String usedDesc;
    public String availableDesc;
    public int dataType;// view的type

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getDataType() {
        return dataType;
    }

    public String type;//1 加价购  2凑单购
    public String groupId;
    public String promId;
    public String grayed;//是否可点击  true  false   加价购 true 可点击 false 灰色
    public String mutexTips;
    public String customerId;
    public String businessType;
    public String customerType;
    public ItemShopListsEntity itemShopListsEntity;
    public List<MainShopInfosEntity> mainItemInfos;
    public int limitBuyCount;//1:第一种 2:使用次数底下有横线 3:使用次数底下文案倒计时

    public AddBuyBaseBean(){

    }

   /**
    * Sets the row's view type; the no-argument constructor leaves dataType at 0.
    */
   public AddBuyBaseBean(int dataType){
        this.dataType = dataType;
        }
}
