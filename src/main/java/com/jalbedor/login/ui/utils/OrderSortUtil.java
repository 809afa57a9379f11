/*
 * Orders packages by priceNow ascending, so prices 30, 12 and 68 sort as 12, 30, 68.
 */
package com.jalbedor.login.ui.utils;

import com.jalbedor.login.ui.bean.VipPrices;

import java.util.Comparator;

/**
 * 满足优惠券门槛的套餐里最便宜的排在最前
 */
public class OrderSortUtil implements Comparator<VipPrices.Prices> {
    @Override
    public int compare(VipPrices.Prices o1, VipPrices.Prices o2) {
        return Double.compare(o1.getPriceNow(), o2.getPriceNow());
    }
}
