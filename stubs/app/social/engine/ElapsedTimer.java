// Stand-in for the QQ OpenSDK's timing reporter (the app names it app.social.engine.ElapsedTimer, QqShare by the
// minified e.y.e.b$h); the app only passes it along, so it has no members and reports nothing.
package app.social.engine;

public class ElapsedTimer {
}
