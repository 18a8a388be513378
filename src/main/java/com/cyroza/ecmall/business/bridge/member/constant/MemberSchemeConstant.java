/*
 * Route paths for the person home page, one for the native screen and one for the HTML page.
 */
package com.cyroza.ecmall.business.bridge.member.constant;

public class MemberSchemeConstant {
    public interface Native{
        String PERSON_HOME_ACTIVITY="/member/personHomeActivity";
    }

    public interface Html{
        String PERSON_HOME_HTML="/ent/person_home.html";
    }
}
