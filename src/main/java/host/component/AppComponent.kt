package host.component

/**
 * Marks the class that is the app's Application.
 */
interface AppComponent
