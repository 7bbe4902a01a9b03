/*
 * Tree data for point-of-interest categories, each a name with a list of item names, parsed once
 * from a bundled text resource. allPois keeps every category and visiblePois holds the latest
 * filter result, which is all that getChildren and isLeaf consult. applyFilter rebuilds the tree
 * widget passed to setView, so setView must be called before the first filter.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public final class PoiSearchModel extends FilteredList implements TreeSource {
    private PoiCategory[] allPois;
    private PoiCategory[] visiblePois;
    private TreeWidget view;

    public final void applyFilter(final String phrase) {
	    if(phrase == null)
		    return;

	    filtered = new Vector();
	    final String normalizedPhrase = ResponseParser.normalizeAccents(phrase.trim());

	    // Matching is a substring test on accent-normalized text. A category whose name matches is
	    // kept whole; otherwise a copy keeps only the matching items, and a category with none is
	    // dropped. Example: the phrase "bar" with a category Food holding bar and grill yields
	    // Food holding just bar.
	    for(int i = 0; i < allPois.length; i++) {
            final PoiCategory node = allPois[i];
		    final String name = node.getName();
		    final String normalizedName = ResponseParser.normalizeAccents(name);
			if(normalizedName.indexOf(normalizedPhrase) >= 0) {
                filtered.addElement(node);
            } else {
                final PoiCategory item = new PoiCategory();
                item.setName(node.getName());
                final Vector filteredChildren = new Vector();

                final int len = node.getItems().length;
                for(int j = 0; j < len; j++) {
                    if(ResponseParser.normalizeAccents(node.getItems()[j]).indexOf(normalizedPhrase) >= 0) {
                        filteredChildren.addElement(node.getItems()[j]);
                    }
                }

                if(filteredChildren.size() > 0) {
                    final String[] childArray = new String[filteredChildren.size()];
                    filteredChildren.copyInto(childArray);
                    item.setItems(childArray);
                    filtered.addElement(item);
                }
            }
	    }
	    
	    visiblePois = new PoiCategory[filtered.size()];
	    filtered.copyInto(visiblePois);

        view.removeAll();
        view.buildBranch(null, 0, view);
        // With a non-empty phrase each top-level row is expanded so the matches show; an empty
        // phrase keeps every category and leaves the tree collapsed.
        for (int i = 0; normalizedPhrase.length() > 0 && i < view.getChildCount(); i++) {
            view.expand(((Panel) view.getChild(i)).getChild(0));
        }
        view.revalidate();
        refresh(2, -1);
    }

    /** The search bar filters the categories. */
    public final void filter(final String phrase) {
        applyFilter(phrase);
    }

    public PoiSearchModel() {
        // Each byte read becomes one char; if reading throws, the text read so far is still
        // parsed.
        final InputStream poiStream = getClass().getResourceAsStream("/POIs.txt");
        final StringBuffer tempBuffer = new StringBuffer();
        try {
            int read;

            while((read = poiStream.read()) != -1) {
                tempBuffer.append((char) read);
            }
            poiStream.close();
        } catch(final Exception exception) {
        }

        final String poiList = tempBuffer.toString();

        // Each line is "category:item;item;..."
        final String[] lines = ResponseParser.split(poiList, "\n");
        final int count = lines.length;
        allPois = new PoiCategory[count];
        visiblePois = new PoiCategory[count];

        for(int i = 0; i < count; i++) {
            final String line = lines[i];

            // Every line needs a part after ':', since tmp[1] is read unchecked.
            final String[] tmp = ResponseParser.split(line, ":");
            final PoiCategory node = new PoiCategory();
            node.setName(tmp[0]);
	        node.setItems(ResponseParser.split(tmp[1], ";"));
            allPois[i] = node;
            visiblePois[i] = node;
        }
    }

    public final Vector getChildren(final Object object) {
        final Vector children = new Vector();
        final int count = visiblePois.length;

        //A null parent is the root, so return the names of the
        //visible top-level items.
        if(object == null) {
	        for(int i = 0; i < count; i++) {
		        children.addElement(visiblePois[i].getName());
	        }
        } else {
            // A non-null parent is matched by name against the visible categories; the first match
            // supplies its items, and an item or an unknown name gets an empty list.
            final String text = (String) object;
	        for(int i = 0; i < count; i++) {
		        if(visiblePois[i].getName().equals(text)) {
			        final String[] childNodes = visiblePois[i].getItems();
                    final int n = childNodes.length;
                    for(int j = 0; j < n; j++) {
                        children.addElement(childNodes[j]);
                    }
			        break;
		        }
	        }
        }

	    return children;
    }

    public final boolean isLeaf(final Object object) {
        final String text = (String) object;
        final int count = visiblePois.length;

	    // Only visible category names are branches; items and filtered-out categories count as
	    // leaves.
	    for(int i = 0; i < count; i++) {
		    if(visiblePois[i].getName().equals(text)) {
			    return false;
		    }
	    }

	    return true;
    }

    public final void setView(final TreeWidget view) {
        this.view = view;
    }
}
