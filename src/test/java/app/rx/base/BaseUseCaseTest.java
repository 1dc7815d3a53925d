package app.rx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.executor.ProviderHolder;
import io.reactivex.Flowable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.subscriptions.BooleanSubscription;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;

/** A use case does its work on the app's background executor and answers on the main thread, as FdtTokenUseCase is built. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUseCaseTest {
    static final class NameUseCase extends BaseUseCase<String, String> {
        NameUseCase() {
            super(ProviderHolder.getProvider(), ProviderHolder.getLazyProvider());
        }

        @Override
        public Flowable<String> createFlowable(String prefix) {
            return Flowable.fromCallable(() -> prefix + Thread.currentThread().getName());
        }
    }

    static final class Collector extends DisposableSubscriber {
        final List<String> got = new ArrayList<>();

        @Override
        public void onNext(Object value) {
            got.add(value + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        }

        @Override
        public void onError(Throwable t) {
            got.add("error " + t);
        }
    }

    @Test
    public void workRunsInTheBackgroundAndAnswersOnMain() throws InterruptedException {
        NameUseCase useCase = new NameUseCase();
        Collector collector = new Collector();
        useCase.subscribe(collector, "ran on ");
        for (int i = 0; i < 2000 && collector.got.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, collector.got.size());
        assertTrue(collector.got.get(0), collector.got.get(0).endsWith(" on main"));
        assertNotEquals("ran on " + Thread.currentThread().getName() + " on main", collector.got.get(0));
        useCase.dispose();
        assertTrue(collector.isDisposed());
    }

    @Test
    public void subscribersMustBeDisposableAndSubscribeOnce() {
        try {
            new NameUseCase().subscribe(PublishProcessor.<String>create(), "x");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("subscriber cannot be cast to Disposable", expected.getMessage());
        }
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Collector collector = new Collector();
            BooleanSubscription second = new BooleanSubscription();
            collector.onSubscribe(new BooleanSubscription());
            collector.onSubscribe(second);
            assertTrue(second.isCancelled());
            assertTrue(errors.get(0) instanceof ProtocolViolationException);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
