package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableEmpty;

public final class FdtTokenUseCase extends BaseUseCase {
    public final FdtRepository repository;

    public FdtTokenUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public Flowable createFlowable(Object extra) {
        // A non-String extra throws ClassCastException. A null mac returns FlowableEmpty.INSTANCE and the repository
        // is never called.
        String mac = (String)extra;
        return mac == null ? FlowableEmpty.INSTANCE : repository.getToken(mac);
    }
}
