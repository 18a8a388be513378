/*
 * Event type extending BaseEvent whose one handler method has an empty body.
 */
package com.cyroza.ecmall.shopping.shopcart.event;

import com.cyroza.ecmall.core.event.BaseEvent;

public class SelectFourLevelAddressEvent extends BaseEvent {

    public void onClickselectFourLevelAddress(){
    }
}
