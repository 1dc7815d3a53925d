/*
 * Forwards each node found by a broad-phase tree query to queryCallback as a Fixture. That field
 * must be set before use, and its return value tells the tree whether to keep searching.
 */
package physics.query;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.callbacks.TreeCallback;
import org.jbox2d.collision.broadphase.DynamicTreeNode;
import org.jbox2d.dynamics.Fixture;

public class QueryTreeAdapter implements TreeCallback {
    public QueryCallback queryCallback;

    @Override
    public boolean treeCallback(DynamicTreeNode node) {
        final Fixture fixture = (Fixture) node.userData;
        return queryCallback.reportFixture(fixture);
    }
}
