package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;

/**
 * The customer whose cart the list shows: a temporary customer ("Y") is shown by name, any
 * customer by card id.
 */
public class CustomerUser implements Serializable {
    private String name;
    private String cardId;
    private String isTemp;

    public String getName() {
        return name;
    }

    public String getCardId() {
        return cardId;
    }

    public String getIsTemp() {
        return isTemp;
    }
}
