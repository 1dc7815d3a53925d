package app.download.db;

import java.util.Map;

public class DownloadSession extends z.a.b.c {
    public final z.a.b.i.a downloadEntityDaoConfig;
    public final DownloadEntryDao downloadEntityDao;

    /**
     * Each session configures one DAO from the config registered for DownloadEntryDao, then
     * applies this session's identity scope to it.
     */
    public DownloadSession(z.a.b.g.b db, z.a.b.h.d identityScopeType, Map<Class<? extends z.a.b.a<?, ?>>, z.a.b.i.a> daoConfigMap) {
        super(db);
        z.a.b.i.a baseConfig = daoConfigMap.get(DownloadEntryDao.class);
        this.downloadEntityDaoConfig = new z.a.b.i.a(baseConfig);
        this.downloadEntityDaoConfig.b(identityScopeType);
        DownloadEntryDao downloadEntryDao = new DownloadEntryDao(this.downloadEntityDaoConfig, this);
        this.downloadEntityDao = downloadEntryDao;
        // Maps the entity class to its DAO so the session can find the DAO from an entity's type.
        a_4.put(DownloadEntity.class, downloadEntryDao);
        return;
    }
}
