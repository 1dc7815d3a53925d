package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.params.FdtUploadTokenParams;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableEmpty;

public final class FdtUploadUseCase extends BaseUseCase {
    public final FdtRepository repository;

    public FdtUploadUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public Flowable createFlowable(Object extra) {
        // Any other extra type throws ClassCastException. A null value skips the repository and
        // returns FlowableEmpty.INSTANCE instead of an upload request.
        FdtUploadTokenParams params = (FdtUploadTokenParams)extra;
        return params == null ? FlowableEmpty.INSTANCE : repository.uploadToken(params);
    }
}
