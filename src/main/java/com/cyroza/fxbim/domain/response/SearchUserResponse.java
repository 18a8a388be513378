package com.cyroza.fxbim.domain.response;

import com.mx.ixtero.MBean;

import java.util.List;

/**
 * A page of the user search: the users found.
 */
public class SearchUserResponse extends MBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserEntity4Search> users;

        public List<UserEntity4Search> getUsers() {
            return users;
        }
    }
}
