package cn.cyroza.staff.buss.bill.creposter.bean.response;

import java.util.List;

/**
 * A saved poster as its preview loads it: its material templates and the address it is shared under.
 */
public class Poster {
    private List<PosterMaterialTemplet> templetList;
    private String shareUrl;

    public List<PosterMaterialTemplet> getTempletList() {
        return templetList;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
