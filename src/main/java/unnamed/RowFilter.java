package unnamed;

import java.util.Vector;

/**
 * A {@link FilteredList} which filters the {@link PiRow} and {@link AddressItem} objects of a result list.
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
        filtered = new Vector();
        int idx = 0;
        filter = ResponseParser.normalizeAccents(filter);
        
        // As long as we have items to process...
        while (idx < source.size()) {
            // Flag any matching rows
            // a POI reads as its title and address, an address item as its address
            if (ResponseParser.normalizeAccents(source.get(idx).toString()).indexOf(filter) >= 0) {
                filtered.addElement(new Integer(idx));
            }
            idx++;
        }
        
        // Toggle the visible filtered rows
        refresh(2, -1);
    }
}
