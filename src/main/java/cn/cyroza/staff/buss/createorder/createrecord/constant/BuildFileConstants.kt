/*
 * Holds fixed string codes for transport and install modes as companion-object values, so any code
 * can read them through the class name without creating an instance.
 */
package cn.cyroza.staff.buss.createorder.createrecord.constant

class BuildFileConstants {
    companion object {
        /**
         * These values are case-sensitive text, so comparisons must use the exact spelling shown,
         * including the lowercase first letter of the no-support install code.
         */
        public val TRANSPORT_TYPE_SELF_PICK: String = "SelfPick";
        public val TRANSPORT_TYPE_PHONE_BOOKING: String = "PhoneBooking";
        public val TRANSPORT_TYPE_COMPANY_INSTALL: String = "CompanyInstall";
        public val TRANSPORT_TYPE_GOME_BRING_INSTALL: String = "GomeBringAndInstall";
        public val TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY: String = "CompanySelfPickDelivery";
        public val TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY: String = "CustomerSelfPickDelivery";
        public val TRANSPORT_TYPE_SHOP_DELIVERY: String = "StoreDelivery";

        public val INSTALL_TYPE_NOT_INSTALL: String = "NotInstall"
        public val INSTALL_TYPE_INSTALL: String = "Install"
        public val INSTALL_TYPE_NO_SUPPORT_INSTALL: String = "noSupportInstall"
        public val INSTALL_TYPE_HANG_INSTALL: String = "HangInstall"
        public val INSTALL_TYPE_BASE_INSTALL: String = "BaseInstall"
        public val CENTRALIZED_DISTRIBUTION: String = "CentralizedDistribution"
        public val STORE_STAFF_DELIVERY: String = "SpeedStoreDelivery"
    }
}
