/*
 * Public, mutable pair of a key and a string parameter map, stored as given.
 */
package cn.cyroza.staff.buss.base.userinfo;

import java.util.Map;

public class KeyedParams {
  public String   key;
  public Map<String, String> params;

  public KeyedParams(String key, Map<String, String> params) {

    this.params = params;
    this.key = key;
  }

}
