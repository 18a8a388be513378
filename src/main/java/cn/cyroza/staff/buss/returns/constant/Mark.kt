/*
 * Declares a class with an empty companion object and no members.
 */
package cn.cyroza.staff.buss.returns.constant

class Mark{
    companion object
}
