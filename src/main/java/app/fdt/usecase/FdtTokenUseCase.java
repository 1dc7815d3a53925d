package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import s.a.j.e.a.c;

public final class FdtTokenUseCase extends BaseUseCase {
    public final FdtRepository repository;

    public FdtTokenUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public s.a.a createFlowable(Object extra) {
        // A non-String extra throws ClassCastException. A null mac returns c.b and the repository
        // is never called.
        String mac = (String)extra;
        return mac == null ? c.b : repository.getToken(mac);
    }
}
