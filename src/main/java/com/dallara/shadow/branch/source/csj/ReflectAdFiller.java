/*
 * Fills MaterialData from an SDK-internal ad object by reflection. It reads fields on the object
 * itself and on three nested objects that hold app details, images and the icon. Each field handle
 * is found on first use through findField, cached in a static field and reused for every later
 * object, so all objects passed in must share one class layout. All steps run in a fixed order
 * inside one try, so the first failure stops the rest and leaves every later field unset.
 */
package com.dallara.shadow.branch.source.csj;

import com.dallara.shadow.mediation.api.MaterialData;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ReflectAdFiller {

    /**
     * Walks from the object's class up through its superclasses, stopping before Object, and
     * returns the first declared field with the given name; it returns null if none is found. A
     * null object is caught inside and also yields null.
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
     * These caches are never reset, so a handle found on the first object is applied to every
     * object that comes later.
     */
    public static Field titleField;
    public static Field subtitleField;
    public static Field descriptionField;
    public static Field sourceField;
    public static Field innerHolderField;
    public static Field innerTitleField;
    public static Field extraHolderField;
    public static Field extraFirstField;
    public static Field extraSecondField;
    public static Field extraThirdField;
    public static Field imageListField;
    public static Field imageUrlField;
    public static Field iconHolderField;
    public static Field iconTitleField;
    public static Field iconUrlField;

    //通过反射从内部广告对象读取素材字段
    public static void fillAd(Object adObject, MaterialData data) {
        // Each handle is null-checked first, so the reflective search runs once per field for the
        // lifetime of the loaded class.
        try {
            if (titleField == null) {
                titleField = findField(adObject, "");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(adObject);
            data.setTitle(title);

            if (subtitleField == null) {
                subtitleField = findField(adObject, "");
                subtitleField.setAccessible(true);
            }
            String subtitle = (String) subtitleField.get(adObject);
            data.setSubtitle(subtitle);

            if (descriptionField == null) {
                descriptionField = findField(adObject, "");
                descriptionField.setAccessible(true);
            }
            String description = (String) descriptionField.get(adObject);
            data.setDescription(description);

            if (sourceField == null) {
                sourceField = findField(adObject, "");
                sourceField.setAccessible(true);
            }
            String source = (String) sourceField.get(adObject);
            data.setSource(source);

            if (innerHolderField == null) {
                innerHolderField = findField(adObject, "");
                innerHolderField.setAccessible(true);
            }
            // If this nested object is null, the next step throws, which ends the fill and leaves
            // the later fields unset.
            Object adDataObject = innerHolderField.get(adObject);

            if (innerTitleField == null) {
                innerTitleField = findField(adDataObject, "");
                innerTitleField.setAccessible(true);
            }
            String crtTitle = (String) innerTitleField.get(adDataObject);
            // The string read from the nested object is stored as the icon URL.
            data.setIconUrl(crtTitle);

            if (extraHolderField == null) {
                extraHolderField = findField(adObject, "");
                extraHolderField.setAccessible(true);
            }
            Object adExtraObject = extraHolderField.get(adObject);
            // A null extra object skips app name, package and version, and the steps after this
            // block still run.
            if (adExtraObject != null) {
                if (extraFirstField == null) {
                    extraFirstField = findField(adExtraObject, "");
                    extraFirstField.setAccessible(true);
                }
                String first = (String) extraFirstField.get(adExtraObject);
                data.setAppName(first);

                if (extraSecondField == null) {
                    extraSecondField = findField(adExtraObject, "");
                    extraSecondField.setAccessible(true);
                }
                String second = (String) extraSecondField.get(adExtraObject);
                data.setPackageName(second);

                if (extraThirdField == null) {
                    extraThirdField = findField(adExtraObject, "");
                    extraThirdField.setAccessible(true);
                }
                String third = (String) extraThirdField.get(adExtraObject);
                data.setAppVersion(third);
            }

            if (imageListField == null) {
                imageListField = findField(adObject, "");
                imageListField.setAccessible(true);
            }
            // Only the first image's URL is kept, stored as a plain string rather than the JSON
            // array that FeedAdConverter writes.
            ArrayList<Object> imgList = (ArrayList<Object>) imageListField.get(adObject);
            // A null or empty list leaves the image URLs unset.
            if (imgList != null && imgList.size() > 0) {
                Object imgObject = imgList.get(0);
                if (imageUrlField == null) {
                    imageUrlField = findField(imgObject, "");
                    imageUrlField.setAccessible(true);
                }
                String firstUrl = (String) imageUrlField.get(imgObject);
                data.setImageUrls(firstUrl);
            }

            if (iconHolderField == null) {
                iconHolderField = findField(adObject, "");
                iconHolderField.setAccessible(true);
            }
            Object iconObject = iconHolderField.get(adObject);
            // A null icon object skips both icon fields; this is the last step of the fill.
            if (iconObject != null) {
                if (iconTitleField == null) {
                    iconTitleField = findField(iconObject, "");
                    iconTitleField.setAccessible(true);
                }
                String iconTitle = (String) iconTitleField.get(iconObject);
                data.setIconTitle(iconTitle);

                if (iconUrlField == null) {
                    iconUrlField = findField(iconObject, "");
                    iconUrlField.setAccessible(true);
                }
                String iconUrl = (String) iconUrlField.get(iconObject);
                data.setIconImageUrl(iconUrl);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
