// Stand-in for the WeCom (WeWork) SDK, which no registry serves: a message to or from WeCom.
package com.tencent.wework.api.model;

public class BaseMessage {
}
