package com.cyroza.im.customerservice.product.presenter;

/**
 * The presenter of MyProductActivity: its two tabs are fragments with presenters of their own,
 * so it holds nothing itself.
 */
public class MyProductPresenter {
}
