package unnamed;

import java.util.Vector;

/**
 * The data of a {@link TreeWidget}: the children of a node (null = root) and whether a node is a leaf.
 */
public interface TreeSource {
    Vector getChildren(Object parent);

    boolean isLeaf(Object node);
}
