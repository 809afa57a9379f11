package com.dallara.shadow.taskqueue;

import com.sylavex.common.Priority;

/**
 * 优先级排序接口。
 */
public interface Prioritized {

    /**
     * 返回排序用的序号，同级别任务按该序号从小到大执行。
     * {@link BaseTask} 已经实现了这个接口。
     *
     * Returns the sorting sequence; tasks of the same level run in ascending order of it.
     * {@link BaseTask} already implements this interface.
     *
     * @return task's sorting priority
     */
    int getPriority();

    /**
     * Level outranks getPriority, which only breaks ties within a level.
     */
    Priority getLevel();
}
