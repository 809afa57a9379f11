/*
 * ObjectBox metadata for HistoryBean: it declares the entity's name, id and four properties and
 * returns them through the EntityInfo methods the store calls. HistoryBeanCursor reads its
 * property ids from here and MyObjectBox registers __INSTANCE, so these ids must match the ones in
 * MyObjectBox's model.
 */
package com.branolio.calculator.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class HistoryBean_ implements EntityInfo<HistoryBean> {

    public static final String __DB_NAME = "HistoryBean";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "HistoryBean";

    public static final Class<HistoryBean> __ENTITY_CLASS = HistoryBean.class;

    public static final CursorFactory<HistoryBean> __CURSOR_FACTORY = new HistoryBeanCursor.Factory();

    @Internal
    static final HistoryBeanIdGetter __ID_GETTER = new HistoryBeanIdGetter();

    /**
     * Declared before the Property fields because each of them passes __INSTANCE to its
     * constructor; static fields initialize in source order, so moving it below them would hand
     * them null.
     */
    public final static HistoryBean_ __INSTANCE = new HistoryBean_();

    /** 历史主键id */
    public final static Property<HistoryBean> id = new Property<>(__INSTANCE, 0,
            1, long.class, "id", true, "id");

    /** 记录的历史数据类型 */
    public final static Property<HistoryBean> type = new Property<>(__INSTANCE, 1,
            4, int.class, "type");

    /**
     * In each Property the second argument is the position in __ALL_PROPERTIES and the third is
     * the model property id; datas is position 2 with id 2, while type is position 1 with id 4,
     * matching MyObjectBox.
     */
    public final static Property<HistoryBean> datas = new Property<>(__INSTANCE, 2,
            2, String.class, "datas");

    public final static Property<HistoryBean> time = new Property<>(__INSTANCE, 3,
            3, Date.class, "time");

    @SuppressWarnings("unchecked")
    public final static Property<HistoryBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            datas,
            time
    };

    /**
     * The id property doubles as the key that HistoryBeanIdGetter reads through getId.
     */
    public final static Property<HistoryBean> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Class<HistoryBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<HistoryBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<HistoryBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HistoryBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HistoryBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class HistoryBeanIdGetter implements IdGetter<HistoryBean> {
        @Override
        public long getId(HistoryBean object) {
            return object.getId();
        }
    }

}
