/*
 * Thrown by launch interceptors to stop the chain early.
 */
package app.interceptor

class InterceptException(interceptName: String) : Exception()
