package unnamed;

/**
 * A node of a {@link TreeWidget}: a button whose command keeps the node value ("TREE_OBJECT") and
 * its parent value ("TREE_PARENT") in its properties.
 */
public class TreeButton extends MenuItem {

    private boolean leaf;

    public TreeButton(Object value, Object parent, boolean leaf) {
        super(new MenuCommand2(value.toString()));
        this.leaf = leaf;
        getModel().getProperties().put("TREE_OBJECT", value);
        if (parent != null) {
            getModel().getProperties().put("TREE_PARENT", parent);
        }
    }

    public boolean isLeaf() {
        return leaf;
    }
}
