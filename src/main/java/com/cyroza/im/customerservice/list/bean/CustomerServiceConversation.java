/*
 * Declares an empty type with no fields or methods.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceConversation {
}
