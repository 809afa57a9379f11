/*
 * Gives access to the points-record DAO for one session. The DAO is built from a copy of the
 * master's configuration, with its own identity cache.
 */
package com.branolio.calculator.greendao;

import com.branolio.calculator.bean.IntegralBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of every entity; in the form the greenDAO 3 generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig integralBeanDaoConfig;

    private final IntegralBeanDao integralBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is separate from other sessions made by the
        // same master.
        integralBeanDaoConfig = daoConfigMap.get(IntegralBeanDao.class).clone();
        integralBeanDaoConfig.initIdentityScope(type);

        integralBeanDao = new IntegralBeanDao(integralBeanDaoConfig, this);

        // Registering lets the base session's generic entity-class methods find this DAO.
        registerDao(IntegralBean.class, integralBeanDao);
    }

    public void clear() {
        // Empties the identity cache, so later loads build fresh objects from the database.
        integralBeanDaoConfig.clearIdentityScope();
    }

    public IntegralBeanDao getIntegralBeanDao() {
        return integralBeanDao;
    }
}
