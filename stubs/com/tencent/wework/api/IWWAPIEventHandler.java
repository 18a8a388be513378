// Stand-in for the WeCom (WeWork) SDK, which no registry serves: gets WeCom's answers.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage message);
}
