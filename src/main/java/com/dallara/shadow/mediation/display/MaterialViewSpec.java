package com.dallara.shadow.mediation.display;

/**
 * How a native material is shown: the media formats to try in order (1 single image, 2 large
 * image, 4 image group, 8 video, 32 template) and the style of the ad label (1 round).
 */
public class MaterialViewSpec {
    public int[] displayOrder = {8, 2, 1, 4};
    public int labelStyle;
}
