/*
 * Turns a ShareExtra into a ForwardMsgExtra whose kind is picked by an integer code: either a
 * share card copied from the share fields or a one-image picture list.
 */
package com.cyroza.im.chat.forward.c;

import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

import java.util.ArrayList;
import java.util.List;

public class ForwardMsgFactory {

    /**
     * Type 1 gives an "onShare" extra and type 2 a "picture" extra; any other value returns a
     * fresh ForwardMsgExtra on which no setter has run.
     */
    public ForwardMsgExtra createForwardExtra(ShareExtra shareExtra, int type) {
        ForwardMsgExtra msgExtra = new ForwardMsgExtra();
        if (type == 1) {
            msgExtra.setImShareBase(buildShareBase(shareExtra));
            msgExtra.setType("onShare");
        } else if (type == 2) {
            msgExtra.setType("picture");
            List<String> imUrls = new ArrayList<>();
            // imageUrl is added as-is, so a null image gives a one-element list holding null.
            imUrls.add(shareExtra.imageUrl);
            msgExtra.setPicList(imUrls);
        }
        return msgExtra;
    }

    /**
     * Copies four fields one to one; imageUrl also feeds the picture branch above, so both kinds
     * use the same image source.
     */
    private ImShareBase buildShareBase(ShareExtra shareExtra) {
        ImShareBase shareBase = new ImShareBase();
        shareBase.setTitle(shareExtra.title);
        shareBase.setShareContent(shareExtra.content);
        shareBase.setShareUrl(shareExtra.targetUrl);
        shareBase.setShareImg(shareExtra.imageUrl);
        return shareBase;
    }
}
