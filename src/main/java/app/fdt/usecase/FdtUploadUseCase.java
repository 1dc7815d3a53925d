package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.params.FdtUploadTokenParams;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import s.a.j.e.a.c;

public final class FdtUploadUseCase extends BaseUseCase {
    public final FdtRepository repository;

    public FdtUploadUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public s.a.a createFlowable(Object extra) {
        // Any other extra type throws ClassCastException. A null value skips the repository and
        // returns c.b instead of an upload request.
        FdtUploadTokenParams params = (FdtUploadTokenParams)extra;
        return params == null ? c.b : repository.uploadToken(params);
    }
}
