/*
 * Supplies ServiceProductParams on demand to any code holding an implementer.
 */
package cn.cyroza.staff.buss.createorder.createorder.interfaces;

import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams;

public interface ServiceProductProvider {

    ServiceProductParams getServiceProductParams();
}
