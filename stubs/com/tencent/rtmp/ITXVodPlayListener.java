// Stand-in for the live SDK's on-demand player listener (see TXVodPlayer.java): play events by
// their SDK codes, and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
