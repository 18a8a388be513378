/*
 * Pairs a chat XMessage with its MultiFwdMsgExtra for the view layer and lets the bean travel in a
 * Parcel, with CREATOR rebuilding instances through the protected Parcel constructor.
 */
package com.cyroza.im.chat.forward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

public class MultiFwdMsgViewBean extends BaseViewBean implements Parcelable {
    private MultiFwdMsgExtra msgExtra;

    public MultiFwdMsgViewBean(XMessage msg,MultiFwdMsgExtra msgExtra) {
        super(msg);
        this.msgExtra = msgExtra;
    }

    public MultiFwdMsgExtra getMsgExtra() {
        return msgExtra;
    }

    public static final Creator<MultiFwdMsgViewBean> CREATOR = new Creator<MultiFwdMsgViewBean>() {
        @Override
        public MultiFwdMsgViewBean createFromParcel(Parcel in) {
            return new MultiFwdMsgViewBean(in);
        }

        @Override
        public MultiFwdMsgViewBean[] newArray(int size) {
            return new MultiFwdMsgViewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only msgExtra is written, so the Parcel constructor must read that one value back in the
     * same position; adding a parceled field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.msgExtra, flags);
    }

    protected MultiFwdMsgViewBean(Parcel in) {
        // The class loader of MultiFwdMsgExtra is passed so readParcelable can instantiate that
        // concrete type.
        this.msgExtra = in.readParcelable(MultiFwdMsgExtra.class.getClassLoader());
    }
}
