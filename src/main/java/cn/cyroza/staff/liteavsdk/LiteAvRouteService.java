/*
 * Registers a routed service under the "liteavsdk/manager" key whose log-collector hook returns a
 * new LogCollector on each request.
 */
package cn.cyroza.staff.liteavsdk;

import com.cyroza.ecmall.collectlog.ILogCollector;
import com.cyroza.ecmall.collectlog.ILogCollectorService;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("liteavsdk/manager")
public class LiteAvRouteService extends BaseRouteService implements ILogCollectorService {

    @Override
    public ILogCollector getLogCollector() {
        return new LogCollector();
    }
}
