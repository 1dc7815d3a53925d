// Stand-in for the media SDK's edit-process listener, which VideoEditor implements; no caller here uses a member.
package sdk.engine.process.callback;

public interface ProcessListener {
}
