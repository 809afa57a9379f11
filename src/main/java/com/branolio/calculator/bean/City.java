/*
 * Holds one picker city: id, display name, the pinyin used for grouping, and a hot flag, all fixed
 * at construction.
 */
package com.branolio.calculator.bean;

/**
 * A city of the picker; two cities with the same name are the same city.
 */
public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean hot;

    public City(int id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name is compared; id, pinyin and hot are ignored. Lookups such as List.indexOf
        // or a HashSet therefore treat same-named cities as one.
        return o instanceof City && name != null && name.equals(((City) o).name);
    }

    @Override
    public int hashCode() {
        // Built from the name alone to stay consistent with equals.
        return name == null ? 0 : name.hashCode();
    }
}
