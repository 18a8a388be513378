/*
 * Holds one match as a rich-text item of type 3, shown as its name with an & prefix. The
 * constructor takes the type, id, name and scheme in that order, which differs from the field
 * order.
 */
package com.cyroza.business.view.util.bean;

import android.text.TextUtils;

public class MatchBean implements RichTextImpl{

    public static final int RICH_MATCH = 3;

    public String scheme;
    public String matchId;
    public String matchType;
    public String matchName;
    /**
     * Not set by the constructor and left out of equals and hashCode, so it stays 0 until assigned
     * and never tells two beans apart.
     */
    public int matchState;

    public MatchBean(String matchType, String matchId, String matchName, String scheme) {
        this.matchType = matchType;
        this.matchName = matchName;
        this.scheme = scheme;
        this.matchId = matchId;
    }

    @Override
    public int richType() {
        return RICH_MATCH;
    }

    @Override
    public String getID() {
        return matchId;
    }

    @Override
    public String getName() {
        return "&" + matchName;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    public String getMatchType() {
        return matchType;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchBean)) {
            return false;
        }
        MatchBean matchBean = (MatchBean) obj;
        // The match type is compared too, so the same id under a different type is a different
        // bean.
        return TextUtils.equals(matchId, matchBean.matchId)
                && TextUtils.equals(matchName, matchBean.matchName)
                && TextUtils.equals(scheme, matchBean.scheme)
                && TextUtils.equals(matchType, matchBean.matchType);
    }

    @Override
    public int hashCode() {
        // Covers name and id only; both are in equals, so equal beans hash alike even though the
        // type is not hashed.
        String hash_str = matchName + matchId;
        return hash_str.hashCode();
    }
}
