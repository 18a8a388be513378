/*
 * Response model extending MBean with a single add-friend result.
 */
package com.mx.pelrivio.friends;

import com.mx.ixtero.MBean;

public class AddTelephoneFriendResultBean extends MBean {

    public AddTelephoneFriendInfo data;
}
