/*
 * One news category as parsed from the page's tabs JSON: name, id and selection state.
 */
package com.sylavex.cooperativestorelib.main.entity;

/**
 * One news category.
 */
public class NewsTabEntity {
    public String name;
    public String cid;
    public boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
