/*
 * Checks three comparators by sorting lists parsed with Gson from inline JSON, then asserting
 * which element comes first or last. The plans sort with the lowest priceNow first. The same
 * coupon list is sorted twice, once with each coupon ordering.
 */
package com.jalbedor.login.ui.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.jalbedor.login.ui.bean.UserDtCouponBean;
import com.jalbedor.login.ui.bean.VipPrices;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderSortUtilTest {
    private static final Gson GSON = new Gson();

    @Test
    public void couponSelectionPicksTheBestFirst() {
        // Copies into an ArrayList so that Collections.sort gets a mutable list whatever getDetail
        // returns.
        List<VipPrices.Prices> plans = new ArrayList<>(GSON.fromJson("{\"detail\":[{\"goodsId\":\"y\",\"priceNow\":68},"
                + "{\"goodsId\":\"m\",\"priceNow\":18},{\"goodsId\":\"q\",\"priceNow\":45}]}", VipPrices.class).getDetail());
        Collections.sort(plans, new OrderSortUtil());
        assertEquals("m", plans.get(0).getGoodsId());

        List<UserDtCouponBean.DtCoupon> coupons = new ArrayList<>(GSON.fromJson("{\"detail\":["
                + "{\"money\":5,\"ticketInfos\":{\"ticketId\":\"a\",\"trigerMoney\":30}},"
                + "{\"money\":10,\"ticketInfos\":{\"ticketId\":\"b\",\"trigerMoney\":60}},"
                + "{\"money\":8,\"ticketInfos\":{\"ticketId\":\"c\",\"trigerMoney\":30}}]}", UserDtCouponBean.class).getDetail());
        // Usable coupons: the biggest discount first.
        Collections.sort(coupons, new OrderSortByUserDtUtil());
        // The money values are 5, 10 and 8, so b, with the largest discount of 10, must lead.
        assertEquals("b", coupons.get(0).getTicketInfos().getTicketId());
        // None usable on the chosen plan: the lowest threshold first, the bigger discount on a tie.
        Collections.sort(coupons, new OrderSortByUserDtMoneyUtil());
        // a and c share trigerMoney 30, which is below b's 60. On that tie, c's discount of 8
        // beats a's 5, so c comes first, and b, with the highest threshold, comes last.
        assertEquals("c", coupons.get(0).getTicketInfos().getTicketId());
        assertEquals("b", coupons.get(2).getTicketInfos().getTicketId());
    }
}
