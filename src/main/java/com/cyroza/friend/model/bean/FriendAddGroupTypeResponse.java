/*
 * Carries three filter lists from the response, each entry a code paired with its display text:
 * status with statusdesc, jobcode with jobname, and workType with workName.
 */
package com.cyroza.friend.model.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * The filters of the add-to-group screen: the states (csStatus), the positions (jobList) and the
 * work types (workList), each list starting with its "all" entry.
 */
public class FriendAddGroupTypeResponse extends MResponse {
    public List<EmployeeStatusBean> csStatus;
    public List<PositionStatus> jobList;
    public List<WorkStatus> workList;

    /**
     * Read-only, with getters only, so its values are those the response carried.
     */
    public static class EmployeeStatusBean {
        private String status;
        private String statusdesc;

        public String getStatus() {
            return status;
        }

        public String getStatusdesc() {
            return statusdesc;
        }
    }

    /**
     * Unlike the other two entries, this one has setters, so its code and name can also be
     * assigned in code.
     */
    public static class PositionStatus {
        private String jobcode;
        private String jobname;

        public String getJobcode() {
            return jobcode;
        }

        public void setJobcode(String jobcode) {
            this.jobcode = jobcode;
        }

        public String getJobname() {
            return jobname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }
    }

    public static class WorkStatus {
        private String workType;
        private String workName;

        public String getWorkType() {
            return workType;
        }

        public String getWorkName() {
            return workName;
        }
    }
}
