/*
 * Function0 whose shared instances serve as the lazy initializers in ExecutorRegistry; each
 * instance's index picks which named ExecutorType it builds and with which numeric type.
 */
package app.executor;

public final class ExecutorTypeFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selector for the switch in invoke; only 0 through 5 are handled.
     */
    public final int index;

    @SuppressWarnings("unused")
	public static final ExecutorTypeFactory innerFactory = new ExecutorTypeFactory(0);
    public static final ExecutorTypeFactory isolatedFactory = new ExecutorTypeFactory(1);
    public static final ExecutorTypeFactory rightNowLocalFactory = new ExecutorTypeFactory(2);
    public static final ExecutorTypeFactory messageFactory = new ExecutorTypeFactory(3);
    public static final ExecutorTypeFactory statisticsFactory = new ExecutorTypeFactory(4);
    public static final ExecutorTypeFactory rightNowFactory = new ExecutorTypeFactory(5);

    public ExecutorTypeFactory(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The index is not the numeric type: index 1 yields TYPE_ISOLATED with -1, which routes to
        // the isolated pool, and index 5 yields TYPE_RIGHT_NOW with 2, which is passed to
        // TaskExecutor.
        switch (this.index) {
            case 0:
                return new ExecutorRegistry.ExecutorType("TYPE_INNER", 1);
            case 1:
                return new ExecutorRegistry.ExecutorType("TYPE_ISOLATED", -1);
            case 2:
                return new ExecutorRegistry.ExecutorType("TYPE_RIGHT_NOW_LOCAL", 3);
            case 3:
                return new ExecutorRegistry.ExecutorType("TYPE_MESSAGE", 4);
            case 4:
                return new ExecutorRegistry.ExecutorType("TYPE_STATISTICS", 5);
            case 5:
                return new ExecutorRegistry.ExecutorType("TYPE_RIGHT_NOW", 2);
            default:
                // Throwing null raises NullPointerException for any index outside 0 to 5.
                throw null;
        }
    }
}
