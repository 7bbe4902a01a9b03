package unnamed;

import java.util.Vector;

/**
 * A tree of buttons over a {@link TreeSource}: each node is a panel holding its button (child 0)
 * and, once expanded, a panel of its children.
 */
public class TreeWidget extends Panel {

    private TreeSource source;

    public TreeWidget(TreeSource source) {
        super(new PanelLayout(2));
        this.source = source;
        buildBranch(null, 0, this);
    }

    /** Add one node panel per child of parent into dest. */
    public void buildBranch(Object parent, int depth, Panel dest) {
        Vector children = source.getChildren(parent);
        for (int i = 0; i < children.size(); i++) {
            Object value = children.elementAt(i);
            Panel node = new Panel(new PanelLayout(2));
            final TreeButton button = createNode(value, parent, depth);
            if (!button.isLeaf()) {
                button.addListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        expand(button);
                    }
                });
            }
            node.add(button);
            dest.add(node);
        }
    }

    /** Make the button of one node; override to attach listeners to the nodes. */
    protected TreeButton createNode(Object value, Object parent, int depth) {
        TreeButton button = new TreeButton(value, parent, source.isLeaf(value));
        button.getStyle().setPadding(1, depth * 10 + 2);
        return button;
    }

    /** Show the children of the node (a button made by this tree); again hides them. */
    public void expand(Widget node) {
        Panel holder = (Panel) node.getOwner();
        if (holder.getChildCount() > 1) {
            holder.remove(holder.getChild(1));
        } else {
            Panel branch = new Panel(new PanelLayout(2));
            Object value = ((TreeButton) node).getModel().getProperties().get("TREE_OBJECT");
            buildBranch(value, depthOf(holder) + 1, branch);
            holder.add(branch);
        }
        revalidate();
    }

    private int depthOf(Widget w) {
        int depth = 0;
        for (Widget p = w.getOwner(); p != null && p != this; p = p.getOwner()) {
            depth++;
        }
        return depth / 2;
    }
}
