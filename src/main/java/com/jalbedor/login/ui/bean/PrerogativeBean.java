/*
 * Status code plus the benefit list; PrerogativeVipAdapter shows each entry's title and
 * description.
 */
package com.jalbedor.login.ui.bean;

import java.util.List;

/**
 * 会员权益列表
 */
public class PrerogativeBean {
    private int code;
    private List<Prerogative> detail;

    public List<Prerogative> getDetail() {
        return detail;
    }

    public static class Prerogative {
        private String title;
        private String description;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }
}
