/*
 * Extends the code and message base with a data object holding a list of AreasBean trees.
 */
package com.branolio.calculator.bean;

import java.util.List;

public class CityPickerBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;  //省份
    }


}
