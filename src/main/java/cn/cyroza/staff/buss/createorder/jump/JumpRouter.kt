/*
 * Starts the create-order flow's goods-info and build-file screens for a result. Each method wraps
 * its parameters in an Intent under a key from CreateOrderConstants and launches with the caller's
 * request code. The answer then returns to that activity's onActivityResult, where it can be
 * matched by the same code.
 */
package cn.cyroza.staff.buss.createorder.jump

import android.app.Activity
import android.content.Intent

import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.ui.CreateOrderBuildFileActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity

class JumpRouter {


    /**
     * 跳转至商品信息界面
     */
    fun jumpToGoodsInfo(activity: Activity?, jumpGoodInfoParams: JumpGoodInfoParams, requestCode: Int) {
        // A null activity makes the call do nothing: no intent is built and no result will ever
        // arrive for requestCode.
        if (activity != null) {
            val intent = Intent(activity, GoodsInfoActivity::class.java)
            intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY, jumpGoodInfoParams)
            // The target reads jumpGoodInfoParams back under the same constant key, so both sides
            // must use it.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 跳转至建档界面
     */
    fun jumpToBuildFile(activity: Activity?, jumpBuildFileParams: JumpBuildFileParams, info: CreordAddressUserInfo?, requestCode: Int) {
        if (activity != null) {
            val intent = Intent(activity, CreateOrderBuildFileActivity::class.java)
            intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY, jumpBuildFileParams)
            // info is optional; a null value is still put under the address key, so the build-file
            // screen can receive no address.
            intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS, info)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
