/*
 * Marker interface adding no members to INetObserver.
 */
package cn.cyroza.staff.buss.bill.creposter.model

interface IPosterCreObserver : INetObserver {
}
