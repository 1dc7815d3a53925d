package kit.login.onestep.wrapper.number;

/**
 * Set once a carrier has offered the masked phone number.
 */
public final class OneStepLoginState {
    public static volatile boolean numberOffered;

    private OneStepLoginState() {
    }
}
