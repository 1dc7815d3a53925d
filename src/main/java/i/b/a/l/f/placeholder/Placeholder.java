package i.b.a.l.f.placeholder;

/**
 * Declares no fields or methods, so instances carry no state or behaviour.
 */
public class Placeholder {
    // Intentionally empty
}
