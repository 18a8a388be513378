/*
 * Builds the body of a cascading area request: an integer type plus, for each Division in a list,
 * an Area that holds only that division's code and level, in list order.
 */
package cn.cyroza.staff.buss.areaddress.bean.request;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.ArrayList;
import java.util.List;

import retrofit2.BaseRequest;

public class AreaRequest extends BaseRequest {

    public int type;
    public List<Area> areas;

    public static class Area {
        public String code;
        public int level;
    }

    /**
     * Creates a request and fills it through setRequestParam.
     */
    public static AreaRequest getAreaRequest(List<Division> list, int type) {
        AreaRequest request = new AreaRequest();
        request.setRequestParam(list, type);
        return request;
    }

    public void setRequestParam(List<Division> list, int type) {
        this.type = type;
        // A null or empty list leaves areas null instead of making it an empty list.
        if (list != null && !list.isEmpty()) {
            areas = new ArrayList<>(list.size());
            for (Division division : list) {
                Area area = new Area();
                area.code = division.divisionCode;
                area.level = division.level;
                areas.add(area);
            }
        }
    }
}
