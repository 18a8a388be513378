/*
 * Holds the order-number block of the return detail view as nullable strings plus an
 * InstallAbility. Each secondary constructor first calls the empty one, so any field it does not
 * take keeps its starting value, either an empty string or null.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class REDetailoddNumber() :  ViewItem(true){

     /**
      * The strings start as empty text rather than null, while installAbility and the two
      * addresses start as null.
      */
     var returnOrderId  : String? = ("")
     var returnType     : String? = ("")
     var returnReason   : String? = ("")
     var applyTerminal  : String? = ("")
     var applyName      : String? = ("")
     var applyJob       : String? = ("")
     var applyNum       : String? = ("")
     var submitFrom     :String? =("")
     var shippingGroupId : String? =("")
     var installAbility : InstallAbility? =null
     var mailWarehouseDetailAddress : String? = null
     var replaceShipDetailAddress : String? = null


    /**
     * The two address parameters default to null, so callers may pass only the first eight
     * arguments. In that case shippingGroupId and submitFrom stay empty.
     */
    constructor(returnOrderId: String?,
                returnType: String?,
                returnReason: String?,
                applyTerminal: String?,
                applyName: String?,
                applyJob: String?,
                applyNum: String?,
                installAbility: InstallAbility?,
                mailWarehouseDetailAddress : String? = null,
                replaceShipDetailAddress : String? = null) : this() {
        this.returnOrderId = returnOrderId
        this.returnType = returnType
        this.returnReason = returnReason
        this.applyTerminal = applyTerminal
        this.applyName = applyName
        this.applyJob = applyJob
        this.applyNum = applyNum
        this.installAbility = installAbility
        this.mailWarehouseDetailAddress = mailWarehouseDetailAddress
        this.replaceShipDetailAddress = replaceShipDetailAddress
    }

    /**
     * Sets shippingGroupId and submitFrom but leaves applyJob, applyNum and installAbility at
     * their starting values.
     */
    constructor(returnOrderId: String?,
                shippingGroupId: String?,
                returnType: String?,
                returnReason: String?,
                applyTerminal: String?,
                applyName: String?,
                submitFrom: String?) : this() {
        this.returnOrderId = returnOrderId
        this.shippingGroupId=shippingGroupId
        this.returnType = returnType
        this.returnReason = returnReason
        this.applyTerminal = applyTerminal
        this.applyName = applyName
        this.submitFrom = submitFrom
    }
    /**
     * Takes the applicant's job and number but no return type or reason, which stay empty.
     */
    constructor(returnOrderId: String?,
                shippingGroupId: String?,
                applyTerminal: String?,
                applyName: String?,
                applyJob: String?,
                applyNum: String?) : this() {
        this.returnOrderId = returnOrderId
        this.shippingGroupId=shippingGroupId
        this.applyTerminal = applyTerminal
        this.applyName = applyName
        this.applyJob = applyJob
        this.applyNum = applyNum
    }

    /**
     * The smallest form, which sets only the two ids.
     */
    constructor(returnOrderId: String?,
                shippingGroupId: String?,) : this() {
        this.returnOrderId = returnOrderId
        this.shippingGroupId=shippingGroupId
    }
}
