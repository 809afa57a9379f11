/*
 * ObjectBox cursor that writes HistoryBean entities using the property ids published by
 * HistoryBean_; its nested Factory is what HistoryBean_ hands out to create these cursors.
 */
package com.branolio.calculator.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class HistoryBeanCursor extends Cursor<HistoryBean> {
    private final static HistoryBean_.HistoryBeanIdGetter ID_GETTER = HistoryBean_.__ID_GETTER;

    private final static int __ID_type = HistoryBean_.type.id;
    private final static int __ID_datas = HistoryBean_.datas.id;
    private final static int __ID_time = HistoryBean_.time.id;

    public HistoryBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HistoryBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HistoryBean entity) {
        String datas = entity.getDatas();
        // A property id of 0 leaves that slot empty, so a null datas or time is passed as absent.
        int __id2 = datas != null ? __ID_datas : 0;
        Date time = entity.getTime();
        int __id3 = time != null ? __ID_time : 0;

        // One native call passes each property as an id/value pair: datas in the first string
        // slot, time as Date.getTime milliseconds, type in the next long slot, and every unused
        // slot as 0 or null.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2,
                datas, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? time.getTime() : 0,
                __ID_type, entity.getType(),
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);

        // The store returns the id it used, including a newly assigned one, and writing it back
        // keeps the entity and the result in agreement.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<HistoryBean> {
        @Override
        public Cursor<HistoryBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HistoryBeanCursor(tx, cursor, boxStore);
        }
    }
}
