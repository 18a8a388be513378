/* Stand-in for the HeyTap (Oppo) push SDK's older pass-through message service (see DataMessageCallbackService). */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
