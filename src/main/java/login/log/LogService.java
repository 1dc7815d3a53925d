/*
 * Empty type; LogReporter keeps its LogClient in a field of it.
 */
package login.log;

public interface LogService {

}
