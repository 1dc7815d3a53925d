package com.galravan.photonim.imbase.utils.http.jsons;

import java.util.List;

/**
 * Recent chat contacts as IMRepo.getRecentUser hands them to the IM screens: ec 0 with the list, 1
 * when the server sent none.
 */
public class JsonContactRecent {
    public int ec;
    public DataBean data;

    public static class DataBean {
        public List<ListsBean> lists;

        public static class ListsBean {
            public String id;
            public String userId;
            public int type;
            public int isTop;
            public int regTime;
            public String avatar;
        }
    }
}
