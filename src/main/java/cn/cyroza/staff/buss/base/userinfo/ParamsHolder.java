/*
 * Holds a key and a raw Map; only the map is readable, through getParams.
 */
package cn.cyroza.staff.buss.base.userinfo;

import java.util.Map;

public class ParamsHolder {

  private String key;
  private Map params;

  public Map getParams() {
    return params;
  }

  public ParamsHolder(String key, Map params) {
    this.key = key;
    this.params = params;
  }

}
