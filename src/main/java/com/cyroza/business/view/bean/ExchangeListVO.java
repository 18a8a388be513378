/*
 * Payload of ExchangeListRes: a long total coin count and the exchange task configs.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeListVO implements Serializable {

    public long totalCoins;
    public List<CoinsExchangeConfigInfoVO> coinsExchangeConfig;
}
