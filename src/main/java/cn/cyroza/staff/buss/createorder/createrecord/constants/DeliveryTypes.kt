/*
 * Holds the delivery and installation mode codes for the fill-order step as String values on a
 * companion object, read as DeliveryTypes.selfPick and so on.
 */
package cn.cyroza.staff.buss.createorder.createrecord.constants

class DeliveryTypes {
    /**
     * These are plain val properties, not const val, so Java callers reach them through
     * DeliveryTypes.Companion getters.
     */
    companion object {

        val selfPick = "SelfPick"

        /**
         * 电话预约自提
         */
        val phoneBooking = "PhoneBooking"

        /**
         * 送货入户（公司配送）
         */
        val companyInstall = "CompanyInstall"

        /**
         * 送货入户（代送）
         */
        val bringAndInstall = "GomeBringAndInstall"

        /**
         * 公司自提配货
         */
        val companySelfPickDelivery = "CompanySelfPickDelivery"

        /**
         * 客户自提配货
         */
        val customerSelfPickDelivery = "CustomerSelfPickDelivery"

        /**
         * 门店上门配货
         */
        val storeDelivery = "StoreDelivery"


        val notInstall = "NotInstall"

        val install = "Install"

        /**
         * The value starts with a lowercase letter, unlike its neighbours, so a case-sensitive
         * match must use it exactly as written.
         */
        val noSupportInstall = "noSupportInstall"

        /**
         * 挂装
         */
        val hangInstall = "HangInstall"

        /**
         * 基础安装
         */
        val baseInstall = "BaseInstall"
        /**
         * 集中分拣
         */
        val centralizedDistribution = "CentralizedDistribution"

        /**
         * 极速门店上门配货
         */
        val speedStoreDelivery = "SpeedStoreDelivery"

    }


}
