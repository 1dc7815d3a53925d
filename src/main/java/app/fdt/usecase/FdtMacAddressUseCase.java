/*
 * Turns a token into the repository's MAC address lookup Flowable and passes the providers from
 * ProviderHolder to BaseUseCase.
 */
package app.fdt.usecase;

import app.executor.ProviderHolder;
import app.fdt.repository.FdtRepository;
import app.rx.base.BaseUseCase;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableEmpty;

public final class FdtMacAddressUseCase extends BaseUseCase {
    /**
     * Assigned once in the constructor; createFlowable hands every non-null token to it.
     */
    public final FdtRepository repository;

    public FdtMacAddressUseCase(FdtRepository repository) {
        super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        this.repository = repository;
    }

    @Override
    public Flowable createFlowable(Object extra) {
        // Any non-String extra throws ClassCastException. A null token returns FlowableEmpty.INSTANCE without
        // touching the repository.
        String token = (String) extra;
        return token == null ? FlowableEmpty.INSTANCE : repository.getMacAddress(token);
    }
}
