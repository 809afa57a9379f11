/*
 * Concrete SlotConfig with no additions; SlotConfigParser instantiates it.
 */
package com.dallara.shadow.mediation.config;

public class DefaultSlotConfig extends SlotConfig {
}
