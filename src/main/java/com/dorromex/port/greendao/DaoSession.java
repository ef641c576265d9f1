/*
 * Builds one CityDao for each session from DaoMaster's registered config and registers it as the
 * DAO for City.
 */
package com.dorromex.port.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final CityDao cityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session gets its own identity scope of the requested
        // type instead of sharing state through the master's map.
        DaoConfig cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);
        cityDao = new CityDao(cityDaoConfig, this);
        registerDao(City.class, cityDao);
    }

    public CityDao getCityDao() {
        return cityDao;
    }
}
