package com.sylavex.common;

/**
 * Declared from most to least urgent, so ordinal order follows urgency.
 */
public enum Priority {
    IMMEDIATE, // 立即处理
    HIGH,      // 高优先级
    NORMAL,    // 正常优先级
    LOW        // 低优先级
}
