/*
 * Status code plus the membership packages. ByVipAdapter shows priceNow in large text and price
 * struck through, and OrderSortUtil orders packages by priceNow, cheapest first.
 */
package com.jalbedor.login.ui.bean;

import java.util.List;

/**
 * 会员价格列表
 */
public class VipPrices {
    private int code;
    private List<Prices> detail;

    public int getCode() {
        return code;
    }

    public List<Prices> getDetail() {
        return detail;
    }

    public static class Prices {
        private String goodsId;
        private String goodsName;
        private String goodsDescription;
        /**
         * Used for both display and sorting; as a double it keeps a decimal point in text, so 30
         * shows as 30.0.
         */
        private double priceNow;
        private double price;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDescription() {
            return goodsDescription;
        }

        public double getPriceNow() {
            return priceNow;
        }

        public double getPrice() {
            return price;
        }
    }
}
