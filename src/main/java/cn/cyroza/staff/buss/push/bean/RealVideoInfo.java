package cn.cyroza.staff.buss.push.bean;

/**
 * 实时抢单: a customer's video guide call that waits for a guide of the store to grab it, as the
 * live order list shows it. It is the call's grab push (type 1) kept by the server, so a row's
 * grab goes the way a pushed call does.
 */
public class RealVideoInfo extends IMPushInfo {
}
