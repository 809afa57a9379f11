/*
 * Mutable bag of load parameters, with a plain getter and setter per field and no checks on
 * ranges. Extra parameters live in a HashMap keyed by exact, case-sensitive strings, so setting a
 * key again replaces its old value.
 */
package com.dallara.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

/**
 * What the caller asks for: slot type, page type, size, orientation and extra parameters
 * ("gametype", "vivostyle"). overTime is the per-source timeout the load sets.
 */
public class SceneInfo {
    public int advSlotType;
    /**
     * Stored as given, with no unit conversion or bounds applied here.
     */
    public long overTime;
    public String pgtype;
    public int slotWidth;
    public int slotHeight;
    public int orientation;
    /**
     * Final and created with the object, so the extra-parameter methods never meet a null map.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public int getAdvSlotType() {
        return advSlotType;
    }

    public void setAdvSlotType(int advSlotType) {
        this.advSlotType = advSlotType;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public String getPgtype() {
        return pgtype;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getExtraParameter(String key) {
        // Returns null both for a key that was never set and for one set to null.
        return extraParameters.get(key);
    }

    public void setExtraParameter(String key, String value) {
        // HashMap accepts null keys and values. A later put on the same key overwrites the earlier
        // one.
        extraParameters.put(key, value);
    }
}
