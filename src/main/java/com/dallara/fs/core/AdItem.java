package com.dallara.fs.core;

/** An ad from the union answer; reported through its own tracking URL lists. */
public class AdItem extends AdBase {
}
