/*
 * A search result record that carries a resource type, a user id, a mobile search string, and
 * nested profile and expert details with a category. Only searchByMobile and the inner User's
 * fields can be set here. The other fields have getters only, so this code never changes them
 * after construction. The nested types are non-static inner classes, so each instance is tied to
 * an enclosing instance.
 */
package com.cyroza.fxbim.domain.response;

public class UserEntity4Search {
    private int resourceType;
    private long userId;
    private User user;
    private ExpertInfo expertInfo;

    public int getResourceType() {
        return resourceType;
    }

    public long getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    private String searchByMobile;

    public ExpertInfo getExpertInfo() {
        return expertInfo;
    }

    public String getSearchByMobile() {
        return searchByMobile;
    }

    public void setSearchByMobile(String searchByMobile) {
        this.searchByMobile = searchByMobile;
    }

    /**
     * Because this is a non-static inner class, code can only create it through an existing
     * instance, as in outer.new User().
     */
    public class User {
        private long id;
        private String nickname;
        private String facePicUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFacePicUrl() {
            return facePicUrl;
        }

        public void setFacePicUrl(String facePicUrl) {
            this.facePicUrl = facePicUrl;
        }
    }

    /**
     * This is also an inner class, so it needs an enclosing UserEntity4Search, and its Category
     * needs an enclosing ExpertInfo in turn.
     */
    public class ExpertInfo {
        private long userId;
        private String expertType;
        private int auditStatus;
        private Category category;

        public long getUserId() {
            return userId;
        }

        public String getExpertType() {
            return expertType;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public Category getCategory() {
            return category;
        }

        public class Category {
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }
}
