package app.bridge.db;

import java.util.Map;

public class BridgeDaoSession extends z.a.b.c {


    public final z.a.b.i.a daoConfig;
    public final BridgeRecordDao bridgeRecordDao;


    public BridgeDaoSession(z.a.b.g.b database, z.a.b.h.d identityScopeType, Map<Class<? extends z.a.b.a<?, ?>>, z.a.b.i.a> daoConfigMap) {
        super(database);

        // Copies the shared config for this dao, then sets the identity scope on the copy only.
        daoConfig = new z.a.b.i.a(daoConfigMap.get(BridgeRecordDao.class));
        daoConfig.b(identityScopeType);

        bridgeRecordDao = new BridgeRecordDao(daoConfig, this);
        // Registers the dao under its entity class BridgeRecord.
        a_4.put(BridgeRecord.class, bridgeRecordDao);
    }
}
