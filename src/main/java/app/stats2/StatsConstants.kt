/*
 * Declares StatsConstants, a class with no members.
 */
package app.stats2

class StatsConstants{

}
