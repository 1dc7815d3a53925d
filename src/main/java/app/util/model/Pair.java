/*
 * Immutable pair of two nullable values, with equality and hashing based on their contents.
 */
package app.util.model;

public final class Pair<A, B> {

	public final A first;
	public final B second;

	public Pair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		} else if (o == null || Pair.class != o.getClass()) {
			return false;
		}
		Pair p = (Pair) o;
		if (first == null) {
			if (p.first != null)
				return false;
		} else if (!first.equals(p.first))
			return false;
		if (second == null) {
			return p.second == null;
		} else return second.equals(p.second);
	}

	@Override
	public int hashCode() {
		// Null components count as 0. For hashes 1 and 2 the result is 31*(31+1)+2 = 994.
		return 31 * (31 + (first == null ? 0 : first.hashCode())) + (second == null ? 0 : second.hashCode());
	}
}
