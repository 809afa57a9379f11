/*
 * Reads one private field of a full-screen video ad by reflection and passes the object found
 * there to ReflectAdFiller.fillAd. The result is then marked as material type 2. The field handle
 * is cached statically after the first lookup and reused for every later ad.
 */
package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dallara.shadow.mediation.api.MaterialData;

import java.lang.reflect.Field;

/**
 * 穿山甲全屏视频广告转换
 */
public class FullScreenAdConverter extends ReflectAdFiller {

    public static Field adField;

    public static MaterialData convert(TTFullScreenVideoAd ad) {
        //素材数据对象
        final MaterialData data = new DefaultMaterialData();
        try {
            if (adField == null) {
                adField = findField(ad, "");
                adField.setAccessible(true);
            }
            Object adObject = adField.get(ad);
            ReflectAdFiller.fillAd(adObject, data);

            //素材类型
            data.setMaterialType(2);
        } catch (Exception e) {
            //ignore
        }
        // If the lookup or read throws, the data is returned without a material type and with only
        // the fields filled before the failure.
        return data;
    }
}
