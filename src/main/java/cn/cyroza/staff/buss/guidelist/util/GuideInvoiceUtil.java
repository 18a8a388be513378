/*
 * Static helpers for an invoice form. validateInvoiceForm and checkEnterpriseInfo test the entered
 * values in a fixed order; at the first problem they show a toast and return false.
 * buildSaveOrderBillRequest copies the form strings into a SaveOrderBillRequest.
 * fillInvoiceContents writes the entered values into the list entry whose code matches the chosen
 * invoice type. compareVatContent compares the entered VAT fields with the stored ones and returns
 * a "Y"/"N" flag. No state is kept between calls.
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
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

/**
 * 类说明：发票信息常用处理方法
 */

public class GuideInvoiceUtil {
    /**
     * 校验发票信息
     *
     * @param invoiceHead        发票抬头
     * @param invoiceTaxpayerNo  识别号
     * @param invoicePhoneNumber 电话号码
     * @param invoiceEmail       邮箱
     * @param invoiceType        个人/企业
     */
    public static boolean validateInvoiceForm(String invoiceHead, String invoiceTaxpayerNo, String invoicePhoneNumber, String invoiceEmail, String invoiceType, Context context) {
        // Type "0" checks run in this order: head and phone both empty, head empty, head equal to
        // the literal "个人", phone empty, then phone format. Only the first failure is reported.
        if ("0".equals(invoiceType)) {
            // When both required fields are empty, one combined tip is shown instead of the
            // single-field tips below.
            if (StringUtils.isEmpty((CharSequence) invoiceHead) && StringUtils.isEmpty((CharSequence) invoicePhoneNumber)) {
                ToastUtils.showText(context.getString(R.string.sh_personinvoicetips));
                return false;
            } else if (StringUtils.isEmpty((CharSequence) invoiceHead)) {
                ToastUtils.showText(context.getString(R.string.sh_companytitletips));
                return false;
            } else if (!StringUtils.isEmpty((CharSequence) invoiceHead) && "个人".equals(invoiceHead)) {
                ToastUtils.showText(context.getString(R.string.sh_personnametips));
                return false;
            } else if (StringUtils.isEmpty((CharSequence) invoicePhoneNumber)) {
                ToastUtils.showText(context.getString(R.string.sh_companyphonetips));
                return false;
            } else if (!PhoneNumberValidator.isValidPhone(invoicePhoneNumber)) {
                ToastUtils.showText(context.getString(R.string.sh_personphonetips));
                return false;
            }

        }
        // Type "1" also requires the taxpayer number. Its combined tip fires only when head, tax
        // number and phone are all empty.
        if ("1".equals(invoiceType)) {
            if (StringUtils.isEmpty((CharSequence) invoiceHead) && StringUtils.isEmpty((CharSequence) invoiceTaxpayerNo) && StringUtils.isEmpty((CharSequence) invoicePhoneNumber)) {
                ToastUtils.showText(context.getString(R.string.sh_companyinvoicetips));
                return false;
            } else if (StringUtils.isEmpty((CharSequence) invoiceHead)) {
                ToastUtils.showText(context.getString(R.string.sh_companytitletips));
                return false;
            } else if (StringUtils.isEmpty((CharSequence) invoiceTaxpayerNo)) {
                ToastUtils.showText(context.getString(R.string.sh_companytaxnotips));
                return false;
            } else if (StringUtils.isEmpty((CharSequence) invoicePhoneNumber)) {
                ToastUtils.showText(context.getString(R.string.sh_companyphonetips));
                return false;
            } else if (!PhoneNumberValidator.isValidPhone(invoicePhoneNumber)) {
                // This tip is a literal string, unlike the other tips, which come from string
                // resources.
                ToastUtils.showText("请输入11位手机号码");
                return false;
            }
        }
        // Any other invoiceType, including null, skips both branches and passes.
        return true;
    }

    /**
     * 组装开发票信息
     */
    public static SaveOrderBillRequest buildSaveOrderBillRequest(String orderId, String shippingGroupId, String invoiceHead, String invoiceHeadContent, String invoiceTaxpayerNo, String invoicePhoneNumber, String invoiceEmail, String flag, String isExist) {
        // The values are copied as given. Only invoiceHead is converted, and flag and isExist go
        // into flag and existFlag unchanged.
        SaveOrderBillRequest request = new SaveOrderBillRequest();
        request.orderId = orderId;
        request.shippingGroupId = shippingGroupId;
        // invoiceHead must be a decimal integer string, for example "1" becomes 1. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException. An empty value leaves the
        // field at its default.
        if (!StringUtils.isEmpty((CharSequence) invoiceHead))
            request.invoiceHead = Integer.parseInt(invoiceHead);
        request.invoiceHeadContent = invoiceHeadContent;
        request.taxpayerNo = invoiceTaxpayerNo;
        request.invoicePhone = invoicePhoneNumber;
        request.invoiceEmail = invoiceEmail;
        request.flag = flag;
        request.existFlag = isExist;
        return request;
    }

    /**
     * 组装开票要素
     */
    public static List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> fillInvoiceContents(List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> news,
                                                                                                         String invoiceType, String head, String taxNo, String phoneNumber, String email) {
        // The list is changed in place and the same reference is returned. An empty list comes
        // back untouched. An entry is updated only when its code equals invoiceType and that value
        // is "0" or "1".
        if (!ListUtils.isEmpty(news)) {
            for (GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity entity : news) {
                if (entity != null) {
                    if ("0".equals(entity.code)) {
                        if ("0".equals(invoiceType)) {
                            GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity contentEntity = entity.invoiceContent;
                            // An entry without content gets a new content object attached before
                            // its fields are set.
                            if (contentEntity == null) {
                                contentEntity = new GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity();
                                entity.invoiceContent = contentEntity;
                            }
                            contentEntity.title = head;
                            contentEntity.phoneNum = phoneNumber;
                            contentEntity.email = email;
                            entity.invoiceContent = contentEntity;
                        }
                    }
                    if ("1".equals(entity.code)) {
                        if ("1".equals(invoiceType)) {
                            GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity contentEntity = entity.invoiceContent;
                            if (contentEntity == null) {
                                contentEntity = new GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity();
                                entity.invoiceContent = contentEntity;
                            }
                            contentEntity.title = head;
                            contentEntity.phoneNum = phoneNumber;
                            contentEntity.email = email;
                            // Only the company entry (code "1") receives the tax number.
                            contentEntity.taxNo = taxNo;
                            entity.invoiceContent = contentEntity;
                        }
                    }
                }
            }
        }
        return news;
    }

    /**
     * 检测企业信息
     */
    public static boolean checkEnterpriseInfo(String companyName, String vatTax, String vatRegAddress, String vatRegPhone, String vatOpeningBank, String vatBankAccount) {
        // TextUtils.isEmpty treats null and "" as empty. A value made only of spaces therefore
        // passes. Fields are checked in parameter order, so only the first missing one is
        // reported.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showText("单位名称不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(vatTax)) {
            ToastUtils.showText("纳税人识别号不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(vatRegAddress)) {
            ToastUtils.showText("注册地址不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(vatRegPhone)) {
            ToastUtils.showText("注册电话不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(vatOpeningBank)) {
            ToastUtils.showText("开户银行不能为空，请填写后提交");
            return false;
        } else if (TextUtils.isEmpty(vatBankAccount)) {
            ToastUtils.showText("银行账号不能为空，请填写后提交");
            return false;
        }
        return true;
    }

    /**
     * 返回修改标记
     *
     * @param vatContentEntity VAT专票信息
     */
    public static String compareVatContent(String vatCompanyName, String vatTax, String vatRegAddress, String vatRegPhone, String vatOpeningBank, String vatBankAccount,
                                           GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceVatContentEntity vatContentEntity) {
        // The result is "N" only when the stored entity exists, all six of its fields are
        // non-empty, and each one equals the entered value. For example, if the stored and entered
        // values match except bankAccount, the result is "Y".
        if (vatContentEntity != null) {
            // A stored record with any empty field always counts as changed, whatever was entered.
            if (StringUtils.isEmpty((CharSequence) vatContentEntity.companyName) ||
                    StringUtils.isEmpty((CharSequence) vatContentEntity.taxNo) ||
                    StringUtils.isEmpty((CharSequence) vatContentEntity.regAddress) ||
                    StringUtils.isEmpty((CharSequence) vatContentEntity.regPhone) ||
                    StringUtils.isEmpty((CharSequence) vatContentEntity.openingBank) ||
                    StringUtils.isEmpty((CharSequence) vatContentEntity.bankAccount)) {
                return "Y";
            }
            // equals is called on the stored value and is case-sensitive. A null entered value
            // compares as unequal and yields "Y".
            if (!vatContentEntity.companyName.equals(vatCompanyName)) return "Y";
            if (!vatContentEntity.taxNo.equals(vatTax)) return "Y";
            if (!vatContentEntity.regAddress.equals(vatRegAddress)) return "Y";
            if (!vatContentEntity.regPhone.equals(vatRegPhone)) return "Y";
            if (!vatContentEntity.openingBank.equals(vatOpeningBank)) return "Y";
            if (!vatContentEntity.bankAccount.equals(vatBankAccount)) return "Y";
            return "N";
        }
        // Without a stored VAT record the content is always reported as changed.
        return "Y";
    }
}
