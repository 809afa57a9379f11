package com.dallara.shadow.branch.source.gdt;

import com.dallara.shadow.mediation.source.LoadMaterialError;

/**
 * A failed GDT load: 5 no ad, 7 no usable ad in the answer, 9 video cache failed.
 */
public class GdtLoadError extends LoadMaterialError {
    public GdtLoadError(int code, String msg) {
        super(code, msg);
    }
}
