/*
 * Shows a bottom dialog where the host fills in one of two kinds of red packet, checks the input,
 * creates the packet on the server and then passes payment to a pay service found through the
 * router. mSelectRedPacketType decides which pair of edit fields is read. The text watchers on
 * those fields enforce the caps and keep the total label in step as the user types. createRedP
 * stores the server reply in mLiveRoomInfoResponse, and onActivityResult reads it back once
 * payment returns, builds an IMRedPacketBean and gives it to the RedPacketCallback. The tip bean
 * and the callback come through setters and must be set before the view is created, because
 * initView reads the tips only once.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.cyroza.ecmall.router.business.PayInterface
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkBottomDialogBase
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPCreateRequest
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRedPCreateResponse
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils
import com.cyroza.ecmall.zhibobus.utils.VLog2
import com.cyroza.ecmall.zhibobus.zhubo.callback.RedPacketCallback
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboRedPTipBean
import com.cyroza.ecmall.zhibobus.zhubo.utils.DecimalInputWatcher
import com.cyroza.ecmall.zhibobus.zhubo.utils.LeadingZeroWatcher
import com.cyroza.ecmall.zhibobus.zhubo.utils.RedPacketMoneyUtils
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.util.DensityUtils2
import com.cyroza.mobile.frame.util.KeyboardUtils
import com.cyroza.mobile.widget.toast.ToastUtils
import kotlinx.android.synthetic.main.zb_zhub_redp_fragment.*

class ZhuBoRedPacketFragment : LinkBottomDialogBase() {

    // Tag for every VLog2 entry written by this dialog.
    val TAG: String = "ZhuBoRedPacketFragment"

    // Type codes for mSelectRedPacketType. checkInputParams sends PSQ_REDPACKET as request type
    // "0" and ORDINARY_REDPACKET as "1".
    private val PSQ_REDPACKET = 1
    val ORDINARY_REDPACKET = 2
    // The limits are kept as strings so they can go straight into
    // RedPacketMoneyUtils.isGreaterThanMaxMoney, stringToDouble and the toast text.
    private val MAX_PSQ_REDENVE_MONEY = "20000"//拼手气红包最大红包额度
    private val MAX_ORDINARY_REDENVE_MONEY = "200"//普通红包最大红包额度
    // Cap for both count fields. Their watchers drop the last typed character once the text goes
    // above it.
    private val MAX_SINGLE_REDENVE_COUNT = "200"
    // Lower bound on the average share of a PSQ packet, checked in checkInputEdit.
    private val MIN_SINGLE_REDENVE_MONEY = "0.01"
    // Request code given to the pay service. onActivityResult acts only on results that carry it.
    val REDPACKET_PAY_REQUESTCODE = 101

    //选中的红包类型
    var mSelectRedPacketType = PSQ_REDPACKET

    // Created in initParams. Until then it is null, and the safe call in createRedP would send
    // nothing.
    private var mLiveRoomInfoModel: LiveRoomModelImpl? = null
    // Reply from a successful create, kept until payment returns in onActivityResult. It stays
    // null until a create succeeds.
    private var mLiveRoomInfoResponse: ZhuboRedPCreateResponse? = null

    // Every use is a safe call, so without a control the close, send and keyboard events go
    // nowhere.
    var mIDialogFragmentControl: RedPacketCallback? = null
    var mRedPTipBean:ZhuboRedPTipBean? = null

    override fun getLayoutView(): Int {
        return R.layout.zb_zhub_redp_fragment
    }

    override fun initParams() {
        super.initParams()
        mLiveRoomInfoModel = LiveRoomModelImpl()
    }

    override fun initView(view: View) {
        super.initView(view)
        ZhuboConfigThemeUtils.configTextViewBackgroudThemeRes(zb_zhub_rendp_send_bt)
        zb_zhubo_redp_close.setOnClickListener {
            hideSoftkeyBoard()
            mIDialogFragmentControl?.dissmiss()
        }
        // The first selection is applied before any watcher is attached, so the four setText("")
        // calls in judgeRedPContentView reach no listener here. Later taps on the type buttons do
        // fire the watchers.
        changeRedBtBG(mSelectRedPacketType)
        zb_zhub_click_psq_redp.setOnClickListener { changeRedBtBG(PSQ_REDPACKET) }
        zb_zhub_click_ordinary_redp.setOnClickListener { changeRedBtBG(ORDINARY_REDPACKET) }
        //拼手气红包金额编辑框
        initPSQTotalAmountEdit()
        //拼手气红包个数编辑框
        initPSQAcountEdit()
        //普通红包单个金额编辑框
        initOrdinaryRedSingleMoneyEdit()
        //普通红包个数编辑框
        initOrdinaryAcountEdit()
        //刷新提示文案
        setTipValue()
        notifyTotalAmount("0")
        initSendBt()
        // The value passed on is 0.75 × screen height ÷ density; for example, 2400 at density 3.0
        // gives 1800 / 3 = 600.
        var hight = DensityUtils2.getScreenHeight(activity) * 0.75f
        setDialogMaxHeight(hight / DensityUtils2.getDensity(activity))
    }

    private fun initSendBt() {
        zb_zhub_rendp_send_bt.setOnClickListener {
            //发送红包请求
            checkInputParams()
        }
    }
    /**
     * 检查用户输入的各项参数是否合法
     */
    private fun checkInputParams() {
        // If the type matches neither constant, all of these stay empty and checkInputEdit rejects
        // the empty amount.
        var redType: String = ""
        var redMoney: String = ""
        var redACount: String = ""
        var totalContent: String = ""

        if (mSelectRedPacketType == PSQ_REDPACKET) {
            redMoney = zb_zhub_redp_psq_total_edit.text.toString()
            redACount = zb_zhub_redp_psq_count_edit.text.toString()
            // In PSQ mode the typed amount already is the total, so amount and total are the same
            // string.
            totalContent = redMoney
            redType = "0"
        } else if (mSelectRedPacketType == ORDINARY_REDPACKET) {
            redMoney = zb_zhub_redp_ordinary_singleMoney_edit.text.toString()
            redACount = zb_zhub_redp_ordinary_count_edit.text.toString()
            // The ordinary total is the single amount times the count, sent with two decimals;
            // for example, 1.5 × 3 gives "4.50".
            totalContent = RedPacketMoneyUtils.format(RedPacketMoneyUtils.stringToDouble(redMoney) * RedPacketMoneyUtils.stringToDouble(redACount), "0.00").toString()
            redType = "1"
        }
        //判断红包是否合法
        val inputValidate: Boolean = checkInputEdit(redMoney, totalContent, redACount, mSelectRedPacketType)
        // Nothing is sent when a check fails; checkInputEdit has already shown the reason.
        if (inputValidate) {
             val forUser = mRedPTipBean?.forUser ?: ""//没有则传空字符串
            createRedP(redType, totalContent, redACount, forUser)
        }
    }
    /**
     * 创建红包
     */

    private fun createRedP(redType: String, totalContent: String, redACount: String, forUser: String) {
        val zhuboRedPCreateRequest = ZhuboRedPCreateRequest()
        zhuboRedPCreateRequest.oneMany = "4"
        zhuboRedPCreateRequest.type = redType//0 拼手气红包  1 普通红包
        zhuboRedPCreateRequest.count = redACount//个数
        zhuboRedPCreateRequest.totalAmount = totalContent//总价
        zhuboRedPCreateRequest.forUser = forUser
        // The loading dialog is hidden in both callbacks, after the activity-alive check.
        showLoadDialog(getString(R.string.zb_loading))
        mLiveRoomInfoModel?.createNotAtiveRedpacket(zhuboRedPCreateRequest, object : DataLoadCallback<ZhuboRedPCreateResponse> {
            override fun loadDataFail(errorCode: String?, errorMsg: String?) {
                // The reply can arrive after the host activity is gone, and returning early keeps
                // the callback off its views and resources.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                hideLoadDialog()
                // The generic busy text is used when the server sends no message.
                ToastUtils.showText(if (TextUtils.isEmpty(errorMsg)) getString(R.string.zb_server_busy) else errorMsg)
            }

            override fun loadDataSuccess(liveRoomInfoResponse: ZhuboRedPCreateResponse?) {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                hideLoadDialog()
                // A null reply only hides the loader: nothing is stored and no payment starts.
                if (liveRoomInfoResponse != null) {
                    // Stored before payment starts, because the outcome comes back later through
                    // onActivityResult.
                    mLiveRoomInfoResponse = liveRoomInfoResponse
                    // The pay module is looked up by key. If it is missing or is not a
                    // PayInterface, a toast is shown instead. This fragment and
                    // REDPACKET_PAY_REQUESTCODE are passed in, and onActivityResult matches on
                    // that code.
                    val pay: Any? = GRouter.getInstance().navigationService("uri_pay_interface")
                    if (pay != null && pay is PayInterface) {
                        pay.pay(context, this@ZhuBoRedPacketFragment, null, "101", liveRoomInfoResponse.packetId, liveRoomInfoResponse.tradeId, REDPACKET_PAY_REQUESTCODE)
                    } else {
                        ToastUtils.showText("支付失败，红包支付模块没有找到")
                    }
                }
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        VLog2.info(TAG, "onActivityResult requestCode = $requestCode  data = $data")
        // resultCode is not looked at. Success is read from the "success" string extra through
        // StringUtils.isTrue.
        if (REDPACKET_PAY_REQUESTCODE == requestCode && data != null) {
            val success = StringUtils.isTrue(data.getStringExtra("success"))
            if (success) {
                if (mLiveRoomInfoResponse != null) {
                    // Maps packetId to redpacketId and effectLimitTime to redpacketLeftTime, and
                    // copies grabLimitTime and tradeId as they are.
                    var r_create_imbean = IMRedPacketBean()
                    r_create_imbean.redpacketId = mLiveRoomInfoResponse!!.packetId
                    r_create_imbean.grabLimitTime = mLiveRoomInfoResponse!!.grabLimitTime
                    r_create_imbean.redpacketLeftTime = mLiveRoomInfoResponse!!.effectLimitTime
                    r_create_imbean.tradeId = mLiveRoomInfoResponse!!.tradeId
                    mIDialogFragmentControl?.sendRedPacket(r_create_imbean)
                }
                // The dialog closes only on success, even when no create reply is held. After a
                // failed payment it stays open with the input still filled in.
                mIDialogFragmentControl?.dissmiss()
            }
        }

    }
    /**
     * 判断输入的各项参数是否合法
     */
    private fun checkInputEdit(singleMoney: String, totalContent: String, redACount: String, redType: Int): Boolean {
        // The checks run in order and stop at the first failure with a toast: empty amount, amount
        // ≤ 0, empty count, count ≤ 0, then the per-type limit. In PSQ mode singleMoney holds the
        // total.
        if (TextUtils.isEmpty(singleMoney)) {
            ToastUtils.showText("红包金额不能为空")
            return false
        }
        if (RedPacketMoneyUtils.stringToDouble(singleMoney) <= 0) {
            ToastUtils.showText("红包金额不能为0")
            return false
        }
        if (TextUtils.isEmpty(redACount)) {
            ToastUtils.showText("红包个数不能为空")
            return false
        }
        //红包个数不能为0
        if (RedPacketMoneyUtils.stringToDouble(redACount) <= 0) {
            ToastUtils.showText("红包个数不能是0个")
            return false
        }
        if (redType == PSQ_REDPACKET) {
            //红包金额/红包个数后
            val avgredMoney: Double = RedPacketMoneyUtils.stringToDouble(totalContent) / RedPacketMoneyUtils.stringToDouble(redACount)
            if ((avgredMoney < RedPacketMoneyUtils.stringToDouble(MIN_SINGLE_REDENVE_MONEY))) {
                ToastUtils.showText("单个红包金额不小于$MIN_SINGLE_REDENVE_MONEY 元, ")
                return false
            }
        } else if (redType == ORDINARY_REDPACKET) {
            if (RedPacketMoneyUtils.stringToDouble(totalContent) > RedPacketMoneyUtils.stringToDouble(MAX_PSQ_REDENVE_MONEY)) {
                ToastUtils.showText("红包金额最大${MAX_PSQ_REDENVE_MONEY} 元")
                return false
            }
        }
        return true
    }

    //刷新总金额
    private fun notifyTotalAmount(totalAmount: String) {
        // The theme colour is set again on every call. Zero shows a fixed "0.00"; anything else is
        // formatted to two decimals, so "12.5" becomes "12.50".
        var totalAmountDouble: Double = RedPacketMoneyUtils.stringToDouble(totalAmount)
        zb_zhub_redp_totalamount_unit.setTextColor(ZhuboConfigThemeUtils.getThemeColor(requireContext()))
        zb_zhub_redp_totalamount.setTextColor(ZhuboConfigThemeUtils.getThemeColor(requireContext()))
        //当前总金额和（个数*单个红包）
        if (totalAmountDouble == 0.00) {
            zb_zhub_redp_totalamount_container.visibility = View.VISIBLE
            zb_zhub_redp_totalamount.text = "0.00"
        } else {
            zb_zhub_redp_totalamount_container.visibility = View.VISIBLE
            zb_zhub_redp_totalamount.text = RedPacketMoneyUtils.format(totalAmountDouble, "0.00")
        }
    }

    //刷新普通红包总金额
    private fun notifyOrdinaryTotalAmount(singleRedPMoney: String, count: String) {
        //当前总金额和（个数*单个红包）
        if (TextUtils.isEmpty(singleRedPMoney) || TextUtils.isEmpty(count))
            notifyTotalAmount("0")
        else {
            if (RedPacketMoneyUtils.stringToDouble(singleRedPMoney) == 0.00) {
                notifyTotalAmount("0")
            } else if (RedPacketMoneyUtils.stringToDouble(count) == 0.00) {
                notifyTotalAmount("0")
            } else {
                var totalMoney: Double = RedPacketMoneyUtils.stringToDouble(singleRedPMoney) * RedPacketMoneyUtils.stringToDouble(count)
                notifyTotalAmount(totalMoney.toString())
            }
        }
    }

    // The host sets this before showing the dialog, so that close, send and keyboard hiding reach
    // it.
    fun setIDialogFragmentControl(fragmentControl: RedPacketCallback) {
        mIDialogFragmentControl = fragmentControl
    }
    /**
     * 拼手气红包个数
     */
    private fun initPSQAcountEdit() {
        // super runs the LeadingZeroWatcher step first; editext is the field handed to that
        // watcher. This count does not change the PSQ total, because that total is the amount
        // typed.
        zb_zhub_redp_psq_count_edit.addTextChangedListener(object : LeadingZeroWatcher(zb_zhub_redp_psq_count_edit) {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                val str: String = editable.toString()
                var realStr: String
                val len = str.length
                // The loop cuts characters ≤ space from both ends, as String.trim does; for
                // example, " 12 " becomes "12".
                var startFound = false
                var i = 0
                var j = len - 1
                while (i <= j) {
                    val bchar: Boolean = str[if (startFound) j else i] <= ' '
                    if (!startFound) {
                        if (!bchar) startFound = true else i++
                    } else {
                        if (!bchar) break else j--
                    }
                }
                realStr = str.subSequence(i, j + 1).toString()
                // Text above the cap loses its last character; for example, "201" becomes "20".
                // The setText call fires this watcher again with the shorter text, which then
                // passes.
                if (RedPacketMoneyUtils.isGreaterThanMaxMoney(realStr, MAX_SINGLE_REDENVE_COUNT)) {
                    try {
                        realStr = realStr.substring(0, realStr.length - 1)
                        editext.setText(realStr)
                        editext.setSelection(realStr.length)
                        ToastUtils.showText(String.format("红包个数最多%s个", MAX_SINGLE_REDENVE_COUNT))
                    } catch (e: Exception) {
                        // Any exception from cutting or setting the text is only printed, and the
                        // field keeps its text.
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun initPSQTotalAmountEdit() {
        // Asks for a numeric keyboard that allows a decimal point.
        zb_zhub_redp_psq_total_edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        zb_zhub_redp_psq_total_edit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // When the field gains focus, its current text goes through the cap check and the
                // total refresh again.
                if (hasFocus) {
                    inputFinishPSQMoney(zb_zhub_redp_psq_total_edit.text.toString())
                }
            }
        }

        // afterCheck receives the text from DecimalInputWatcher and hands it to the cap check and
        // the total refresh.
        zb_zhub_redp_psq_total_edit.addTextChangedListener(object : DecimalInputWatcher(zb_zhub_redp_psq_total_edit) {
            override fun afterCheck(content: String) {
                super.afterCheck(content)
                inputFinishPSQMoney(content)
            }
        })
    }

    private fun initOrdinaryRedSingleMoneyEdit() {
        zb_zhub_redp_ordinary_singleMoney_edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Each change to the single amount recomputes the ordinary total from this value and the
        // count field.
        zb_zhub_redp_ordinary_singleMoney_edit.addTextChangedListener(object : DecimalInputWatcher(zb_zhub_redp_ordinary_singleMoney_edit) {
            override fun afterCheck(content: String) {
                super.afterCheck(content)
                inputFinishOrdinaryMoney(content)
            }
        })
    }
    /**
     * 普通红包个数
     */
    private fun initOrdinaryAcountEdit() {
        zb_zhub_redp_ordinary_count_edit.addTextChangedListener(object : LeadingZeroWatcher(zb_zhub_redp_ordinary_count_edit) {
            override fun afterTextChanged(editable: Editable?) {
                // Unlike the PSQ count, this count feeds the total, because the ordinary total is
                // amount × count.
                super.afterTextChanged(editable)
                val str: String = editable.toString()
                var realStr: String
                val len = str.length
                var startFound = false
                var i = 0
                var j = len - 1
                while (i <= j) {
                    val bchar: Boolean = str[if (startFound) j else i] <= ' '
                    if (!startFound) {
                        if (!bchar) startFound = true else i++
                    } else {
                        if (!bchar) break else j--
                    }
                }
                realStr = str.subSequence(i, j + 1).toString()
                if (RedPacketMoneyUtils.isGreaterThanMaxMoney(realStr, MAX_SINGLE_REDENVE_COUNT)) {
                    try {
                        val newStr = realStr.substring(0, realStr.length - 1)
                        editext.setText(newStr)
                        editext.setSelection(newStr.length)
                        ToastUtils.showText(String.format("红包个数最多%s个", MAX_SINGLE_REDENVE_COUNT))
                        // Returning skips the recompute here, because the setText above fires this
                        // watcher again with the shorter text, and that pass recomputes.
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                val singleMoneyStr = zb_zhub_redp_ordinary_singleMoney_edit.text.toString()
                // The total uses the trimmed count together with the current single amount.
                notifyOrdinaryTotalAmount(singleMoneyStr, realStr)
            }
        })
    }
    /**
     * 拼手气红包输入金额
     */
    private fun inputFinishPSQMoney(text: String) {
        // An amount above 20000 loses its last character; for example, "200001" becomes "20000".
        // setText fires the watcher again, and that pass refreshes the total. The return keeps the
        // over-limit value off the label.
        if (RedPacketMoneyUtils.isGreaterThanMaxMoney(text, MAX_PSQ_REDENVE_MONEY)) {
            val newStr = text.substring(0, text.length - 1)
            zb_zhub_redp_psq_total_edit.setText(newStr)
            zb_zhub_redp_psq_total_edit.setSelection(newStr.length)
            VLog2.info(TAG, "zb_zhub_redp_psq_total_edit text = $newStr")
            ToastUtils.showText(String.format("红包金额最大%s元", MAX_PSQ_REDENVE_MONEY))
            return
        }
        // In PSQ mode the total shown is simply the amount typed.
        notifyTotalAmount(text)
    }

    /**
     * 普通红包输入金额
     */
    private fun inputFinishOrdinaryMoney(text: String) {
        if (RedPacketMoneyUtils.isGreaterThanMaxMoney(text, MAX_SINGLE_REDENVE_COUNT)) {
            val newStr = text.substring(0, text.length - 1)
            zb_zhub_redp_ordinary_singleMoney_edit.setText(newStr)
            zb_zhub_redp_ordinary_singleMoney_edit.setSelection(newStr.length)
            VLog2.info(TAG, "zb_zhub_redp_ordinary_singleMoney_edit text = $newStr")
            ToastUtils.showText(String.format("红包金额最大%s元", MAX_ORDINARY_REDENVE_MONEY))
            return
        }
        val singleMoneyStr = zb_zhub_redp_ordinary_count_edit.text.toString()
        // Recomputes with the new amount and whatever text the count field holds now.
        notifyOrdinaryTotalAmount(text, singleMoneyStr)
    }

    /**
     * 刷新提示
     */
    private fun setTipValue() {
        // Without a tip bean, the three tip views keep the text from the layout.
        if (mRedPTipBean != null) {
            zb_zhub_redp_psq_tip_tv.text = mRedPTipBean!!.randomTips
            zb_zhub_redp_ordinary_tip_tv.text = mRedPTipBean!!.ordinaryTips
            zb_zhub_redp_send_tip.text = mRedPTipBean!!.refundTips
        }
    }

    // setTipValue reads this only during initView, and checkInputParams reads forUser at send
    // time, so set it before the view is created.
    fun setZhuboRedPTipBean(redPTipBean: ZhuboRedPTipBean?) {
        mRedPTipBean = redPTipBean
    }

    // Without a context nothing changes, not even the selected type.
    private fun changeRedBtBG(selectRedPacketType: Int) {
        val context = getContext()
        if (context != null) {
            mSelectRedPacketType = selectRedPacketType
            if (selectRedPacketType == PSQ_REDPACKET) {
                zb_zhub_click_psq_redp.background = ZhuboConfigThemeUtils.getRedBagSelectedBg(context)
                zb_zhub_click_psq_redp.setTextColor(ZhuboConfigThemeUtils.getThemeColor(context))
                zb_zhub_click_ordinary_redp.background = ZhuboConfigThemeUtils.getRedBagUnselectedBg(context)
                zb_zhub_click_ordinary_redp.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                judgeRedPContentView(true)
            } else if (selectRedPacketType == ORDINARY_REDPACKET) {
                zb_zhub_click_psq_redp.background = ZhuboConfigThemeUtils.getRedBagUnselectedBg(context)
                zb_zhub_click_psq_redp.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                zb_zhub_click_ordinary_redp.background = ZhuboConfigThemeUtils.getRedBagSelectedBg(context)
                zb_zhub_click_ordinary_redp.setTextColor(ZhuboConfigThemeUtils.getThemeColor(context))
                judgeRedPContentView(false)
            }
            // Resets the label after the fields are cleared, so the total shown matches the empty
            // fields.
            notifyTotalAmount("0")
        }
    }

    /**
     * 切换拼手气红包，普通红包视图
     */
    private fun judgeRedPContentView(isPSQRedP: Boolean) {
        //选择拼手气红包
        if (isPSQRedP) {
            zb_zhub_redp_psq_container.visibility = View.VISIBLE
            zb_zhub_redp_ordinarycontainer.visibility = View.GONE
        }
        //选择普通红包
        else {
            zb_zhub_redp_psq_container.visibility = View.GONE
            zb_zhub_redp_ordinarycontainer.visibility = View.VISIBLE
        }
        // All four fields are cleared on every switch, in both modes, so no value carries over
        // between the two kinds.
        zb_zhub_redp_psq_total_edit.setText("")
        zb_zhub_redp_psq_count_edit.setText("")
        zb_zhub_redp_ordinary_singleMoney_edit.setText("")
        zb_zhub_redp_ordinary_count_edit.setText("")
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        VLog2.info(TAG, "onDismiss")
        // Hiding the keyboard on dismiss is left to the callback.
        mIDialogFragmentControl?.hideSoftKeyboard()
    }

    override fun onStart() {
        super.onStart()
    }

    fun hideSoftkeyBoard() {
        // Called for each of the four fields, because any one of them may hold focus.
        KeyboardUtils.hideSoftInput(getContext(), zb_zhub_redp_psq_total_edit)
        KeyboardUtils.hideSoftInput(getContext(), zb_zhub_redp_psq_count_edit)
        KeyboardUtils.hideSoftInput(getContext(), zb_zhub_redp_ordinary_singleMoney_edit)
        KeyboardUtils.hideSoftInput(getContext(), zb_zhub_redp_ordinary_count_edit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the tip bean and callback are supplied afterwards through their
         * setters.
         */
        fun newInstance(): ZhuBoRedPacketFragment {
            return ZhuBoRedPacketFragment()
        }
    }
}
