/*
 * A class with no members, holding no state or behavior.
 */
package cn.cyroza.staff.buss.createorder.model

class ActivityDate {

}
