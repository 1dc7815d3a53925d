package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import s.a.j.e.a.c;

public final class FdtMacAddressUseCase extends BaseUseCase {
    public final FdtRepository repository;

    public FdtMacAddressUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public s.a.a createFlowable(Object extra) {
        // Any non-String extra throws ClassCastException. A null token returns c.b without
        // touching the repository.
        String token = (String) extra;
        return token == null ? c.b : repository.getMacAddress(token);
    }
}
