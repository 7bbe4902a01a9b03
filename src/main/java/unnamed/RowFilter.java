package unnamed;

import java.util.Vector;

/**
 * A {@link FilteredList} which filters {@link PiRow} objects.
 */
public final class RowFilter extends FilteredList {
    
    /**
     * Create a {@link RowFilter} over a model.
     */
    public RowFilter(ListModel model) {
        super(model);
    }
    
    //------------------------------------------------------------------------//
    
    // Implementation of the 'FilteredList' methods.
    
    /**
     * {@inheritDoc}
     */
    public final void filter(String filter) {
        // Prime everything for filtering
        matches = new Vector();
        int idx = 0; PiRow row = null;
        filter = ResponseParser.normalizeAccents(filter);
        
        // As long as we have items to process...
        while (idx < model.size()) {
            // Flag any matching rows
            row = (PiRow) model.get(idx);
            if (ResponseParser.normalizeAccents(row.getTitle() + " "
                + row.getInfoAddress()).indexOf(filter) >= 0) {
                matches.addElement(new Integer(idx));
            }
            idx++;
        }
        
        // Toggle the visible filtered rows
        update(2, -1);
    }
}
