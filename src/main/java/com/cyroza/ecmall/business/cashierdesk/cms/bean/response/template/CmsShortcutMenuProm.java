/*
 * Promotion label on a shortcut menu: text, mark colour, and start and end date strings.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class CmsShortcutMenuProm {
    public String menuPromo;
    public String markColor;
    public String startDate;
    public String endDate;
}
