/*
 * Serializable parameter with no fields, carried as an intent extra.
 */
package com.cyroza.ecmall.business.bridge.family.param;

import java.io.Serializable;

public class FamilyNumberParam implements Serializable {

}
