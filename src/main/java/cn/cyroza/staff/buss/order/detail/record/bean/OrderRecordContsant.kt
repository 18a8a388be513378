/*
 * Shared constants for the order record screens: relative request paths for the record, type and
 * capacity queries and for saving, "Y"/"N" flag values, request parameter key names, and integer
 * selection codes.
 */
package cn.cyroza.staff.buss.order.detail.record.bean

class OrderRecordContsant {
	companion object {
		/**
		 * These request paths carry no host, so they only work once joined to the HTTP client's
		 * base URL.
		 */
		const val QUERY_TRANSLATE_TYPE = "staffmobile/order/forward/getRecordType"
		const val QUERY_CAN_SELECT_SLOTS = "staffmobile/order/forward/getCapacity"
		const val QUERY_ADDRESS_SELL_RESULT = " staffmobile/order/forward/queryAddressSellResult"
		const val QUERY_INSTALL_TYPE = "staffmobile/order/forward/getCapacityType"
		const val RECORD_INFO_URL = "staffmobile/order/forward/getRecord"
		const val SAVE_RECORD_INFO_URL = "staffmobile/order/forward/saveRecord"
		
		const val ORDER_INSTALL_SHOUHOUANZHUANG = "1"
		/**
		 * Flags are sent and compared as the strings "Y" and "N" rather than as booleans.
		 */
		const val ORDER_RECORD_TRUE = "Y"
		const val ORDER_RECORD_FALSE = "N"
		const val ORDER_RECORD_COMMERCE_ID = "commerceItemId"
		const val ORDER_RECORD_ORDER_ID = "orderId"
		const val ORDER_RECORD_SHIPPING_GROUP_ID = "shippingGroupId"
		
		const val ORDER_RECORD_NO_INSTALL_CODE = "5"
		
		/**
		 * The selection codes are 0, 1 and 3; no code 2 is defined here.
		 */
		const val SELECT_TRANSPORT_TYPE = 0
		const val SELECT_INSTALL_TYPE = 1
		const val SELECT_SERVICE_TYPE = 3
	}
}
