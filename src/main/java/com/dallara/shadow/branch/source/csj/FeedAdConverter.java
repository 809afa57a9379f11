/*
 * Builds a MaterialData snapshot from a feed ad in two stages. First, public getters supply the
 * type, title, description, image URLs and icon URL. Then reflection walks private objects inside
 * the ad to add subtitle, source and app details. Field handles found by reflection are cached in
 * static fields on first use and reused for every later ad, so conversion relies on all ads
 * sharing one internal layout. Any reflection failure is swallowed, which leaves the public-getter
 * fields filled and the rest unset.
 */
package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.dallara.shadow.mediation.api.MaterialData;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class FeedAdConverter {

    /**
     * Searches the object's class and then each superclass, stopping before Object, for a declared
     * field of any visibility; it returns null if none matches. A null result makes the caller's
     * setAccessible throw, and convert's catch absorbs that.
     */
    public static Field findField(Object adObject, String name) {
        try {
            Class clz = adObject.getClass();
            while (clz != Object.class) {
                try {
                    return clz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    clz = clz.getSuperclass();
                }
            }
        } catch (Exception e) {
            // nothing
        }
        return null;
    }

    /**
     * These static caches are each filled from the first object they meet, then reused without
     * being checked again.
     */
    public static Field adHolderField;
    public static Field adDataField;
    public static Field adTitleField;
    public static Field adSubtitleField;
    public static Field adExtraHolderField;
    public static Field adExtraFirstField;
    public static Field adExtraSecondField;
    public static Field adExtraThirdField;

    public static MaterialData convert(TTFeedAd ad) {
        //素材数据对象
        final MaterialData data = new DefaultMaterialData();

        //素材类型
        final int imageMode = ad.getImageMode();
        // Image modes 15 and 5 map to material type 2; every other mode maps to 1.
        if (imageMode == 15 || imageMode == 5) {
            data.setMaterialType(2);
        } else {
            data.setMaterialType(1);
        }

        //标题
        data.setTitle(ad.getTitle());

        //描述内容
        data.setDescription(ad.getDescription());

        //图片集合
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Image URLs are stored as a JSON array string, e.g. two images give ["a","b"]. When
            // there are no images the field is left unset.
            JSONArray arr = new JSONArray();
            for (TTImage image : imageList) {
                arr.put(image.getImageUrl());
            }
            data.setImageUrls(arr.toString());
        }

        //广告图标信息
        TTImage icon = ad.getIcon();
        if (icon != null) {
            data.setIconUrl(icon.getImageUrl());
        }

        try {
            //反射读取内部广告数据
            if (adHolderField == null) {
                adHolderField = findField(ad, "");
                adHolderField.setAccessible(true);
            }
            // The holder is read from the ad and the data object is read from the holder, so each
            // step depends on the one before it.
            Object adHolderObject = adHolderField.get(ad);

            if (adDataField == null) {
                adDataField = findField(adHolderObject, "");
                adDataField.setAccessible(true);
            }
            Object adDataObject = adDataField.get(adHolderObject);

            if (adSubtitleField == null) {
                adSubtitleField = findField(adDataObject, "");
                adSubtitleField.setAccessible(true);
            }
            String subtitle = (String) adSubtitleField.get(adDataObject);
            data.setSubtitle(subtitle);

            if (adTitleField == null) {
                adTitleField = findField(adDataObject, "");
                adTitleField.setAccessible(true);
            }
            String title = (String) adTitleField.get(adDataObject);
            // The reflected string is stored as the source; the title set earlier from getTitle
            // stays as it is.
            data.setSource(title);

            if (adExtraHolderField == null) {
                adExtraHolderField = findField(adDataObject, "");
                adExtraHolderField.setAccessible(true);
            }
            Object adExtraHolderObject = adExtraHolderField.get(adDataObject);
            // A null extra holder skips app name, package and version, leaving them unset; the
            // fields set earlier remain.
            if (adExtraHolderObject != null) {
                if (adExtraFirstField == null) {
                    adExtraFirstField = findField(adExtraHolderObject, "");
                    adExtraFirstField.setAccessible(true);
                }
                String first = (String) adExtraFirstField.get(adExtraHolderObject);
                data.setAppName(first);

                if (adExtraSecondField == null) {
                    adExtraSecondField = findField(adExtraHolderObject, "");
                    adExtraSecondField.setAccessible(true);
                }
                String second = (String) adExtraSecondField.get(adExtraHolderObject);
                data.setPackageName(second);

                if (adExtraThirdField == null) {
                    adExtraThirdField = findField(adExtraHolderObject, "");
                    adExtraThirdField.setAccessible(true);
                }
                String third = (String) adExtraThirdField.get(adExtraHolderObject);
                data.setAppVersion(third);
            }
        } catch (Exception e) {
            //ignore
        }
        // The data is returned even after a failure, holding whatever was set before the
        // exception.
        return data;
    }
}
