package app.storage.kv

class RemoveKeysJob(private val key: String) {

    // Removes every typed variant of the key.
    suspend operator fun invoke(scope: k.k.b.e.a) {
        // Seven removals run in order; if one throws, the later ones are skipped.
        scope.e(i.a.a.a.a.S(key))
        scope.e(i.a.a.a.a.V(key))
        scope.e(i.a.a.a.a.H(key))
        scope.e(i.a.a.a.a.C(key))
        scope.e(i.a.a.a.a.j(key))
        scope.e(i.a.a.a.a.s0(key))
        scope.e(i.a.a.a.a.t0(key))
    }
}
