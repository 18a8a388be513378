/*
 * Static helpers for the invoice screens: checkInvoiceTitle and checkBankInfo validate form input,
 * showing a toast for the first problem and returning false. buildSaveOrderBillRequest copies form
 * values into a SaveOrderBillRequest. fillInvoiceContent writes the entered values back into the
 * matching entry of the invoice type list. compareVatInfo reports as "Y" or "N" whether the
 * entered VAT bank details differ from the stored ones.
 */
package cn.cyroza.staff.buss.guidelist.util;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.guidelist.bean.request.SaveOrderBillRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.util.PhoneNumberValidator;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

import java.util.List;

public class InvoiceUtil {

    /**
     * 校验開票信息是否填寫完整
     *
     * @param invoiceName        发票抬头
     * @param invoiceCompanySh   公司税号
     * @param invoicePhoneNum    手机号码
     * @param invoiceCompanyName 未使用
     * @param invoiceType        开票类型
     */
    public static boolean checkInvoiceTitle(String invoiceName, String invoiceCompanySh, String invoicePhoneNum, String invoiceCompanyName, String invoiceType, Context context) {
        // Type "0" checks run in this order, and only the first failure is reported: both fields
        // empty, name empty, name equal to "个人", phone empty, phone invalid. For example, name
        // "个人" with an empty phone shows sh_personnametips, because the name check comes before
        // the phone check.
        if ("0".equals(invoiceType)) {
            if (StringUtils.isEmpty(invoiceName) && StringUtils.isEmpty(invoicePhoneNum)) {
                ToastUtils.show(context.getString(R.string.sh_personinvoicetips));
                return false;
            } else if (StringUtils.isEmpty(invoiceName)) {
                ToastUtils.show(context.getString(R.string.sh_companytitletips));
                return false;
            } else if (!StringUtils.isEmpty(invoiceName) && "个人".equals(invoiceName)) {
                ToastUtils.show(context.getString(R.string.sh_personnametips));
                return false;
            } else if (StringUtils.isEmpty(invoicePhoneNum)) {
                ToastUtils.show(context.getString(R.string.sh_companyphonetips));
                return false;
            } else if (!PhoneNumberValidator.isValidPhone(invoicePhoneNum)) {
                ToastUtils.show(context.getString(R.string.sh_personphonetips));
                return false;
            }
        }
        // Type "1" also requires the tax number, checked after the name and before the phone.
        if ("1".equals(invoiceType)) {
            if (StringUtils.isEmpty(invoiceName) && StringUtils.isEmpty(invoiceCompanySh) && StringUtils.isEmpty(invoicePhoneNum)) {
                ToastUtils.show(context.getString(R.string.sh_companyinvoicetips));
                return false;
            } else if (StringUtils.isEmpty(invoiceName)) {
                ToastUtils.show(context.getString(R.string.sh_companytitletips));
                return false;
            } else if (StringUtils.isEmpty(invoiceCompanySh)) {
                ToastUtils.show(context.getString(R.string.sh_companytaxnotips));
                return false;
            } else if (StringUtils.isEmpty(invoicePhoneNum)) {
                ToastUtils.show(context.getString(R.string.sh_companyphonetips));
                return false;
            } else if (!PhoneNumberValidator.isValidPhone(invoicePhoneNum)) {
                ToastUtils.show("请输入11位手机号码");
                return false;
            }
        }
        // Any invoiceType other than "0" or "1", including null, skips every check and passes.
        return true;
    }

    /**
     * 构建保存電子組發票信息的参数
     */
    public static SaveOrderBillRequest buildSaveOrderBillRequest(String orderId, String shippingGroupId,
                                                                 String invoiceTitleTypeId, String invoiceTitle,
                                                                 String invoiceIdentifyNum,
                                                                 String invoiceMobile, String invoiceEmail,
                                                                 String flag, String existFlag) {
        SaveOrderBillRequest saveOrderBillRequest = new SaveOrderBillRequest();
        saveOrderBillRequest.orderId = orderId;
        saveOrderBillRequest.shippingGroupId = shippingGroupId;
        // When the type id is empty, invoiceHead keeps its default. A non-empty value must be
        // numeric, or Integer.parseInt throws NumberFormatException.
        if (!StringUtils.isEmpty(invoiceTitleTypeId)) {
            saveOrderBillRequest.invoiceHead = Integer.parseInt(invoiceTitleTypeId);
        }
        saveOrderBillRequest.invoiceHeadContent = invoiceTitle;
        saveOrderBillRequest.taxpayerNo = invoiceIdentifyNum;
        saveOrderBillRequest.invoicePhone = invoiceMobile;
        saveOrderBillRequest.invoiceEmail = invoiceEmail;
        saveOrderBillRequest.flag = flag;
        saveOrderBillRequest.existFlag = existFlag;
        return saveOrderBillRequest;
    }

    /**
     * 填充发票内容参数
     *
     * @param invoiceTypeList    发票参数列表
     * @param invoiceTitleTypeId 发票种类
     * @param invoiceTitle       发票抬头
     * @param invoiceIdentifyNum 纳税人识别号
     * @param invoiceMobile      联系手机号
     * @param invoiceEmail       联系邮箱
     */
    public static List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> fillInvoiceContent(
            List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> invoiceTypeList,
            String invoiceTitleTypeId, String invoiceTitle, String invoiceIdentifyNum,
            String invoiceMobile, String invoiceEmail) {

        // A list that ListUtils reports as empty is returned unchanged.
        if (ListUtils.isEmpty(invoiceTypeList)) {
            return invoiceTypeList;
        }

        // Items are changed in place and the same list is returned. Only an entry whose code
        // equals invoiceTitleTypeId ("0" or "1") is filled. For example, an id of "1" updates only
        // the entry with code "1" and leaves the "0" entry as it was. Null entries are skipped.
        for (GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity item : invoiceTypeList) {
            if (item != null) {
                if ("0".equals(item.code) && "0".equals(invoiceTitleTypeId)) {
                    GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity invoiceContent = item.invoiceContent;
                    if (invoiceContent == null) {
                        // A missing content object is created and attached, so the entered values
                        // have somewhere to go.
                        invoiceContent = new GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity();
                        item.invoiceContent = invoiceContent;
                    }
                    // The personal type stores title, phone and email but not the tax number.
                    invoiceContent.title = invoiceTitle;
                    invoiceContent.phoneNum = invoiceMobile;
                    invoiceContent.email = invoiceEmail;
                    item.invoiceContent = invoiceContent;
                }
                if ("1".equals(item.code) && "1".equals(invoiceTitleTypeId)) {
                    GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity invoiceContent = item.invoiceContent;
                    if (invoiceContent == null) {
                        invoiceContent = new GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity();
                        item.invoiceContent = invoiceContent;
                    }
                    invoiceContent.title = invoiceTitle;
                    invoiceContent.phoneNum = invoiceMobile;
                    invoiceContent.email = invoiceEmail;
                    // Only the company type writes the tax number.
                    invoiceContent.taxNo = invoiceIdentifyNum;
                    item.invoiceContent = invoiceContent;
                }
            }
        }
        return invoiceTypeList;
    }

    /**
     * Fields are checked in parameter order, and only the first empty one is reported.
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static boolean checkBankInfo(String taxpayerNo, String taxpayerName, String companysite, String companyphone, String inpayBank, String bankAccNo) {
        if (TextUtils.isEmpty(taxpayerNo)) {
            ToastUtils.show("单位名称不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(taxpayerName)) {
            ToastUtils.show("纳税人识别号不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(companysite)) {
            ToastUtils.show("注册地址不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(companyphone)) {
            ToastUtils.show("注册电话不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(inpayBank)) {
            ToastUtils.show("开户银行不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(bankAccNo)) {
            ToastUtils.show("银行账号不能为空，请填写后提交");
            return false;
        }
        return true;
    }

    /**
     * Returns "N" only when all six stored fields are non-empty and each equals its argument.
     * Otherwise it returns "Y", which includes a null or partly filled invoiceVatContent. Pairs
     * are compared positionally: companyName with taxpayerNo, taxNo with taxpayerName, then
     * address, phone, bank and account. For example, stored values that all match except
     * bankAccount give "Y".
     */
    public static String compareVatInfo(String taxpayerNo, String taxpayerName, String companysite, String companyphone, String inpayBank, String bankAccNo, GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceVatContentEntity invoiceVatContent) {
        if (invoiceVatContent != null && !StringUtils.isEmpty(invoiceVatContent.companyName) &&
                !StringUtils.isEmpty(invoiceVatContent.taxNo) && !StringUtils.isEmpty(invoiceVatContent.regAddress) &&
                !StringUtils.isEmpty(invoiceVatContent.regPhone) && !StringUtils.isEmpty(invoiceVatContent.openingBank) &&
                !StringUtils.isEmpty(invoiceVatContent.bankAccount)) {
            // equals is called on the stored value, which is non-empty here, so a null argument
            // yields "Y" without an exception.
            if (!invoiceVatContent.companyName.equals(taxpayerNo)) {
                return "Y";
            } else if (!invoiceVatContent.taxNo.equals(taxpayerName)) {
                return "Y";
            } else if (!invoiceVatContent.regAddress.equals(companysite)) {
                return "Y";
            } else if (!invoiceVatContent.regPhone.equals(companyphone)) {
                return "Y";
            } else if (!invoiceVatContent.openingBank.equals(inpayBank)) {
                return "Y";
            } else if (!invoiceVatContent.bankAccount.equals(bankAccNo)) {
                return "Y";
            } else {
                return "N";
            }

        } else {
            return "Y";
        }
    }
}
