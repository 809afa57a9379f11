package com.branolio.calculator.bean;

import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One saved calculation (ObjectBox entity 1: id=1, datas=2, time=3, type=4, as in MyObjectBox).
 */
@Entity
public class HistoryBean {

    /** 历史主键id */
    @Id
    public long id;

    /** 记录的历史数据类型 */
    public int type;

    /** 记录的数据 */
    public String datas;

    /** 记录时间 */
    public Date time;

    public HistoryBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getDatas() {
        return datas;
    }

    public Date getTime() {
        return time;
    }
}
